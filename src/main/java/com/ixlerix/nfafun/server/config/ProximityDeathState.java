/*
 * Keeps one saved value per player UUID, in the 0–100 range used by the proximity death rates.
 * fromNbt and method_75 map it to and from a "players" compound keyed by UUID strings. get fetches
 * the instance through the manager under STATE_KEY. setValue and removePlayer call method_80 after
 * each change.
 */
package com.ixlerix.nfafun.server.config;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_26;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/**
 * 眼球死亡计时持久化状态
 * 存储每个玩家的 deathValue
 */
public class ProximityDeathState extends class_18 {
    /**
     * Storage key for this state, kept apart from the other modules' keys.
     */
    private static final String STATE_KEY = "nfa_fun_proximity_death";
    
    /**
     * setValue keeps entries within 0–100, but fromNbt stores loaded values without clamping.
     */
    private final Map<UUID, Double> playerDeathValues = new HashMap<>();
    
    public static ProximityDeathState get(MinecraftServer server) {
        class_26 manager = server.method_3847(class_1937.field_25179).method_17983();
        return manager.method_17924(
            new class_18.class_8645<>(ProximityDeathState::new, ProximityDeathState::fromNbt, null),
            STATE_KEY
        );
    }
    
    public static ProximityDeathState fromNbt(class_2487 nbt, class_7225.class_7874 registryLookup) {
        ProximityDeathState state = new ProximityDeathState();
        class_2487 playersNbt = nbt.method_10562("players");
        for (String key : playersNbt.method_10541()) {
            // A key that is not a valid UUID string makes UUID.fromString throw
            // IllegalArgumentException, which ends the load.
            UUID uuid = UUID.fromString(key);
            double value = playersNbt.method_10574(key);
            state.playerDeathValues.put(uuid, value);
        }
        return state;
    }
    
    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup) {
        class_2487 playersNbt = new class_2487();
        for (Map.Entry<UUID, Double> entry : playerDeathValues.entrySet()) {
            playersNbt.method_10549(entry.getKey().toString(), entry.getValue());
        }
        nbt.method_10566("players", playersNbt);
        return nbt;
    }
    
    // 获取玩家的 deathValue
    public double getValue(UUID playerId) {
        // Players with no entry read as 0.0.
        return playerDeathValues.getOrDefault(playerId, 0.0);
    }
    
    // 设置玩家的 deathValue
    public void setValue(UUID playerId, double value) {
        // Clamps to 0–100, so 130 is stored as 100 and -5 as 0.
        playerDeathValues.put(playerId, Math.max(0, Math.min(100, value)));
        this.method_80();
    }
    
    // 移除玩家记录
    public void removePlayer(UUID playerId) {
        playerDeathValues.remove(playerId);
        // method_80 is called even when the player had no entry.
        this.method_80();
    }
    
    // 获取所有玩家的 deathValue 副本
    public Map<UUID, Double> getAllValues() {
        // Returns a copy, so callers may iterate or change it without touching the stored values.
        return new HashMap<>(playerDeathValues);
    }
}
