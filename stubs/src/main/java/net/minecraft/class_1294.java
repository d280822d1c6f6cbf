// Stand-in for Minecraft's StatusEffects (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public class class_1294 {
    public static final class_6880<class_1291> field_5904 = of("speed");
    public static final class_6880<class_1291> field_5917 = of("haste");
    public static final class_6880<class_1291> field_5910 = of("strength");
    public static final class_6880<class_1291> field_5907 = of("resistance");
    public static final class_6880<class_1291> field_5913 = of("jump_boost");
    public static final class_6880<class_1291> field_5924 = of("regeneration");
    public static final class_6880<class_1291> field_5909 = of("slowness");
    public static final class_6880<class_1291> field_5901 = of("mining_fatigue");
    public static final class_6880<class_1291> field_5911 = of("weakness");
    public static final class_6880<class_1291> field_5916 = of("nausea");
    public static final class_6880<class_1291> field_5919 = of("blindness");
    public static final class_6880<class_1291> field_5903 = of("hunger");
    public static final class_6880<class_1291> field_5925 = of("night_vision");

    private static class_6880<class_1291> of(String id) {
        // Each holder is built directly and registered nowhere, unlike Minecraft, which registers
        // every status effect; only these few exist here.
        return new class_6880.class_6883<>(class_5321.method_29179(class_7924.field_41208, class_2960.method_60656(id)), new class_1291(id));
    }
}
