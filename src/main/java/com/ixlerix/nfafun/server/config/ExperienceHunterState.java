/*
 * Keeps the saved per-server state of the experience hunter mode: an active flag, a next decay
 * tick, a deadline tick per player, a set of spectator-locked players, and experience waiting to
 * be restored per player. Each mutator calls method_80 after it changes data. The add and remove
 * methods call it only when the collection really changed. method_75 writes every collection as a
 * list of compound rows keyed by "player", and createFromNbt reads the rows back. getServerState
 * fetches the instance through the manager under one fixed key.
 */
package com.ixlerix.nfafun.server.config;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_26;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public class ExperienceHunterState extends class_18 {
    /**
     * A saved level and point count. setPendingExperienceRestore and createFromNbt floor both at 0
     * before building it, but the record itself accepts any int.
     */
    public record PendingExperience(int level, int points) {}

    private boolean active = false;
    /**
     * -1 means no decay is scheduled. Both clear methods reset it to -1, and createFromNbt uses -1
     * when the key is absent.
     */
    private int nextDecayTick = -1;
    private final Map<UUID, Integer> zeroCountdownDeadline = new HashMap<>();
    private final Set<UUID> spectatorLockedPlayers = new HashSet<>();
    private final Map<UUID, PendingExperience> pendingExperienceRestore = new HashMap<>();

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
        this.method_80();
    }

    public int getNextDecayTick() {
        return nextDecayTick;
    }

    public void setNextDecayTick(int nextDecayTick) {
        this.nextDecayTick = nextDecayTick;
        this.method_80();
    }

    /**
     * Returns -1 when no deadline is stored for the player, the same sentinel that nextDecayTick
     * uses.
     */
    public int getZeroDeadline(UUID playerId) {
        return zeroCountdownDeadline.getOrDefault(playerId, -1);
    }

    public void setZeroDeadline(UUID playerId, int deadlineTick) {
        zeroCountdownDeadline.put(playerId, deadlineTick);
        this.method_80();
    }

    public void removeZeroDeadline(UUID playerId) {
        // remove returns null only when no entry existed, so a call for an unknown player leaves
        // method_80 uncalled.
        if (zeroCountdownDeadline.remove(playerId) != null) {
            this.method_80();
        }
    }

    /**
     * Returns the internal set itself, not a copy, so changes made through it skip the method_80
     * call that the add and remove methods make.
     */
    public Set<UUID> getSpectatorLockedPlayers() {
        return spectatorLockedPlayers;
    }

    public void addSpectatorLockedPlayer(UUID playerId) {
        // add returns false for a player already in the set, so a duplicate add changes nothing
        // and calls nothing.
        if (spectatorLockedPlayers.add(playerId)) {
            this.method_80();
        }
    }

    public void removeSpectatorLockedPlayer(UUID playerId) {
        if (spectatorLockedPlayers.remove(playerId)) {
            this.method_80();
        }
    }

    /**
     * Wipes the schedule, deadlines, spectator locks and pending restores, but leaves active as it
     * is.
     */
    public void clearRuntimeData() {
        nextDecayTick = -1;
        zeroCountdownDeadline.clear();
        spectatorLockedPlayers.clear();
        pendingExperienceRestore.clear();
        this.method_80();
    }

    /**
     * Resets only the decay schedule and the deadlines, keeping spectator locks and pending
     * restores for later handling.
     */
    public void clearChallengeTimersOnly() {
        nextDecayTick = -1;
        zeroCountdownDeadline.clear();
        this.method_80();
    }

    public void setPendingExperienceRestore(UUID playerId, int level, int points) {
        // Replaces any earlier entry for the player. Negative inputs become 0, so level -3 and
        // points 7 are stored as (0, 7).
        pendingExperienceRestore.put(playerId, new PendingExperience(Math.max(0, level), Math.max(0, points)));
        this.method_80();
    }

    /**
     * One-shot read: the entry is removed, so a second call for the same player returns null, as
     * does a call when nothing was stored.
     */
    public PendingExperience takePendingExperienceRestore(UUID playerId) {
        PendingExperience pending = pendingExperienceRestore.remove(playerId);
        if (pending != null) {
            this.method_80();
        }
        return pending;
    }

    /**
     * Writes active, nextDecayTick and three row lists whose key names must match the ones
     * createFromNbt reads.
     */
    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup) {
        nbt.method_10556("active", active);
        nbt.method_10569("nextDecayTick", nextDecayTick);

        class_2499 zeroDeadlineList = new class_2499();
        // Rows follow HashMap iteration order, which is unspecified, so list order carries no
        // meaning.
        for (Map.Entry<UUID, Integer> entry : zeroCountdownDeadline.entrySet()) {
            class_2487 row = new class_2487();
            row.method_25927("player", entry.getKey());
            row.method_10569("deadline", entry.getValue());
            zeroDeadlineList.add(row);
        }
        nbt.method_10566("zeroDeadlineList", zeroDeadlineList);

        class_2499 spectatorLockedList = new class_2499();
        for (UUID playerId : spectatorLockedPlayers) {
            class_2487 row = new class_2487();
            row.method_25927("player", playerId);
            spectatorLockedList.add(row);
        }
        nbt.method_10566("spectatorLockedList", spectatorLockedList);

        class_2499 pendingExperienceList = new class_2499();
        for (Map.Entry<UUID, PendingExperience> entry : pendingExperienceRestore.entrySet()) {
            class_2487 row = new class_2487();
            row.method_25927("player", entry.getKey());
            row.method_10569("level", entry.getValue().level());
            row.method_10569("points", entry.getValue().points());
            pendingExperienceList.add(row);
        }
        nbt.method_10566("pendingExperienceList", pendingExperienceList);
        return nbt;
    }

    public static ExperienceHunterState createFromNbt(class_2487 nbt, class_7225.class_7874 registryLookup) {
        ExperienceHunterState state = new ExperienceHunterState();
        state.active = nbt.method_10577("active");
        // When the key check fails, the unset value -1 is kept instead of reading a number.
        state.nextDecayTick = nbt.method_10545("nextDecayTick") ? nbt.method_10550("nextDecayTick") : -1;

        class_2499 zeroDeadlineList = nbt.method_10554("zeroDeadlineList", 10);
        for (int i = 0; i < zeroDeadlineList.size(); i++) {
            class_2487 row = zeroDeadlineList.method_10602(i);
            // A row lacking "player" or "deadline" is skipped silently rather than failing the
            // whole load.
            if (row.method_25928("player") && row.method_10545("deadline")) {
                state.zeroCountdownDeadline.put(row.method_25926("player"), row.method_10550("deadline"));
            }
        }

        class_2499 spectatorLockedList = nbt.method_10554("spectatorLockedList", 10);
        for (int i = 0; i < spectatorLockedList.size(); i++) {
            class_2487 row = spectatorLockedList.method_10602(i);
            if (row.method_25928("player")) {
                state.spectatorLockedPlayers.add(row.method_25926("player"));
            }
        }

        class_2499 pendingExperienceList = nbt.method_10554("pendingExperienceList", 10);
        for (int i = 0; i < pendingExperienceList.size(); i++) {
            class_2487 row = pendingExperienceList.method_10602(i);
            // Loaded values get the same floor at 0 as setPendingExperienceRestore, so a stored
            // level of -5 comes back as 0.
            if (row.method_25928("player") && row.method_10545("level") && row.method_10545("points")) {
                state.pendingExperienceRestore.put(
                    row.method_25926("player"),
                    new PendingExperience(Math.max(0, row.method_10550("level")), Math.max(0, row.method_10550("points")))
                );
            }
        }
        return state;
    }

    /**
     * The type pairs the no-arg constructor with createFromNbt, and the instance is looked up
     * under "nfa_fun_experience_hunter". Any other code using this state must go through the same
     * key.
     */
    public static ExperienceHunterState getServerState(MinecraftServer server) {
        class_26 persistentStateManager = server.method_3847(class_1937.field_25179).method_17983();
        class_18.class_8645<ExperienceHunterState> type = new class_18.class_8645<>(
            ExperienceHunterState::new,
            ExperienceHunterState::createFromNbt,
            null
        );
        return persistentStateManager.method_17924(type, "nfa_fun_experience_hunter");
    }
}
