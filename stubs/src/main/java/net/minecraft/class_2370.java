// Stand-in for Minecraft's SimpleRegistry (entries added by the host, or read on demand through a loader; an absent key throws) (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public class class_2370<T> implements class_7922<T> {
    private final class_5321<? extends class_2378<T>> registryKey;
    private final Function<class_5321<T>, T> loader;
    private final Map<class_5321<T>, class_6880.class_6883<T>> entries = new LinkedHashMap<>();

    public class_2370(class_5321<? extends class_2378<T>> registryKey, Function<class_5321<T>, T> loader) {
        this.registryKey = registryKey;
        this.loader = loader;
    }

    public T add(String path, T value) {
        class_5321<T> key = class_5321.method_29179(registryKey, class_2960.method_60656(path));
        entries.put(key, new class_6880.class_6883<>(key, value));
        return value;
    }

    @Override
    public synchronized class_6880.class_6883<T> method_40290(class_5321<T> key) {
        // Here an absent key is read through the loader and cached, while the game's registry
        // throws at once.
        return entries.computeIfAbsent(key, k -> {
            T value = loader == null ? null : loader.apply(k);
            if (value == null) throw new IllegalStateException("Missing key in " + registryKey.value() + ": " + k.value());
            return new class_6880.class_6883<>(k, value);
        });
    }

    @Override
    public Optional<class_6880.class_6883<T>> method_10240(class_5819 random) {
        List<class_6880.class_6883<T>> all = new ArrayList<>(entries.values());
        return all.isEmpty() ? Optional.empty() : Optional.of(all.get(random.method_43048(all.size())));
    }
}
