// Stand-in for Minecraft's Items (a handful of items; the host-side ones keep plain names) (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public class class_1802 {
    static final class_2370<class_1792> REGISTRY = new class_2370<>(class_7924.field_41197, null);

    public static final class_1792 field_8162 = item("air");
    public static final class_1792 field_8674 = item("writable_book", 1);
    public static final class_1792 STICK = item("stick");
    public static final class_1792 TORCH = item("torch");
    public static final class_1792 BREAD = item("bread");
    public static final class_1792 DIAMOND = item("diamond");
    public static final class_1792 IRON_INGOT = item("iron_ingot");
    public static final class_1792 CRAFTING_TABLE = item("crafting_table");

    private static class_1792 item(String id) {
        return item(id, 64);
    }

    private static class_1792 item(String id, int maxCount) {
        return REGISTRY.add(id, new class_1792(id, maxCount));
    }
}
