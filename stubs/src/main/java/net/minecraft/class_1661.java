// Stand-in for Minecraft's PlayerInventory (slots 0..35, armor 36..39, offhand 40) (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    private final class_1799[] stacks = new class_1799[41];

    public class_1661() {
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public static boolean method_7380(int slot) {
        return slot >= 0 && slot < 9;
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    /** Puts the stack into the first free main slot. */
    public boolean method_7394(class_1799 stack) {
        for (int slot = 0; slot < 36; slot++) {
            if (stacks[slot].method_7960()) {
                stacks[slot] = stack;
                return true;
            }
        }
        return false;
    }
}
