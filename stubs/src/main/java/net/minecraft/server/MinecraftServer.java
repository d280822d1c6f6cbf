// Stand-in for Minecraft's MinecraftServer (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_8109;

/** A server with an overworld, a nether and an end, saved in one world folder. */
public class MinecraftServer {
    private final class_5455.class_6890 registryManager = class_5455.create();
    private final class_8109 damageSources = new class_8109(registryManager);
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_26 persistentStateManager;
    private final class_3324 playerManager = new class_3324(this);
    private final class_2170 commandManager;
    private int ticks;

    public MinecraftServer(Path worldFolder) {
        persistentStateManager = new class_26(worldFolder.resolve("data"), registryManager);
        long seed = worldFolder.toAbsolutePath().toString().hashCode();
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179, seed, persistentStateManager));
        worlds.put(class_1937.field_25180, new class_3218(this, class_1937.field_25180, seed, new class_26(worldFolder.resolve("DIM-1/data"), registryManager)));
        worlds.put(class_1937.field_25181, new class_3218(this, class_1937.field_25181, seed, new class_26(worldFolder.resolve("DIM1/data"), registryManager)));
        commandManager = new class_2170();
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public int method_3780() {
        return ticks;
    }

    public Iterable<class_3218> method_3738() {
        return worlds.values();
    }

    public class_5455.class_6890 method_30611() {
        return registryManager;
    }

    public class_8109 damageSources() {
        return damageSources;
    }

    public class_2170 method_3734() {
        return commandManager;
    }

    /** The console, at permission level 4. */
    public class_2168 method_3739() {
        return new class_2168(this, null, 4, "Server");
    }

    /** One tick: effects run down, then the end-of-tick listeners run. */
    public void tick() {
        ticks++;
        for (class_3222 player : playerManager.method_14571()) player.tickEffects();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Saves every world's persistent state into the world folder. */
    public void stop() {
        worlds.values().forEach(world -> world.method_17983().method_125());
    }
}
