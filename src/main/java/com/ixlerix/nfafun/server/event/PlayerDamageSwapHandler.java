/*
 * Swaps a damaged player's position with a random other player when SwapModuleConfig allows it.
 * Each swap gives both players a 1.5 second cooldown measured by wall-clock milliseconds. Damage
 * during the cooldown restarts the timer instead of swapping. Swaps into another dimension are
 * further limited to one every 60 seconds for the whole server. onServerTick shows each cooling
 * player the remaining time through ActionBarManager and removes entries once their cooldown has
 * passed.
 */
package com.ixlerix.nfafun.server.event;

import com.ixlerix.nfafun.server.config.SwapModuleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class PlayerDamageSwapHandler {
    // 独立的 1.5秒 互换冷却记录表
    private static final Map<UUID, Long> playerCooldowns = new HashMap<>();
    /**
     * Starts at 0, so the first cross-dimension swap is allowed as soon as the module runs.
     */
    private static long lastGlobalCrossDimTime = 0;

    /**
     * Per-player cooldown, also used by onServerTick for the displayed countdown.
     */
    private static final long COOLDOWN_MS = 1500L;
    /**
     * Shared by all players, not tracked per player.
     */
    private static final long CROSS_DIM_COOLDOWN_MS = 60000L;

    public static void onPlayerDamaged(class_3222 victim, class_1282 source, float amount) {
        if (!SwapModuleConfig.isSwapEnabled) return;

        // 1. 死人不参与互换，滤网静默拦截
        if (victim.method_29504() || victim.method_6032() <= 0) return;

        long currentTime = System.currentTimeMillis();
        UUID victimId = victim.method_5667();

        // 2. 本人 1.5秒 冷却检测（防止极短时间内多次受创反复互换）
        if (playerCooldowns.containsKey(victimId)) {
            // With a last swap at 10000 ms and a hit at 10800 ms, 800 is below 1500, so the timer
            // restarts at 10800 and no swap can happen before 12300; steady hits keep the player
            // from swapping.
            long timeSinceLastSwap = currentTime - playerCooldowns.get(victimId);
            if (timeSinceLastSwap < COOLDOWN_MS) {
                // 冷却中，仅重置冷却起点
                playerCooldowns.put(victimId, currentTime);
                return;
            }
        }

        MinecraftServer server = victim.method_5682();
        if (server == null) return;

        List<class_3222> allPlayers = server.method_3760().method_14571();
        List<class_3222> validTargets = new ArrayList<>();

        // Computed once, so every candidate in this call is judged against the same 60-second
        // window.
        boolean canCrossDim = (currentTime - lastGlobalCrossDimTime) >= CROSS_DIM_COOLDOWN_MS;

        // 3. 筛选可互换的目标
        for (class_3222 player : allPlayers) {
            if (player.method_5667().equals(victimId)) continue; // 不选自己
            if (player.method_29504()) continue; // 不选死人
            if (player.method_7325()) continue; // 不选观察者

            boolean isSameDim = player.method_37908().method_27983().equals(victim.method_37908().method_27983());
            // Players in the victim's dimension are always eligible; others only when the
            // cross-dimension window has passed.
            if (!isSameDim && !canCrossDim) continue;

            validTargets.add(player);
        }

        if (validTargets.isEmpty()) return;

        // Every eligible player has the same chance, drawn from the victim's method_59922 random
        // source.
        class_3222 target = validTargets.get(victim.method_59922().method_43048(validTargets.size()));
        // Checked before executeSwap, because after the swap the target is in the victim's former
        // world.
        boolean isCrossDimSwap = !target.method_37908().method_27983().equals(victim.method_37908().method_27983());

        // 执行互换
        executeSwap(victim, target);

        // 设定双方的 1.5秒 免疫连锁反应期
        playerCooldowns.put(victimId, currentTime);
        // The target also gets a cooldown, so damage it takes right after arriving restarts its
        // timer instead of swapping again at once.
        playerCooldowns.put(target.method_5667(), currentTime);

        if (isCrossDimSwap) {
            lastGlobalCrossDimTime = currentTime;
        }
    }

    /**
     * Both positions, worlds and rotations are read before either teleport; reading them
     * afterwards would send the second player to the first player's new location, which is its
     * own.
     */
    private static void executeSwap(class_3222 first, class_3222 second) {
        class_3218 world1 = (class_3218) first.method_37908();
        class_243 pos1 = first.method_19538();
        float yaw1 = first.method_36454();
        float pitch1 = first.method_36455();

        class_3218 world2 = (class_3218) second.method_37908();
        class_243 pos2 = second.method_19538();
        float yaw2 = second.method_36454();
        float pitch2 = second.method_36455();

        teleportAndReset(first, world2, pos2.field_1352, pos2.field_1351, pos2.field_1350, yaw2, pitch2);
        teleportAndReset(second, world1, pos1.field_1352, pos1.field_1351, pos1.field_1350, yaw1, pitch1);
    }

    /**
     * Sets field_6017 to 0, velocity to class_243.field_1353 and field_6037 to true, then
     * teleports with an empty flag set so the given coordinates and rotation are used as they are.
     */
    private static void teleportAndReset(class_3222 player, class_3218 targetWorld, double x, double y, double z, float yaw, float pitch) {
        player.field_6017 = 0.0f;
        player.method_18799(class_243.field_1353);
        player.field_6037 = true;

        player.method_48105(targetWorld, x, y, z, Set.of(), yaw, pitch);
    }

    /**
     * 每 tick 向冷却中的玩家显示剩余冷却时间，冷却结束后移除记录
     */
    public static void onServerTick(MinecraftServer server) {
        // When the module is disabled, entries stay in the map and are neither shown nor removed.
        if (!SwapModuleConfig.isSwapEnabled || playerCooldowns.isEmpty()) return;

        long currentTime = System.currentTimeMillis();

        Iterator<Map.Entry<UUID, Long>> iterator = playerCooldowns.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Long> entry = iterator.next();
            UUID playerId = entry.getKey();
            long lastTime = entry.getValue();

            long elapsed = currentTime - lastTime;

            class_3222 player = server.method_3760().method_14602(playerId);

            // With 400 ms elapsed, (1500 - 400) / 1000 shows as 1.1 seconds; priority 85 loses to
            // the 95 transfer notices queued in the same tick, and the 2-tick duration is renewed
            // every tick until the entry expires.
            if (elapsed < COOLDOWN_MS) {
                // A player not found on the server still keeps their entry until the cooldown has
                // passed.
                if (player != null) {
                    float remainingSec = (COOLDOWN_MS - elapsed) / 1000f;
                    // 优先级 85，显示 2 tick
                    ActionBarManager.send(player,
                            class_2561.method_43470(String.format("§c冷却时间 %.1f 秒", remainingSec)),
                            85, 2
                    );
                }
            } else {
                iterator.remove();
            }
        }
    }
}
