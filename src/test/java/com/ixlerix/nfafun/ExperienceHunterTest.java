/*
 * Tests the experience-hunter mode. In it, players are set to an initial level, lose one level per
 * interval, and are eliminated after staying at zero. They earn fixed XP from kills and
 * advancements, and the mode is won when the dragon dies. A shared server field lets the helpers
 * run console or operator commands, spawn and kill entities, and grant made-up advancements.
 * restore() disables the mode and resets the three static settings after each test. One test
 * restarts on a temp folder to check that an elimination persists.
 */
package com.ixlerix.nfafun;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixlerix.nfafun.server.config.ExperienceHunterConfig;
import com.ixlerix.nfafun.server.config.ExperienceHunterState;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1439;
import net.minecraft.class_1510;
import net.minecraft.class_1588;
import net.minecraft.class_161;
import net.minecraft.class_1646;
import net.minecraft.class_185;
import net.minecraft.class_189;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5354;
import net.minecraft.class_8111;
import net.minecraft.class_8779;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExperienceHunterTest {
    /**
     * Read when each test instance is created, before commands change the static config, and in
     * the order restore() writes them back.
     */
    private final int[] saved = {ExperienceHunterConfig.fixedXpPerLevel, ExperienceHunterConfig.initialLevel,
            ExperienceHunterConfig.levelDecayIntervalSeconds};
    private MinecraftServer server;

    /**
     * A class_1309 subclass that also implements class_5354; killed in the reward test, where it
     * yields 7 XP.
     */
    static class Angry extends class_1309 implements class_5354 {
        Angry(class_1937 world) {
            super(world);
        }
    }

    @AfterEach
    void restore() throws CommandSyntaxException {
        // Runs before the fields are reset and needs the server the test assigned.
        nfa("disable");
        ExperienceHunterConfig.fixedXpPerLevel = saved[0];
        ExperienceHunterConfig.initialLevel = saved[1];
        ExperienceHunterConfig.levelDecayIntervalSeconds = saved[2];
    }

    private class_3222 join(String name) {
        return server.method_3760().join("Xh" + name);
    }

    private void nfa(String command) throws CommandSyntaxException {
        Host.console(server, "nfa experience_hunter " + command);
    }

    private String op(class_3222 player, String command) throws CommandSyntaxException {
        Host.run(server, player.method_5671(), "nfa experience_hunter " + command);
        return Host.lastChat(player);
    }

    /**
     * Non-player victims are first added to the class_1937.field_25179 world. The victim takes
     * 1000 damage credited to killer (null for none), and the helper returns droppedExperience.
     */
    private int kill(class_1309 victim, class_3222 killer) {
        if (!(victim instanceof class_3222)) world().method_8649(victim);
        victim.method_5643(server.damageSources().create(class_8111.GENERIC, killer), 1000f);
        return victim.droppedExperience;
    }

    private class_3218 world() {
        return server.method_3847(class_1937.field_25179);
    }

    /**
     * Awards criterion "c" of an advancement built on the spot with the given frame and announce
     * flag.
     */
    private void grant(class_3222 player, class_189 frame, boolean announce) {
        player.method_14236().method_12878(new class_8779(class_2960.method_60656("x"),
                new class_161(Optional.of(new class_185(frame, announce)), Set.of("c"))), "c");
    }

    /**
     * b starts as a spectator with its own XP values, yet enabling sets both players to level 4
     * with 0 progress and out of spectator. With a 2 s interval the first loss comes on tick 40,
     * and the action bar counts down before it.
     */
    @Test
    void enableSetsEveryoneToTheInitialLevelAndEachIntervalTakesOne() throws CommandSyntaxException {
        server = Host.server();
        class_3222 a = join("A"), b = join("B");
        a.permissionLevel = 2;
        b.method_7336(class_1934.field_9219);
        b.method_14252(50);
        b.method_14228(5);
        assertEquals("[NFA] Initial level set to 4", op(a, "set initial_level 4"));
        assertEquals("[NFA] Level loss interval set to 2 seconds", op(a, "set decay_seconds 2"));
        assertEquals("[NFA] XP per level set to 10", op(a, "set fixed_xp 10"));
        assertEquals("[NFA] Experience Hunter enabled", op(a, "enable"));
        // Read at size-2 because one more message follows the start announcement.
        assertEquals("[NFA] Experience Hunter has started: keep your levels up!", b.chat.get(b.chat.size() - 2).getString());
        for (class_3222 p : List.of(a, b)) {
            assertEquals(4, p.field_7520);
            assertEquals(0f, p.field_7510);
            assertFalse(p.method_7325());
        }
        Host.ticks(server, 39);
        assertEquals(4, b.field_7520);
        assertEquals("[NFA] Next level loss in 1 s", Host.actionBar(b));
        Host.ticks(server, 1);
        assertEquals(3, a.field_7520);
        assertEquals(3, b.field_7520);

        // Changing the interval restarts the countdown. The next loss comes 20 ticks after the
        // change, 25 after the last loss. Without the restart it would come 20 ticks after the
        // last loss, which is 15 after the change.
        Host.ticks(server, 5);
        op(a, "set decay_seconds 1");
        Host.ticks(server, 19);
        assertEquals(3, a.field_7520);
        Host.ticks(server, 1);
        assertEquals(2, a.field_7520);
        assertEquals("[NFA] Experience Hunter disabled", op(a, "disable"));
    }

    @Test
    void zeroForAnIntervalEliminatesAcrossARestartUntilEveryoneIsOut(@TempDir Path dir) throws CommandSyntaxException {
        server = Host.server(dir);
        class_3222 a = join("C"), b = join("D");
        nfa("set initial_level 2");
        nfa("set decay_seconds 1");
        nfa("enable");
        a.method_14252(1);
        Host.ticks(server, 20);
        assertEquals(0, a.field_7520);
        assertEquals("[NFA] XhC has no levels left and will be eliminated unless they gain one in time!", Host.lastChat(b));
        Host.ticks(server, 19);
        assertTrue(a.method_5805());
        Host.ticks(server, 1);
        assertFalse(a.method_5805());
        assertTrue(a.method_7325());
        assertEquals("[NFA] XhC has been eliminated.", Host.lastChat(b));
        assertFalse(a.method_7336(class_1934.field_9215));
        assertTrue(a.method_7325());

        // After the restart a is still a locked spectator. The mode ends on the 60th tick, once
        // the remaining player is also out, which turns the mode off and clears a's spectator
        // state.
        server.stop();
        server = Host.server(dir);
        a = join("C");
        join("D");
        Host.ticks(server, 1);
        assertTrue(a.method_7325());
        assertFalse(a.method_7336(class_1934.field_9215));
        Host.ticks(server, 58);
        assertTrue(ExperienceHunterConfig.isExperienceHunterEnabled);
        Host.ticks(server, 1);
        assertEquals("[NFA] Everyone has been eliminated: Experience Hunter is lost.", Host.lastChat(a));
        assertFalse(ExperienceHunterConfig.isExperienceHunterEnabled);
        assertFalse(a.method_7325());
    }

    @Test
    void mobsAndAdvancementsGiveTheSetXpAndTheDragonWins() throws CommandSyntaxException {
        server = Host.server();
        class_3222 a = join("E");
        nfa("set fixed_xp 10");
        nfa("set initial_level 2");
        nfa("enable");
        class_3218 w = world();
        assertEquals(10, a.method_7349());
        // Expected XP per kill, in argument order. The 42-point total at 10 XP per level lifts a
        // from level 2 to 6 with 2 XP left over.
        assertArrayEquals(new int[] {10, 10, 5, 3, 7, 7}, new int[] {kill(new class_1588(w), a), kill(new class_1439(w), a),
                kill(new class_1646(w), a), kill(new class_1429(w) {}, a), kill(new Angry(w), a), kill(new class_1309(w) {}, a)});
        assertEquals(6, a.field_7520);

        // Only the third grant's 30 XP is asserted directly; all four grants together bring a to
        // level 11.
        grant(a, class_189.field_1254, true);
        grant(a, class_189.field_1249, true);
        grant(a, class_189.field_1250, true);
        assertEquals("[NFA] XhE gained 30 XP from an advancement", Host.lastChat(a));
        grant(a, class_189.field_1250, false);
        assertEquals(11, a.field_7520);

        // Killing the dragon ends the mode as a win. After that, a kill gives 5 XP, and the XP
        // needed for the next level is no longer the fixed 10.
        kill(new class_1510(w), a);
        assertEquals("[NFA] The dragon is dead: Experience Hunter is won!", Host.lastChat(a));
        assertFalse(ExperienceHunterConfig.isExperienceHunterEnabled);
        assertFalse(ExperienceHunterState.getServerState(server).isActive());
        assertEquals(5, kill(new class_1588(w), a));
        assertEquals(29, a.method_7349());
    }

    /**
     * Death drops no XP and costs one level while keeping progress. After method_14228(4), a
     * level-5 player respawns at level 4 with progress 0.4, which is 4 XP at the fixed 10 per
     * level. From 1 level, a death leaves level 0 with progress cleared.
     */
    @Test
    void aDeadPlayerDropsNoXpAndRespawnsOneLevelDown() throws CommandSyntaxException {
        server = Host.server();
        nfa("set fixed_xp 10");
        nfa("set initial_level 5");
        class_3222 a = join("F");
        nfa("enable");
        a.method_14228(4);
        assertEquals(0, kill(a, null));
        a = server.method_3760().method_14556(a, false);
        assertEquals(4, a.field_7520);
        assertEquals(0.4f, a.field_7510, 1e-6);

        a.method_14252(1);
        kill(a, null);
        a = server.method_3760().method_14556(a, false);
        assertEquals(0, a.field_7520);
        assertEquals(0f, a.field_7510);
    }
}
