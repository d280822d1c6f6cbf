// Stand-in for Minecraft's AnimalEntity (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public abstract class class_1429 extends class_1309 {
    protected class_1429(class_1937 world) {
        super(world);
    }
}
