// Stand-in for Minecraft's PlayerManager (joining, leaving, respawning, broadcasts) (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public List<class_3222> method_14571() {
        return players;
    }

    public void method_43514(class_2561 message, boolean overlay) {
        System.out.println("[broadcast] " + message.getString());
        for (class_3222 player : players) {
            if (overlay) player.actionBar = message;
            else player.chat.add(message);
        }
    }

    public class_3222 method_14602(UUID uuid) {
        return players.stream().filter(p -> p.method_5667().equals(uuid)).findFirst().orElse(null);
    }

    public class_3222 method_14566(String name) {
        return players.stream().filter(p -> p.method_5477().getString().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** A player joins at the overworld spawn. */
    public class_3222 join(String name) {
        class_3222 player = new class_3222(server, server.method_3847(class_1937.field_25179), name);
        player.method_5814(0.5, class_1937.GROUND_HEIGHT, 0.5);
        players.add(player);
        return player;
    }

    public void leave(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
        players.remove(player);
    }

    /** A dead player comes back as a new player object at the overworld spawn. */
    public class_3222 method_14556(class_3222 oldPlayer, boolean alive) {
        // Unlike Minecraft, which respawns a player at their set bed or anchor spawn point when
        // there is one, this stub always uses the same overworld spot.
        class_3222 player = new class_3222(server, server.method_3847(class_1937.field_25179), oldPlayer.method_5477().getString());
        player.method_14203(oldPlayer, alive);
        player.method_5814(0.5, class_1937.GROUND_HEIGHT, 0.5);
        players.set(players.indexOf(oldPlayer), player);
        return player;
    }
}
