// Stand-in for Minecraft's ServerWorld (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final long seed;
    private final class_26 persistentStateManager;
    private final List<class_1297> entities = new ArrayList<>();

    public class_3218(MinecraftServer server, class_5321<class_1937> registryKey, long seed, class_26 persistentStateManager) {
        super(registryKey);
        this.server = server;
        this.seed = seed;
        this.persistentStateManager = persistentStateManager;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }

    /** A snapshot, so entities may be discarded while it is walked. */
    public Iterable<class_1297> method_27909() {
        return new ArrayList<>(entities);
    }

    public long method_8412() {
        return seed;
    }

    public boolean method_8649(class_1297 entity) {
        entity.setWorld(this);
        return entities.add(entity);
    }

    boolean removeEntity(class_1297 entity) {
        return entities.remove(entity);
    }

    @Override
    public class_8109 method_48963() {
        return server.damageSources();
    }
}
