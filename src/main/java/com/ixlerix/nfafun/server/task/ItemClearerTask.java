/*
 * Counts ticks while item clearing is enabled, broadcasts two warnings at fixed counts, and at the
 * interval removes dropped items in every world before restarting the count. Disabling the feature
 * or calling resetTimer sets the count back to zero, so the cycle starts over.
 */
package com.ixlerix.nfafun.server.task;

import com.ixlerix.nfafun.common.CommonConfig;
import com.ixlerix.nfafun.server.config.ItemClearerState;
import com.ixlerix.nfafun.server.event.ActionBarManager;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public class ItemClearerTask {
    private static int tickCounter = 0;

    public static void tick(MinecraftServer server) {
        ItemClearerState state = ItemClearerState.getServerState(server);
        if (!state.isEnabled()) {
            tickCounter = 0;
            return;
        }

        tickCounter++;
        // Exact matches make each warning fire once per cycle. The first comes 1200 ticks (60 s)
        // before clearing, and the second 100 ticks (5 s) before.
        if (tickCounter == CommonConfig.ITEM_CLEAR_WARN_1_TICKS) {
            ActionBarManager.broadcast(server, class_2561.method_43470("§c[NFA] 距离清理地面掉落物还有 1 分钟.").method_27692(class_124.field_1054), 60, 40);
        } else if (tickCounter == CommonConfig.ITEM_CLEAR_WARN_2_TICKS) {
            ActionBarManager.broadcast(
                server,
                class_2561.method_43470("§c[NFA] 距离清理地面掉落物还有 5 秒!").method_27695(class_124.field_1061, class_124.field_1067),
                85,
                40
            );
        } else if (tickCounter >= CommonConfig.ITEM_CLEAR_INTERVAL_TICKS) {
            clearItems(server);
            ActionBarManager.broadcast(server, class_2561.method_43470("§c[NFA] 掉落物清理完成.").method_27692(class_124.field_1060), 75, 30);
            tickCounter = 0;
        }
    }

    public static void resetTimer() {
        tickCounter = 0;
    }

    /**
     * Can also be called directly; doing so leaves the tick count untouched, so the scheduled
     * clear still follows.
     */
    public static void clearItems(MinecraftServer server) {
        for (class_3218 world : server.method_3738()) {
            for (class_1297 entity : world.method_27909()) {
                if (!(entity instanceof class_1542 itemEntity)) {
                    continue;
                }
                // Only item entities for which both checks return false are removed; other entity
                // types are left alone.
                if (!itemEntity.method_16914() && !itemEntity.method_5655()) {
                    itemEntity.method_31472();
                }
            }
        }
    }
}
