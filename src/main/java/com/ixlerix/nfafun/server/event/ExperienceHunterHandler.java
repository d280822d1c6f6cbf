/*
 * Runs an experience-based round that is stored in ExperienceHunterState. start marks the state
 * active, clears its runtime data, schedules the next decay tick, resets every online player's
 * level and progress and sets their game mode. While both
 * ExperienceHunterConfig.isExperienceHunterEnabled and the state are active, each announcing
 * advancement grants experience chosen by its frame, and onDragonKilled ends the round as a
 * success. stop turns the config flag off, deactivates and clears the state, resets the game mode
 * of all online players and broadcasts success or failure.
 */
package com.ixlerix.nfafun.server.event;

import com.ixlerix.nfafun.server.config.ExperienceHunterConfig;
import com.ixlerix.nfafun.server.config.ExperienceHunterState;

import net.minecraft.class_124;
import net.minecraft.class_189;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_8779;
import net.minecraft.server.MinecraftServer;

public class ExperienceHunterHandler {

    /**
     * The config flag is not set here; event handlers below also require it to be true, so a round
     * started with the flag off ignores advancements and the dragon.
     */
    public static void start(MinecraftServer server) {
        ExperienceHunterState state = ExperienceHunterState.getServerState(server);
        state.setActive(true);
        state.clearRuntimeData();
        // For example, at server tick 1000 with a decay interval of 1200 ticks, the first decay
        // tick is stored as 2200.
        state.setNextDecayTick(server.method_3780() + ExperienceHunterConfig.getLevelDecayIntervalTicks());

        server.method_3760().method_14571().forEach(player -> {
            // Applies only to players online now; a negative configured initialLevel becomes level
            // 0, and method_14228(0) zeroes the progress within the level.
            player.method_14252(Math.max(0, ExperienceHunterConfig.initialLevel));
            player.method_14228(0);
            player.method_7336(class_1934.field_9215);
        });

        class_5250 message = class_2561.method_43470("[NFA] ")
                .method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43471("text.nfa_fun.experience_hunter.started")
                        .method_27692(class_124.field_1060));
        server.method_3760().method_43514(message, false);
    }

    /**
     * Turning the config flag off makes every later onAdvancementCompleted and onDragonKilled call
     * return early until the flag is set again.
     */
    public static void stop(MinecraftServer server, boolean success) {
        ExperienceHunterConfig.isExperienceHunterEnabled = false;

        ExperienceHunterState state = ExperienceHunterState.getServerState(server);
        state.setActive(false);
        state.clearRuntimeData();
        // -1 replaces the scheduled decay tick set by start.
        state.setNextDecayTick(-1);

        // Every online player is put into the same game mode that start sets.
        server.method_3760().method_14571().forEach(player -> player.method_7336(class_1934.field_9215));

        class_5250 message = class_2561.method_43470("[NFA] ")
                .method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43471(success
                                ? "text.nfa_fun.experience_hunter.success"
                                : "text.nfa_fun.experience_hunter.failed")
                        .method_27692(success ? class_124.field_1060 : class_124.field_1061));
        server.method_3760().method_43514(message, false);
    }

    /**
     * Requires a server, the config flag, an active state, and a display flagged by method_808;
     * any failing check grants nothing.
     */
    public static void onAdvancementCompleted(class_3222 player, class_8779 advancementHolder) {
        if (player == null || player.method_5682() == null) return;
        if (!ExperienceHunterConfig.isExperienceHunterEnabled) return;

        ExperienceHunterState state = ExperienceHunterState.getServerState(player.method_5682());
        if (!state.isActive()) return;

        boolean canAnnounce = advancementHolder.comp_1920().comp_1913().map(display -> display.method_808()).orElse(false);
        if (!canAnnounce) return;

        // The amount comes from the display's frame via getAdvancementXpByFrame and is added with
        // method_7255, then included in the broadcast.
        int gained = advancementHolder.comp_1920().comp_1913()
                .map(display -> getAdvancementXpByFrame(display.method_815()))
                .orElse(ExperienceHunterConfig.advancementTaskXp);
        player.method_7255(gained);

        class_5250 message = class_2561.method_43470("[NFA] ")
                .method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43470(player.method_5477().getString()).method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43469("text.nfa_fun.experience_hunter.advancement_gain", gained)
                        .method_27692(class_124.field_1060));
        player.method_5682().method_3760().method_43514(message, false);
    }

    /**
     * The caller decides when this runs; it only ends the round as a success if the flag and the
     * state are both active.
     */
    public static void onDragonKilled(class_3222 killer) {
        if (killer == null || killer.method_5682() == null) return;
        if (!ExperienceHunterConfig.isExperienceHunterEnabled) return;

        ExperienceHunterState state = ExperienceHunterState.getServerState(killer.method_5682());
        if (!state.isActive()) return;

        stop(killer.method_5682(), true);
    }

    /**
     * field_1250 uses advancementChallengeXp, field_1249 uses advancementGoalXp, and any other
     * frame uses advancementTaskXp; negative settings give 0, so -50 grants nothing.
     */
    private static int getAdvancementXpByFrame(class_189 frame) {
        if (frame == class_189.field_1250) {
            return Math.max(0, ExperienceHunterConfig.advancementChallengeXp);
        }
        if (frame == class_189.field_1249) {
            return Math.max(0, ExperienceHunterConfig.advancementGoalXp);
        }
        return Math.max(0, ExperienceHunterConfig.advancementTaskXp);
    }
}
