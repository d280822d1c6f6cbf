// Stand-in for Minecraft's DamageSources (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public class class_8109 {
    private final class_2378<class_8110> registry;

    public class_8109(class_5455 registryManager) {
        this.registry = registryManager.method_30530(class_7924.field_42534);
    }

    public class_1282 create(class_5321<class_8110> key, class_1297 attacker) {
        return new class_1282(registry.method_40290(key), attacker);
    }

    public class_1282 method_48831() {
        return create(class_8111.MAGIC, null);
    }
}
