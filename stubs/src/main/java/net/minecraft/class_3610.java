// Stand-in for Minecraft's FluidState (this flat world has no fluid) (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public class class_3610 {
    public static final class_3610 EMPTY = new class_3610();

    public boolean method_15769() {
        return this == EMPTY;
    }
}
