// Stand-in for Minecraft's ServerPlayNetworkHandler (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public class class_3244 {
    public class_3222 field_14140;

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }

    public class_3222 method_32311() {
        return field_14140;
    }

    /** The book edit from the client: the pages are written into the writable book in that slot. */
    public void method_12053(class_2820 packet) {
        int slot = packet.comp_2285();
        if (slot < 0 || slot > 40) return;
        class_1799 stack = field_14140.method_31548().method_5438(slot);
        if (stack.method_31574(class_1802.field_8674)) stack.method_57379(class_9334.WRITABLE_BOOK_CONTENT, packet.comp_2286());
    }
}
