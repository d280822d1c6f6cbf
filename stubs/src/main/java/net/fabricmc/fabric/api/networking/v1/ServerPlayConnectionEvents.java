// Stand-in for Fabric API's play connection events (net.fabricmc.fabric.api.networking.v1), written for nfa_fun's stand-in host; not the real Fabric API.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayConnectionEvents {
    private ServerPlayConnectionEvents() {}

    /** Called when a player's play connection (ServerPlayNetworkHandler, class_3244) is closed. */
    public static final Event<Disconnect> DISCONNECT = EventFactory.createArrayBacked(Disconnect.class,
        callbacks -> (handler, server) -> {
            for (Disconnect callback : callbacks) callback.onPlayDisconnect(handler, server);
        });

    @FunctionalInterface
    public interface Disconnect {
        void onPlayDisconnect(class_3244 handler, MinecraftServer server);
    }
}
