// Stand-in for Minecraft's NbtCompound (values kept as Java objects; saved with Java serialization) (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public byte method_10711() {
        return 10;
    }

    @Override
    public class_2520 method_10707() {
        return method_10553();
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        values.forEach((key, value) -> copy.values.put(key, value instanceof class_2520 nbt ? nbt.method_10707() : value));
        return copy;
    }

    public void method_10556(String key, boolean value) {
        values.put(key, value);
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public void method_25927(String key, UUID value) {
        values.put(key, value);
    }

    public void method_10549(String key, double value) {
        values.put(key, value);
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public class_2520 method_10566(String key, class_2520 value) {
        return (class_2520) values.put(key, value);
    }

    public boolean method_10577(String key) {
        return values.get(key) instanceof Boolean value && value;
    }

    public int method_10550(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public double method_10574(String key) {
        return values.get(key) instanceof Double value ? value : 0.0;
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public UUID method_25926(String key) {
        // A missing key gives null here, unlike the game, which throws.
        return (UUID) values.get(key);
    }

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    public boolean method_25928(String key) {
        return values.get(key) instanceof UUID;
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 value ? value : new class_2487();
    }

    public class_2499 method_10554(String key, int type) {
        if (values.get(key) instanceof class_2499 list && (list.isEmpty() || list.get(0).method_10711() == type)) {
            return list;
        }
        return new class_2499();
    }

    public Set<String> method_10541() {
        return values.keySet();
    }
}
