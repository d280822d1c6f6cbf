// Stand-in for Minecraft's DamageTypes (the host-side keys keep plain names) (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public interface class_8111 {
    class_5321<class_8110> field_42347 = of("out_of_world");
    class_5321<class_8110> GENERIC = of("generic");
    class_5321<class_8110> GENERIC_KILL = of("generic_kill");
    class_5321<class_8110> MAGIC = of("magic");

    private static class_5321<class_8110> of(String path) {
        return class_5321.method_29179(class_7924.field_42534, class_2960.method_60656(path));
    }
}
