// Stand-in for Minecraft's DamageSource (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public class class_1282 {
    private final class_6880<class_8110> type;
    private final class_1297 attacker;

    public class_1282(class_6880<class_8110> type) {
        this(type, null);
    }

    public class_1282(class_6880<class_8110> type, class_1297 attacker) {
        this.type = type;
        this.attacker = attacker;
    }

    public boolean method_49708(class_5321<class_8110> key) {
        return type.method_40225(key);
    }

    public class_1297 method_5529() {
        return attacker;
    }

    public class_2561 method_5506(class_1309 killed) {
        return class_2561.method_43469("death.attack." + type.comp_349().msgId(), killed.method_5477());
    }
}
