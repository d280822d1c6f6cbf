/*
 * Runs a level-decay challenge each tick while it is enabled and the saved ExperienceHunterState
 * is active. Every decay interval each player outside the locked set loses one level, and a player
 * at zero gets a deadline one interval ahead with a broadcast warning; still at zero when it
 * passes, the player is killed, switched to the locked game mode and added to the locked set. The
 * lock is enforced first, the decay schedule is set up before the countdown reads it, and the
 * failure check runs last, stopping the challenge once every online player is locked.
 */
package com.ixlerix.nfafun.server.task;

import com.ixlerix.nfafun.server.config.ExperienceHunterConfig;
import com.ixlerix.nfafun.server.config.ExperienceHunterState;
import com.ixlerix.nfafun.server.event.ActionBarManager;
import com.ixlerix.nfafun.server.event.ExperienceHunterHandler;

import java.util.ArrayList;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

public class ExperienceHunterTask {
    public static void tick(MinecraftServer server) {
        ExperienceHunterState state = ExperienceHunterState.getServerState(server);
        if (!ExperienceHunterConfig.isExperienceHunterEnabled || !state.isActive()) {
            return;
        }

        int currentTick = server.method_3780();
        enforceSpectatorLock(server, state);

        // A negative tick means no decay is scheduled, so the first active tick sets one a full
        // interval ahead.
        if (state.getNextDecayTick() < 0) {
            state.setNextDecayTick(currentTick + ExperienceHunterConfig.getLevelDecayIntervalTicks());
        }
        broadcastDecayCountdown(server, state, currentTick);

        if (currentTick >= state.getNextDecayTick()) {
            applyGlobalDecay(server, state, currentTick);
        }

        processZeroCountdown(server, state, currentTick);
        checkChallengeFailed(server, state);
    }

    private static void applyGlobalDecay(MinecraftServer server, ExperienceHunterState state, int currentTick) {
        int interval = ExperienceHunterConfig.getLevelDecayIntervalTicks();
        for (class_3222 player : server.method_3760().method_14571()) {
            UUID playerId = player.method_5667();
            if (state.getSpectatorLockedPlayers().contains(playerId)) {
                continue;
            }

            if (player.field_7520 > 0) {
                player.method_7316(-1);
            }

            // A deadline is set only when none exists, so the warning is broadcast once per spell
            // at zero; for example an interval of 1200 at tick 5000 sets the deadline to 6200.
            if (player.field_7520 <= 0 && state.getZeroDeadline(playerId) < 0) {
                int deadline = currentTick + interval;
                state.setZeroDeadline(playerId, deadline);

                class_5250 warning = class_2561.method_43470("[NFA] ").method_27692(class_124.field_1075)
                        .method_10852(class_2561.method_43470(player.method_5477().getString()).method_27692(class_124.field_1054))
                        .method_10852(class_2561.method_43471("text.nfa_fun.experience_hunter.zero_warning").method_27692(class_124.field_1061));
                server.method_3760().method_43514(warning, false);
            }
        }
        // The next decay counts from the current tick rather than the old schedule, so a late run
        // moves the whole schedule later.
        state.setNextDecayTick(currentTick + interval);
    }

    /**
     * Runs every tick, so a regained level clears the deadline, a player who reached zero between
     * decays still gets one, and elimination happens on the due tick.
     */
    private static void processZeroCountdown(MinecraftServer server, ExperienceHunterState state, int currentTick) {
        for (class_3222 player : server.method_3760().method_14571()) {
            UUID playerId = player.method_5667();
            if (state.getSpectatorLockedPlayers().contains(playerId)) {
                continue;
            }

            int deadline = state.getZeroDeadline(playerId);
            if (player.field_7520 > 0) {
                if (deadline >= 0) {
                    state.removeZeroDeadline(playerId);
                }
                continue;
            }

            if (deadline < 0) {
                state.setZeroDeadline(playerId, currentTick + ExperienceHunterConfig.getLevelDecayIntervalTicks());
                continue;
            }

            if (currentTick >= deadline) {
                eliminatePlayer(server, state, player);
            }
        }
    }

    private static void eliminatePlayer(MinecraftServer server, ExperienceHunterState state, class_3222 player) {
        UUID playerId = player.method_5667();
        // The player is locked before being killed, so decay and the countdown skip them from the
        // next tick on; kill is called only on a living player.
        state.removeZeroDeadline(playerId);
        state.addSpectatorLockedPlayer(playerId);
        if (player.method_5805()) {
            player.method_5768();
        }
        player.method_7336(class_1934.field_9219);

        class_5250 message = class_2561.method_43470("[NFA] ").method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43470(player.method_5477().getString()).method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43471("text.nfa_fun.experience_hunter.eliminated").method_27692(class_124.field_1061));
        server.method_3760().method_43514(message, false);
    }

    private static void enforceSpectatorLock(MinecraftServer server, ExperienceHunterState state) {
        // Iterates over a copy of the set; locked players who are offline are skipped here and
        // reset on a tick after they return.
        for (UUID playerId : new ArrayList<>(state.getSpectatorLockedPlayers())) {
            class_3222 player = server.method_3760().method_14602(playerId);
            if (player != null && !player.method_7325()) {
                player.method_7336(class_1934.field_9219);
            }
        }
    }

    private static void broadcastDecayCountdown(MinecraftServer server, ExperienceHunterState state, int currentTick) {
        int remainingTicks = Math.max(0, state.getNextDecayTick() - currentTick);
        // Rounds up to whole seconds: 21 ticks shows 2, 20 shows 1, and 0 shows 0.
        int remainingSeconds = (remainingTicks + 19) / 20;

        class_5250 actionbar = class_2561.method_43470("[NFA] ").method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43469("text.nfa_fun.experience_hunter.decay_countdown", remainingSeconds)
                        .method_27692(class_124.field_1054));
        ActionBarManager.broadcast(server, actionbar, 40, 2);
    }

    private static void checkChallengeFailed(MinecraftServer server, ExperienceHunterState state) {
        // An empty server is not a failure, and a single online player outside the locked set
        // keeps the challenge running; offline locked players are not counted.
        if (server.method_3760().method_14571().isEmpty()) {
            return;
        }

        for (class_3222 player : server.method_3760().method_14571()) {
            if (!state.getSpectatorLockedPlayers().contains(player.method_5667())) {
                return;
            }
        }

        ExperienceHunterHandler.stop(server, false);
    }
}
