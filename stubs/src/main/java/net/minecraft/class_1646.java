// Stand-in for Minecraft's VillagerEntity (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public class class_1646 extends class_1309 {
    public class_1646(class_1937 world) {
        super(world);
    }
}
