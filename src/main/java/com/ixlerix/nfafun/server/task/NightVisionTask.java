/*
 * While the night module is enabled, applies an infinite effect to every online player once every
 * 100 ticks, sharing one instance per refresh.
 */
package com.ixlerix.nfafun.server.task;

import com.ixlerix.nfafun.server.config.NightModuleState;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.server.MinecraftServer;

public class NightVisionTask {
    private static final int REFRESH_TICKS = 100;
    private static int tickCounter = 0;

    public static void tick(MinecraftServer server) {
        NightModuleState state = NightModuleState.getServerState(server);
        if (!state.isEnabled()) {
            tickCounter = 0;
            return;
        }

        tickCounter++;
        if (tickCounter < REFRESH_TICKS) {
            return;
        }

        tickCounter = 0;
        // Duration -1 is infinite, amplifier 0, not ambient, particles hidden and icon shown;
        // repeating it every 100 ticks puts it back on players who lost it.
        class_1293 nightVision = new class_1293(
            class_1294.field_5925,
            -1,
            0,
            false,
            false,
            true
        );

        server.method_3760().method_14571()
            .forEach(player -> player.method_6092(nightVision));
    }
}
