/*
 * When an announcing advancement is completed and the raid flag in AdvancementRaidConfig is on,
 * spawns a fixed mix of entity types around the player and broadcasts a message naming them. Each
 * spawned entity gets its own position from findSpawnPos, which samples random columns within 8
 * blocks of the player and scans downward for a spot with solid ground, open space for feet and
 * head, and no fluid. If 24 samples find nothing, the player's own block position is used.
 */
package com.ixlerix.nfafun.server.event;

import com.ixlerix.nfafun.server.config.AdvancementRaidConfig;

import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5250;
import net.minecraft.class_5819;
import net.minecraft.class_8779;

public class AdvancementRaidHandler {

    public static void onAdvancementCompleted(class_3222 player, class_8779 advancementHolder) {
        // Without a player or a server there is no world to spawn into and no player list to
        // broadcast to.
        if (player == null || player.method_5682() == null) return;

        // 总开关检查
        if (!AdvancementRaidConfig.isAdvancementRaidEnabled) return;

        // Advancements without a display entry count as false here, so they never trigger spawns.
        boolean canAnnounce = advancementHolder.comp_1920().comp_1913().map(display -> display.method_808()).orElse(false);
        if (!canAnnounce) return;

        class_3218 world = player.method_51469();
        class_2338 center = player.method_24515();
        class_5819 random = world.method_8409();

        // 开始生成“祝福”
        spawnMob(class_1299.field_6145, world, center, random, 1);
        // Counts per completion: field_6145 once, field_6105 twice, field_6117 from 2 to 5 times,
        // and field_6134 and field_6090 each 0 or 1 times, since method_43048(n) returns a value
        // from 0 to n-1.
        spawnMob(class_1299.field_6105, world, center, random, 2);
        spawnMob(class_1299.field_6117, world, center, random, 2 + random.method_43048(4));
        spawnMob(class_1299.field_6134, world, center, random, random.method_43048(2));
        spawnMob(class_1299.field_6090, world, center, random, random.method_43048(2));

        class_5250 message = class_2561.method_43470("[NFA] ")
                .method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43470(player.method_5477().getString()).method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470("达成新成就，已触发袭击怪物生成").method_27692(class_124.field_1061));

        // The message is broadcast only after all spawns have been attempted.
        player.method_5682().method_3760().method_43514(message, false);
    }

    /**
     * Runs a separate position search for each entity, so a group spreads out; a count of 0 spawns
     * nothing.
     */
    private static void spawnMob(class_1299<?> type, class_3218 world, class_2338 center, class_5819 random, int count) {
        for (int i = 0; i < count; i++) {
            class_2338 spawnPos = findSpawnPos(world, center, random);
            type.method_47821(world, spawnPos, class_3730.field_16467);
        }
    }

    /**
     * Makes up to 24 attempts. Each picks x and z offsets from -8 to 8 and a start height within 8
     * of the player, clamped to the range minY..maxY, then walks down to minY. For example, a
     * player at y 64 gives a start height between 56 and 72. minY sits one above the world bottom
     * so the ground block below the feet stays inside the world, and maxY sits two below the top.
     */
    private static class_2338 findSpawnPos(class_3218 world, class_2338 center, class_5819 random) {
        int centerY = center.method_10264();
        int minY = world.method_31607() + 1;
        int maxY = world.method_31600() - 2;

        for (int attempt = 0; attempt < 24; attempt++) {
            int x = center.method_10263() + random.method_43048(17) - 8;
            int z = center.method_10260() + random.method_43048(17) - 8;
            int startY = Math.max(minY, Math.min(maxY, centerY + random.method_43048(17) - 8));

            for (int y = startY; y >= minY; y--) {
                class_2338 feetPos = new class_2338(x, y, z);
                class_2338 headPos = feetPos.method_10084();
                class_2338 groundPos = feetPos.method_10074();

                // 需要坚实地面、脚部和头部无碰撞且无流体
                if (!world.method_8320(groundPos).method_26206(world, groundPos, class_2350.field_11036)) {
                    continue;
                }
                // Feet and head blocks must both have an empty collision shape.
                if (!world.method_8320(feetPos).method_26220(world, feetPos).method_1110()
                        || !world.method_8320(headPos).method_26220(world, headPos).method_1110()) {
                    continue;
                }
                // Fluid at the feet or the head also rejects the spot, even if the blocks there
                // have no collision.
                if (!world.method_8316(feetPos).method_15769() || !world.method_8316(headPos).method_15769()) {
                    continue;
                }
                return feetPos;
            }
        }

        // After 24 failed attempts every entity of this call spawns at the player's position,
        // without the ground and space checks.
        return center;
    }
}
