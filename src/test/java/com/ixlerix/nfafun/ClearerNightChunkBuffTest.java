/*
 * Covers three timed server modules: the ground-item clearer with its countdown warnings and
 * manual clear, the night-vision effect, and the chunk buff that gives each chunk region one
 * effect. Items are spawned as stick entities in a chosen world, and time is advanced with
 * Host.ticks. Results are read from removal flags, action-bar and chat text, and each player's
 * active effects. One test uses a temp folder to check that the disabled clearer and night
 * settings persist over a restart.
 */
package com.ixlerix.nfafun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClearerNightChunkBuffTest {
    /**
     * Exact action-bar texts for the one-minute and five-second warnings; comparing whole strings
     * pins down the tick on which each first appears.
     */
    private static final String MINUTE = "§c[NFA] 距离清理地面掉落物还有 1 分钟.";
    private static final String FIVE = "§c[NFA] 距离清理地面掉落物还有 5 秒!";

    /**
     * Spawns one stick item entity at 0, 64, 0 in the world with that key and returns it so its
     * removal can be checked later.
     */
    private static class_1542 item(MinecraftServer server, class_5321<class_1937> key) {
        class_3218 world = server.method_3847(key);
        class_1542 item = new class_1542(world, 0, 64, 0, new class_1799(class_1802.STICK));
        world.method_8649(item);
        return item;
    }

    /**
     * Serialises every active effect as type/amplifier/duration, joined by commas, so a player's
     * whole effect set compares as one string and no effects gives "".
     */
    private static String buff(class_3222 player) {
        return player.method_6088().values().stream()
                .map(e -> e.method_5579().comp_349() + "/" + e.method_5578() + "/" + e.method_5584())
                .collect(Collectors.joining(","));
    }

    /**
     * Puts the player at the centre of the chunk (block chunk*16 + 8, so chunk 2 is block 40) and
     * waits 20 ticks for the buff to update. It then requires exactly one effect with amplifier 0
     * to 10 and duration -1; the regex allows no comma, so a second effect fails it.
     */
    private static String at(MinecraftServer server, class_3222 player, int chunkX, int chunkZ) {
        player.method_5814(chunkX * 16 + 8, 64, chunkZ * 16 + 8);
        Host.ticks(server, 20);
        String buff = buff(player);
        assertTrue(buff.matches("\\w+/([0-9]|10)/-1"), buff);
        return buff;
    }

    /**
     * The countdown starts at the 'clear' command and runs 6000 ticks. The minute warning first
     * shows at tick 4800 (1200 before) and the five-second one at 5900 (100 before). At 6000 loose
     * items in both worlds are removed, while custom-named and invulnerable ones stay.
     */
    @Test
    void clearerRemovesLooseItemsEvery6000TicksAfterTwoWarnings() throws CommandSyntaxException {
        MinecraftServer server = Host.server();
        class_3222 player = server.method_3760().join("IcAlice");
        Host.console(server, "nfa clearer enable");
        // Clearing once right after enabling sets the countdown to a known zero for the tick
        // counts below.
        Host.console(server, "nfa clearer clear");
        class_1542 loose = item(server, class_1937.field_25179);
        class_1542 nether = item(server, class_1937.field_25180);
        class_1542 named = item(server, class_1937.field_25179);
        named.method_5665(class_2561.method_43470("Kept"));
        class_1542 invulnerable = item(server, class_1937.field_25179);
        invulnerable.method_5684(true);

        Host.ticks(server, 4799);
        assertNotEquals(MINUTE, Host.actionBar(player));
        Host.ticks(server, 1);
        assertEquals(MINUTE, Host.actionBar(player));
        Host.ticks(server, 1099);
        assertNotEquals(FIVE, Host.actionBar(player));
        Host.ticks(server, 1);
        assertEquals(FIVE, Host.actionBar(player));
        Host.ticks(server, 99);
        assertFalse(loose.method_31481() || nether.method_31481());
        Host.ticks(server, 1);
        assertTrue(loose.method_31481() && nether.method_31481());
        assertFalse(named.method_31481() || invulnerable.method_31481());
        assertEquals("§c[NFA] 掉落物清理完成.", Host.actionBar(player));
    }

    /**
     * A manual clear at tick 1000 restarts the countdown. Without the reset, the minute warning
     * would show at tick 4800 overall, which is 3800 after the clear. Instead it comes 4800 ticks
     * after the clear.
     */
    @Test
    void clearNowRemovesItemsAndRestartsTheCountdown() throws CommandSyntaxException {
        MinecraftServer server = Host.server();
        class_3222 player = server.method_3760().join("IcBob");
        Host.console(server, "nfa clearer enable");
        Host.console(server, "nfa clearer clear");
        class_1542 loose = item(server, class_1937.field_25181);
        Host.ticks(server, 1000);

        assertEquals(1, Host.console(server, "nfa clearer clear"));
        assertTrue(loose.method_31481());
        assertEquals("[NFA] 已手动清理掉落物，并重置自动清理倒计时", Host.lastChat(player));
        Host.ticks(server, 3800);
        assertNotEquals(MINUTE, Host.actionBar(player));
        Host.ticks(server, 1000);
        assertEquals(MINUTE, Host.actionBar(player));
    }

    /**
     * Both modules are turned off and the server is stopped. A new server on the same folder
     * neither removes an item after a full 6000-tick cycle nor gives night vision.
     */
    @Test
    void clearerAndNightOffSurviveARestart(@TempDir Path folder) throws CommandSyntaxException {
        MinecraftServer server = Host.server(folder);
        Host.console(server, "nfa clearer disable");
        Host.console(server, "nfa night disable");
        server.stop();

        MinecraftServer again = Host.server(folder);
        class_3222 player = again.method_3760().join("IcCarol");
        class_1542 loose = item(again, class_1937.field_25179);
        Host.ticks(again, 6000);
        assertFalse(loose.method_31481());
        assertNull(player.method_6112(class_1294.field_5925));
    }

    /**
     * Toggling off and then on fixes the start point. Every player gets the effect exactly on the
     * 100th tick, with duration -1 and amplifier 0.
     */
    @Test
    void nightVisionReachesEveryPlayerWithin100Ticks() throws CommandSyntaxException {
        MinecraftServer server = Host.server();
        class_3222 alice = server.method_3760().join("NvAlice");
        class_3222 bob = server.method_3760().join("NvBob");
        Host.console(server, "nfa night disable");
        Host.console(server, "nfa night enable");

        Host.ticks(server, 99);
        assertNull(alice.method_6112(class_1294.field_5925));
        Host.ticks(server, 1);
        for (class_3222 player : new class_3222[] {alice, bob}) {
            class_1293 effect = player.method_6112(class_1294.field_5925);
            assertEquals(-1, effect.method_5584());
            assertEquals(0, effect.method_5578());
        }
    }

    /**
     * With the 3x3 preset, chunks form 3-by-3 regions that share one buff. Chunks -1,-1 and -3,-3
     * get the same buff, which floor division by 3 explains, since both give -1. The 1x1 preset
     * makes single chunks vary.
     */
    @Test
    void chunkBuffIsFixedPerRegionFollowsPresetAndGoesWhenDisabled() throws CommandSyntaxException {
        MinecraftServer server = Host.server();
        class_3222 alice = server.method_3760().join("CbAlice");
        class_3222 bob = server.method_3760().join("CbBob");
        // Night vision is turned off so it cannot add a second effect and break the single-effect
        // check in at().
        Host.console(server, "nfa night disable");
        Host.console(server, "nfa chunk_buff preset 3x3");
        Host.console(server, "nfa chunk_buff enable");
        try {
            String home = at(server, alice, 0, 0);
            for (int i = 0; i < 9; i++) assertEquals(home, at(server, bob, i % 3, i / 3));
            Set<String> regions = new HashSet<>();
            // Six regions along x; the buffs need not all differ, only vary somewhere among them.
            for (int r = 1; r < 7; r++) regions.add(at(server, bob, 3 * r, 0));
            assertTrue(regions.size() > 1, regions.toString());
            assertEquals(at(server, bob, -1, -1), at(server, bob, -3, -3));
            assertEquals(home, at(server, bob, 2, 2));
            // After dying and respawning, the new player object has the region's buff again within
            // 20 ticks.
            alice.method_5643(alice.method_48923().method_48831(), Float.MAX_VALUE);
            alice = server.method_3760().method_14556(alice, false);
            Host.ticks(server, 20);
            assertEquals(home, buff(alice));

            Host.console(server, "nfa chunk_buff preset 1x1");
            Set<String> chunks = new HashSet<>();
            for (int i = 0; i < 9; i++) chunks.add(at(server, bob, i % 3, i / 3));
            assertTrue(chunks.size() > 1, chunks.toString());

            // Disabling removes the buffs from both players within 20 ticks; re-enabling must
            // bring one back.
            Host.console(server, "nfa chunk_buff disable");
            Host.ticks(server, 20);
            assertEquals("", buff(alice) + buff(bob));
            Host.console(server, "nfa chunk_buff enable");
            at(server, alice, 0, 0);
        } finally {
            Host.console(server, "nfa chunk_buff disable");
            Host.console(server, "nfa chunk_buff preset 3x3");
            Host.ticks(server, 20);
        }
    }
}
