/*
 * Once every 20 calls, gives each online player one infinite effect chosen by the square region of
 * chunks they stand in. The effect and its amplifier come from random draws seeded by the world
 * seed, dimension, region size and region coordinates, so a region yields the same result for
 * every player in that world. Two caches keyed by player hold the last region key and effect, so
 * the effect is swapped only when the player changes region or loses it. Turning the feature off
 * removes the tracked effects from online players.
 */
package com.ixlerix.nfafun.server.task;

import com.ixlerix.nfafun.server.config.ChunkBuffConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1923;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.server.MinecraftServer;

public class ChunkBuffTask {
    private static final List<class_6880<class_1291>> POSITIVE_EFFECT_POOL = List.of(
            class_1294.field_5904,
            class_1294.field_5917,
            class_1294.field_5910,
            class_1294.field_5907,
            class_1294.field_5913,
            class_1294.field_5924
    );
    private static final List<class_6880<class_1291>> NEGATIVE_EFFECT_POOL = List.of(
            class_1294.field_5909,
            class_1294.field_5901,
            class_1294.field_5911,
            class_1294.field_5916,
            class_1294.field_5919,
            class_1294.field_5903
    );
    private static final Map<UUID, Long> PLAYER_REGION_CACHE = new HashMap<>();
    private static final Map<UUID, class_6880<class_1291>> PLAYER_EFFECT_CACHE = new HashMap<>();
    private static int tickCounter = 0;

    public static void tick(MinecraftServer server) {
        tickCounter++;
        if (tickCounter < 20) {
            return;
        }
        tickCounter = 0;

        if (!ChunkBuffConfig.isChunkBuffEnabled) {
            clearAllTrackedEffects(server);
            return;
        }

        for (class_3222 player : server.method_3760().method_14571()) {
            updatePlayerRegionEffect(player);
        }
    }

    private static void updatePlayerRegionEffect(class_3222 player) {
        class_1923 chunkPos = player.method_31476();
        int regionSize = ChunkBuffConfig.regionSizeInChunks;
        // Any size other than 1, 2 or 3 chunks, zero and negative values included, falls back to
        // 3, which also keeps floorDiv from dividing by zero.
        if (regionSize != 1 && regionSize != 2 && regionSize != 3) {
            regionSize = 3;
        }

        // floorDiv groups negative chunks correctly: with size 3, chunks -3 to -1 share region -1,
        // where truncating division would put chunks -2 to 2 together in region 0.
        int regionX = Math.floorDiv(chunkPos.field_9181, regionSize);
        int regionZ = Math.floorDiv(chunkPos.field_9180, regionSize);
        // The region size is mixed into the top bits so keys of different sizes differ
        long regionKey = class_1923.method_8331(regionX, regionZ) ^ ((long) regionSize << 62);
        // The dimension is mixed in too, so the same region in another world counts as a change
        regionKey = regionKey * 31L + player.method_37908().method_27983().method_29177().hashCode();

        UUID playerId = player.method_5667();
        Long previousRegionKey = PLAYER_REGION_CACHE.get(playerId);
        // Same region as last time and the effect is still on, so it is kept. An effect lost to
        // death or milk is applied again.
        if (previousRegionKey != null && previousRegionKey == regionKey && player.method_6059(PLAYER_EFFECT_CACHE.get(playerId))) {
            return;
        }

        class_6880<class_1291> previousEffect = PLAYER_EFFECT_CACHE.remove(playerId);
        if (previousEffect != null) {
            player.method_6016(previousEffect);
        }

        class_3218 world = (class_3218) player.method_37908();
        class_6880<class_1291> effect = getEffectForRegion(world, regionX, regionZ, regionSize);
        long amplifierSeed = world.method_8412();
        amplifierSeed = amplifierSeed * 31L + world.method_27983().method_29177().hashCode();
        amplifierSeed = amplifierSeed * 31L + regionSize;
        amplifierSeed = amplifierSeed * 31L + regionX;
        amplifierSeed = amplifierSeed * 31L + regionZ;
        amplifierSeed = amplifierSeed * 31L + 9973L;
        int amplifier = class_5819.method_43049(amplifierSeed).method_43048(11);

        // A duration of -1 is an infinite effect, which is why the previous one has to be removed
        // on a region change.
        class_1293 effectInstance = new class_1293(effect, -1, amplifier, false, true, true);
        player.method_6092(effectInstance);
        PLAYER_REGION_CACHE.put(playerId, regionKey);
        PLAYER_EFFECT_CACHE.put(playerId, effect);
    }

    private static class_6880<class_1291> getEffectForRegion(class_3218 world, int regionX, int regionZ, int regionSize) {
        long seed = world.method_8412();
        seed = seed * 31L + world.method_27983().method_29177().hashCode();
        seed = seed * 31L + regionSize;
        seed = seed * 31L + regionX;
        seed = seed * 31L + regionZ;

        class_5819 random = class_5819.method_43049(seed);
        // The first draw picks the pool: values 0 to 5 out of 0 to 9 give the negative pool, a 6
        // in 10 chance; the second draw picks one of that pool's six effects.
        List<class_6880<class_1291>> effectPool = random.method_43048(10) < 6 ? NEGATIVE_EFFECT_POOL : POSITIVE_EFFECT_POOL;
        return effectPool.get(random.method_43048(effectPool.size()));
    }

    /**
     * Only online players have their tracked effect removed; entries for offline players stay in
     * the effect cache while all region keys are dropped, so on their next update the old effect
     * is taken off before a new one is applied.
     */
    private static void clearAllTrackedEffects(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            class_6880<class_1291> effect = PLAYER_EFFECT_CACHE.remove(player.method_5667());
            if (effect != null) {
                player.method_6016(effect);
            }
        }
        PLAYER_REGION_CACHE.clear();
    }
}
