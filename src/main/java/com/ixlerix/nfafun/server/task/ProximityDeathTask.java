/*
 * While the proximity death feature is enabled, passes every online player and the server's
 * ProximityDeathState to ProximityDeathManager once every 20 ticks.
 */
package com.ixlerix.nfafun.server.task;

import com.ixlerix.nfafun.server.config.ProximityDeathConfig;
import com.ixlerix.nfafun.server.config.ProximityDeathState;
import com.ixlerix.nfafun.server.proximity.ProximityDeathManager;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class ProximityDeathTask {
    private static int tickCounter = 0;

    public static void tick(MinecraftServer server) {
        if (!ProximityDeathConfig.isEnabled) {
            return;
        }

        // The counter only advances while the feature is on, so a partial count survives being
        // switched off.
        tickCounter++;
        if (tickCounter < 20) {
            return;
        }
        tickCounter = 0;

        ProximityDeathState state = ProximityDeathState.get(server);
        for (class_3222 player : server.method_3760().method_14571()) {
            ProximityDeathManager.processPlayer(server, player, state);
        }
    }
}
