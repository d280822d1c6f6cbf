// Stand-in for Minecraft's EnderDragonEntity (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public class class_1510 extends class_1309 {
    public class_1510(class_1937 world) {
        super(world);
    }
}
