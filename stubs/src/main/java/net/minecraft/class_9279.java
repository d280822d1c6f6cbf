// Stand-in for Minecraft's NbtComponent (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public final class class_9279 {
    public static final class_9279 field_49302 = new class_9279(new class_2487());

    private final class_2487 nbt;

    private class_9279(class_2487 nbt) {
        this.nbt = nbt;
    }

    public static void method_57453(class_9331<class_9279> type, class_1799 stack, class_2487 nbt) {
        stack.method_57379(type, new class_9279(nbt.method_10553()));
    }

    public class_2487 method_57461() {
        return nbt.method_10553();
    }
}
