// Stand-in for Minecraft's HostileEntity (every monster the host spawns) (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public class class_1588 extends class_1309 implements class_1569 {
    public class_1588(class_1937 world) {
        super(world);
    }

    @Override
    protected int method_6110() {
        return 5;
    }
}
