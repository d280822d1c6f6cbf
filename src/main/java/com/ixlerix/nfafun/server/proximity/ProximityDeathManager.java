/*
 * Keeps a per-player meter from 0 to 100 in the shared ProximityDeathState that fills while
 * another player in the same world is within the detection range and drains otherwise.
 * processPlayer moves the meter by one step, clamps and stores it, then shows it on the action bar
 * as seconds and acts on it: a full meter kills the player, and an empty one reapplies four
 * effects on each call.
 */
package com.ixlerix.nfafun.server.proximity;

import com.ixlerix.nfafun.server.config.ProximityDeathConfig;
import com.ixlerix.nfafun.server.config.ProximityDeathState;
import com.ixlerix.nfafun.server.event.ActionBarManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class ProximityDeathManager {
    /**
     * Players whose four effects were last applied at an empty meter; an entry is dropped when the
     * player is killed, when the meter climbs above the debuff threshold value, or through
     * cleanupPlayer.
     */
    private static final Map<UUID, Boolean> lastDebuffState = new HashMap<>();

    public static void processPlayer(MinecraftServer server, class_3222 player, ProximityDeathState state) {
        UUID playerId = player.method_5667();
        double currentValue = state.getValue(playerId);

        boolean hasNearbyPlayer = hasPlayerInRange(player, server);
        if (hasNearbyPlayer) {
            currentValue += ProximityDeathConfig.getAccumulationPerSecond();
        } else {
            currentValue -= ProximityDeathConfig.getDecayPerSecond();
        }

        // Clamping before storing keeps the saved meter in range; for example 97 plus an
        // accumulation of 5 gives 102, which is stored as 100 and then treated as full by
        // handleEffects.
        currentValue = Math.max(0.0, Math.min(100.0, currentValue));
        state.setValue(playerId, currentValue);

        updateActionBar(player, currentValue);
        handleEffects(player, currentValue);
    }

    private static boolean hasPlayerInRange(class_3222 player, MinecraftServer server) {
        // Squared distances are compared so no square root is needed; a range of 8 gives 64, and a
        // player exactly 8 blocks away still counts because the test is inclusive.
        double rangeSq = ProximityDeathConfig.detectionRange * ProximityDeathConfig.detectionRange;
        for (class_3222 other : server.method_3760().method_14571()) {
            // Skip the player themselves, whose distance is zero and would always count as a
            // neighbour, and players in another world, whose coordinates are not comparable.
            if (other.method_5667().equals(player.method_5667()) || other.method_37908() != player.method_37908()) {
                continue;
            }
            if (player.method_5858(other) <= rangeSq) {
                return true;
            }
        }
        return false;
    }

    private static void updateActionBar(class_3222 player, double value) {
        int totalSeconds = ProximityDeathConfig.fullAccumulationSeconds;
        // Maps the meter onto the configured full time; with 30 seconds, a meter of 50 shows 15s,
        // and 51 gives 15.3, which rounds to 15s.
        int currentSeconds = (int) Math.round((value / 100.0) * totalSeconds);

        class_2561 message = class_2561.method_43470("死亡: ").method_27692(class_124.field_1061)
                .method_10852(class_2561.method_43470(currentSeconds + "s").method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470("/").method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470(totalSeconds + "s").method_27692(class_124.field_1068));

        ActionBarManager.send(player, message, 5, 22);
    }

    private static void handleEffects(class_3222 player, double value) {
        UUID playerId = player.method_5667();
        if (value >= 100.0) {
            player.method_5643(player.method_48923().method_48831(), Float.MAX_VALUE);
            lastDebuffState.remove(playerId);
            return;
        }

        // Effects apply only at exactly zero, which the clamp makes reachable, and are refreshed
        // on each call while the meter stays there; between zero and the threshold the record is
        // kept.
        boolean shouldHaveDebuff = value <= 0.0;
        if (shouldHaveDebuff) {
            applyDebuffs(player);
            lastDebuffState.put(playerId, true);
        } else if (value > ProximityDeathConfig.getDebuffThresholdValue()) {
            lastDebuffState.remove(playerId);
        }
    }

    private static void applyDebuffs(class_3222 player) {
        // The configured duration is in seconds and effects take ticks, 20 per second, so 5
        // becomes 100 ticks.
        int duration = ProximityDeathConfig.debuffDuration * 20;
        player.method_6092(new class_1293(class_1294.field_5901, duration, 2, false, false));
        player.method_6092(new class_1293(class_1294.field_5919, duration, 0, false, false));
        player.method_6092(new class_1293(class_1294.field_5909, duration, 2, false, false));
        player.method_6092(new class_1293(class_1294.field_5911, duration, 4, false, false));
    }

    public static void cleanupPlayer(UUID playerId) {
        lastDebuffState.remove(playerId);
    }
}
