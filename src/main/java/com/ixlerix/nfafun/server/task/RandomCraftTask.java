/*
 * Schedules periodic refreshes of the random crafting recipes on the server tick. Each refresh
 * raises a shared cycle number, clears the session map of every online player that implements
 * IRandomCraftSession and stamps it with the new cycle, then broadcasts a notice; forceRefresh
 * does the same at once and restarts the interval from that tick.
 */
package com.ixlerix.nfafun.server.task;

import com.ixlerix.nfafun.server.config.RandomCraftConfig;
import com.ixlerix.nfafun.server.crafting.IRandomCraftSession;
import com.ixlerix.nfafun.server.event.ActionBarManager;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

public class RandomCraftTask {
    /**
     * Starts at 0 and rises by one per refresh, so the first refresh gives cycle 1; it is not
     * reset when the server changes.
     */
    private static long refreshCycle = 0L;
    private static int nextRefreshTick = -1;
    private static MinecraftServer scheduledServer;

    public static void tick(MinecraftServer server) {
        int currentTick = server.method_3780();
        if (!RandomCraftConfig.isRandomCraftEnabled) {
            return;
        }

        // A negative value, or a schedule made on another server whose ticks counted from zero
        // too, means no refresh is scheduled yet. If the feature is switched off past the
        // scheduled tick, switching it back on refreshes at once.
        if (nextRefreshTick < 0 || server != scheduledServer) {
            scheduledServer = server;
            nextRefreshTick = currentTick + RandomCraftConfig.getRefreshIntervalTicks();
        }

        int remainingTicks = nextRefreshTick - currentTick;
        // The countdown shows only in the final 100 ticks, rounded up to whole seconds: 100 ticks
        // shows 5 and 1 tick shows 1.
        if (remainingTicks > 0 && remainingTicks <= 100) {
            int remainingSeconds = (remainingTicks + 19) / 20;
            class_5250 countdownText = class_2561.method_43470("[NFA] ").method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43470("随机合成配方将在 " + remainingSeconds + " 秒后刷新").method_27692(class_124.field_1054));
            ActionBarManager.broadcast(server, countdownText, 50, 2);
        }

        if (currentTick >= nextRefreshTick) {
            refreshNow(server, currentTick);
        }
    }

    public static void forceRefresh(MinecraftServer server) {
        refreshNow(server, server.method_3780());
    }

    public static long getRefreshCycle() {
        return refreshCycle;
    }

    private static void refreshNow(MinecraftServer server, int currentTick) {
        refreshCycle++;
        server.method_3760().method_14571().forEach(player -> {
            if (player instanceof IRandomCraftSession session) {
                session.nfafun$clearSessionMap();
                session.nfafun$setSessionCycle(refreshCycle);
            }
        });

        class_5250 refreshedText = class_2561.method_43470("[NFA] ").method_27692(class_124.field_1075)
            .method_10852(class_2561.method_43470("随机合成配方已刷新").method_27692(class_124.field_1060));
        ActionBarManager.broadcast(server, refreshedText, 70, 20);

        // The next refresh counts from this tick, so a forced refresh pushes the scheduled one a
        // full interval later.
        nextRefreshTick = currentTick + RandomCraftConfig.getRefreshIntervalTicks();
        scheduledServer = server;
    }
}
