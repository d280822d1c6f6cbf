/*
 * Exercises the back command and the proximity-death meter on a server started through Host,
 * advancing game time with server ticks and reading the results from action bars, chat and player
 * positions. Each test first turns off the swap, transfer and experience-hunter modules. restore()
 * puts the static ProximityDeathConfig fields back after every test, because all tests share them.
 * The seconds helper lines tick counts up with the meter's once-per-second updates, so the
 * expected 'Ns/Ms' texts hold only when time is advanced through it.
 */
package com.ixlerix.nfafun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixlerix.nfafun.server.config.ProximityDeathConfig;
import com.ixlerix.nfafun.server.proximity.ProximityDeathManager;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_4208;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BackProximityTest {
    /**
     * Captured when JUnit creates the instance for each test, before any command edits the static
     * config, so restore() can write these values back afterwards.
     */
    private final double range = ProximityDeathConfig.detectionRange;
    private final int time = ProximityDeathConfig.fullAccumulationSeconds;
    private final int threshold = ProximityDeathConfig.debuffThresholdSeconds;

    @AfterEach
    void restore() {
        // Disabling here keeps the meter from running on in a later test that never enables it.
        ProximityDeathConfig.isEnabled = false;
        ProximityDeathConfig.detectionRange = range;
        ProximityDeathConfig.fullAccumulationSeconds = time;
        ProximityDeathConfig.debuffThresholdSeconds = threshold;
    }

    /**
     * Returns the same server so it can wrap Host.server() inline; each module is switched off
     * with an 'nfa <module> disable' console command.
     */
    private static MinecraftServer start(MinecraftServer server) throws CommandSyntaxException {
        for (String c : List.of("swap disable", "transfer disable", "experience_hunter disable")) Host.console(server, "nfa " + c);
        return server;
    }

    /**
     * Teleports to the class_1937.field_25179 world at height 64 with zero rotation; tests use it
     * both to separate players and to reset a player before a command.
     */
    private static void move(MinecraftServer server, class_3222 p, double x, double z) {
        p.method_14251(server.method_3847(class_1937.field_25179), x, 64, z, 0, 0);
    }

    /**
     * Advances n meter seconds. An empty action bar means the meter has not shown yet, so this
     * ticks until its first update appears (at most 20 ticks) and counts that as the first second;
     * the rest are whole 20-tick steps. For n = 3 on a fresh server that is up to 20 ticks plus
     * 40.
     */
    private static void seconds(MinecraftServer server, class_3222 p, int n) {
        if (Host.actionBar(p).isEmpty()) {
            for (int i = 0; i < 20 && Host.actionBar(p).isEmpty(); i++) server.tick();
            n--;
        }
        Host.ticks(server, 20 * n);
    }

    /**
     * Position as [x, y, z], so a whole location can be checked with one assertEquals.
     */
    private static List<Double> pos(class_3222 p) {
        class_243 v = p.method_19538();
        return List.of(v.field_1352, v.field_1351, v.field_1350);
    }

    /**
     * The player dies in the class_1937.field_25180 world and respawns. Both command spellings
     * must return 1 and land them at the horizontal centre of the death block: x 10.7 floors to
     * 10, giving 10.5, and z -5.3 floors to -6, giving -5.5.
     */
    @Test
    void backTakesPlayerToCentreOfNetherDeathBlock() throws CommandSyntaxException {
        MinecraftServer server = start(Host.server());
        class_3222 old = server.method_3760().join("BpAlice");
        old.method_14251(server.method_3847(class_1937.field_25180), 10.7, 70.2, -5.3, 30, 5);
        old.method_5643(old.method_48923().method_48831(), Float.MAX_VALUE);
        class_3222 p = server.method_3760().method_14556(old, false);
        // Permission is set on the respawned instance, the one the commands run as.
        p.permissionLevel = 2;

        for (String cmd : List.of("back", "nfa back")) {
            // Moving away first makes the second spelling prove its own teleport instead of
            // passing on the first one's result.
            move(server, p, 0.5, 0.5);
            assertEquals(1, Host.run(server, p.method_5671(), cmd));
            assertEquals(class_1937.field_25180, p.method_37908().method_27983());
            assertEquals(List.of(10.5, 70.1, -5.5), pos(p));
            assertEquals("[NFA] 已返回最近死亡地点", Host.lastChat(p));
        }
    }

    /**
     * For a player, neither a missing death record nor one in an unknown world is an error: the
     * command returns 1 but moves nobody and sends no chat. From the console it returns 0.
     */
    @Test
    void backWithoutDeathOrWorldDoesNothingAndConsoleGetsZero() throws CommandSyntaxException {
        MinecraftServer server = start(Host.server());
        class_3222 p = server.method_3760().join("BpBob");
        assertEquals(1, Host.run(server, p.method_5671(), "back"));
        // Records a last death in a world key built from the id 'nowhere', which the server has no
        // world for.
        p.method_43120(Optional.of(new class_4208(class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("nowhere")), new class_2338(9, 9, 9))));
        assertEquals(1, Host.run(server, p.method_5671(), "back"));
        assertEquals(List.of(0.5, 64.0, 0.5), pos(p));
        assertTrue(p.chat.isEmpty());
        assertEquals(0, Host.console(server, "back"));
    }

    /**
     * With the full time set to 10 s, the meters of two nearby players rise by one per second
     * together. A player alone loses one per second. At 0 that player gets four effects for 200
     * ticks, the 10 s the status text reports. After b leaves, b's meter goes from 3 to 1 in two
     * seconds and to 0 in the third.
     */
    @Test
    void metersRiseTogetherFallAloneDebuffAtZeroAndKillWhenFull() throws Exception {
        MinecraftServer server = start(Host.server());
        class_3222 a = server.method_3760().join("BpA");
        class_3222 b = server.method_3760().join("BpB");
        Host.console(server, "nfa proximity time 10");
        Host.console(server, "nfa proximity enable");
        seconds(server, a, 3);
        assertEquals("死亡: 3s/10s", Host.actionBar(a));
        assertEquals("死亡: 3s/10s", Host.actionBar(b));

        // From here b is out of range, so both a's and b's meters fall.
        move(server, b, 500, 500);
        seconds(server, a, 2);
        assertEquals("死亡: 1s/10s", Host.actionBar(b));
        // No class_1294.field_5919 effect while the meter reads 1s shows that the effects wait
        // until it reaches 0.
        assertNull(b.method_6112(class_1294.field_5919));
        seconds(server, a, 1);
        assertEquals("死亡: 0s/10s", Host.actionBar(b));
        // Expected amplifiers, in the same order as the four effects fetched below.
        int[] want = {2, 0, 2, 4};
        List<class_1293> got = List.of(b.method_6112(class_1294.field_5901), b.method_6112(class_1294.field_5919),
                b.method_6112(class_1294.field_5909), b.method_6112(class_1294.field_5911));
        for (int i = 0; i < 4; i++) {
            assertEquals(want[i], got.get(i).method_5578());
            assertEquals(200, got.get(i).method_5584());
        }
        // lastDebuffState is a static map, read here by reflection and keyed by the player's
        // method_5667() value. Leaving must remove that player's entry.
        Field f = ProximityDeathManager.class.getDeclaredField("lastDebuffState");
        f.setAccessible(true);
        assertTrue(((Map<?, ?>) f.get(null)).containsKey(b.method_5667()));
        server.method_3760().leave(b);
        assertFalse(((Map<?, ?>) f.get(null)).containsKey(b.method_5667()));

        // a's meter has also fallen to 0 by now, so a and the newcomer c rise together from 0.
        // Both are alive at 9 of 10 seconds, and both die when the meter fills at 10.
        class_3222 c = server.method_3760().join("BpC");
        seconds(server, a, 9);
        assertTrue(a.method_5805());
        seconds(server, a, 1);
        assertFalse(a.method_5805());
        assertFalse(c.method_5805());
    }

    /**
     * b stands 5 blocks along z from a's spawn at 0.5, 0.5. A range of 4.9 keeps them apart (0s),
     * while 5 makes them neighbours, so a distance equal to the range counts. At 19 of 20 seconds
     * a is still alive.
     */
    @Test
    void rangeAndTimeChangeTheOutcomeAndStatusShowsSettings() throws CommandSyntaxException {
        MinecraftServer server = start(Host.server());
        class_3222 a = server.method_3760().join("BpD");
        class_3222 b = server.method_3760().join("BpE");
        move(server, b, 0.5, 5.5);
        Host.console(server, "nfa proximity range 4.9");
        Host.console(server, "nfa proximity time 20");
        Host.console(server, "nfa proximity enable");
        seconds(server, a, 1);
        assertEquals("死亡: 0s/20s", Host.actionBar(a));
        Host.console(server, "nfa proximity range 5");
        seconds(server, a, 19);
        assertEquals("死亡: 19s/20s", Host.actionBar(a));
        assertTrue(a.method_5805());

        // Feedback from src is read by index: 0 is the threshold reply and 1 the status block. The
        // six rejected commands add nothing because they throw instead.
        class_2168 src = server.method_3739();
        assertEquals(1, Host.run(server, src, "nfa proximity threshold 30"));
        // Each of these must fail with CommandSyntaxException, being too small or too large for
        // range, time or threshold.
        for (String bad : List.of("range 0.9", "range 100.1", "time 9", "time 601", "threshold 61", "threshold -1")) {
            assertThrows(CommandSyntaxException.class, () -> Host.run(server, src, "nfa proximity " + bad));
        }
        Host.run(server, src, "nfa proximity status");
        assertEquals("[NFA] Debuff阈值已设置为: 30 秒", Host.text(src.feedback.get(0)));
        assertEquals("=== 靠近死亡玩法配置 ===\n状态: 启用\n检测范围: 5.0 格\n累积满时间: 20 秒\nDebuff阈值: 30 秒\nDebuff持续: 10 秒",
                Host.text(src.feedback.get(1)));
    }

    /**
     * The same coordinates in the class_1937.field_25180 world do not count as near, so after two
     * seconds both meters still read 0.
     */
    @Test
    void playersInAnotherWorldAtTheSameSpotAreNotNeighbours() throws CommandSyntaxException {
        MinecraftServer server = start(Host.server());
        class_3222 a = server.method_3760().join("BpH");
        class_3222 b = server.method_3760().join("BpI");
        b.method_14251(server.method_3847(class_1937.field_25180), 0.5, 64, 0.5, 0, 0);
        Host.console(server, "nfa proximity time 10");
        Host.console(server, "nfa proximity enable");
        seconds(server, a, 2);
        assertEquals("死亡: 0s/10s", Host.actionBar(a));
        assertEquals("死亡: 0s/10s", Host.actionBar(b));
    }

    /**
     * The meter is saved with the world in the temp folder: it reads 3 before the stop, and one
     * second after re-enabling on the restarted server it reads 4, so it continues instead of
     * starting over.
     */
    @Test
    void meterValuesSurviveARestart(@TempDir Path world) throws CommandSyntaxException {
        MinecraftServer server = start(Host.server(world));
        class_3222 a = server.method_3760().join("BpF");
        server.method_3760().join("BpG");
        Host.console(server, "nfa proximity time 10");
        Host.console(server, "nfa proximity enable");
        seconds(server, a, 3);
        server.stop();

        server = start(Host.server(world));
        a = server.method_3760().join("BpF");
        server.method_3760().join("BpG");
        Host.console(server, "nfa proximity enable");
        Host.ticks(server, 20);
        assertEquals("死亡: 4s/10s", Host.actionBar(a));
    }
}
