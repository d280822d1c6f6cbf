// Stand-in for Minecraft's DynamicRegistryManager (the damage type registry, read from resources on demand) (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public interface class_5455 extends class_7225.class_7874 {
    <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key);

    interface class_6890 extends class_5455 {
    }

    static class_6890 create() {
        class_2370<class_8110> damageTypes = new class_2370<>(class_7924.field_42534, class_5455::readDamageType);
        return new class_6890() {
            @Override
            @SuppressWarnings("unchecked")
            public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
                // Only the damage type registry is served here. Minecraft's manager holds every
                // dynamic registry and throws this way only for a key it lacks.
                if (!key.equals(class_7924.field_42534)) throw new IllegalStateException("Missing registry: " + key.value());
                return (class_2378<E>) damageTypes;
            }
        };
    }

    private static class_8110 readDamageType(class_5321<class_8110> key) {
        String path = "data/" + key.value().namespace() + "/damage_type/" + key.value().path() + ".json";
        InputStream in = ClassLoader.getSystemResourceAsStream(path);
        if (in == null) return null;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject json = new Gson().fromJson(reader, JsonObject.class);
            return new class_8110(json.get("message_id").getAsString(), json.get("scaling").getAsString(), json.get("exhaustion").getAsFloat());
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
    }
}
