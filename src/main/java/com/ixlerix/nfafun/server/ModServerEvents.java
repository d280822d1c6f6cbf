/*
 * Hooks player disconnects so ProximityDeathManager can drop what it holds for the departing
 * player, keyed by the value from method_5667.
 */
package com.ixlerix.nfafun.server;

import com.ixlerix.nfafun.server.proximity.ProximityDeathManager;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

public class ModServerEvents {
    public static void register() {
        // 监听玩家断开连接
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            ProximityDeathManager.cleanupPlayer(handler.method_32311().method_5667());
        });
    }
}
