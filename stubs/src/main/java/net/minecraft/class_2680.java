// Stand-in for Minecraft's BlockState (solid or air) (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public class class_2680 {
    public static final class_2680 AIR = new class_2680(false);
    public static final class_2680 STONE = new class_2680(true);

    private final boolean solid;

    private class_2680(boolean solid) {
        this.solid = solid;
    }

    public boolean method_26206(class_1922 world, class_2338 pos, class_2350 direction) {
        return solid;
    }

    public class_265 method_26220(class_1922 world, class_2338 pos) {
        return solid ? class_265.FULL : class_265.EMPTY;
    }
}
