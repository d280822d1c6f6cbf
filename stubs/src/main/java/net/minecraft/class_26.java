// Stand-in for Minecraft's PersistentStateManager (one file per state key in the world's data folder) (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Path directory;
    private final class_7225.class_7874 registryLookup;
    private final Map<String, class_18> loaded = new HashMap<>();

    public class_26(Path directory, class_7225.class_7874 registryLookup) {
        this.directory = directory;
        this.registryLookup = registryLookup;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) loaded.computeIfAbsent(id, key -> {
            Path file = directory.resolve(key + ".dat");
            if (!Files.exists(file)) return type.constructor().get();
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
                return type.deserializer().apply(((class_2487) in.readObject()).method_10562("data"), registryLookup);
            } catch (IOException | ClassNotFoundException e) {
                // A file that cannot be read throws here. The game logs the error and starts the
                // state fresh.
                throw new IllegalStateException("cannot read " + file, e);
            }
        });
    }

    public void method_125() {
        try {
            Files.createDirectories(directory);
            for (Map.Entry<String, class_18> entry : loaded.entrySet()) {
                if (!entry.getValue().method_79()) continue;
                class_2487 root = new class_2487();
                root.method_10566("data", entry.getValue().method_75(new class_2487(), registryLookup));
                try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(directory.resolve(entry.getKey() + ".dat")))) {
                    out.writeObject(root);
                }
                entry.getValue().method_78(false);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
