/*
 * Tests the damage-swap and damage-transfer modules, which act when a player is hurt: swap trades
 * the victim's place with another player, and transfer moves the damage onto another player. join
 * spreads players over worlds, coordinates and rotations. Damage comes from a source with no
 * attacker. place captures world, coordinates and rotation so whole locations compare at once.
 * Each test turns its module off in finally, and the last test shows that enabling either module
 * switches the other off.
 */
package com.ixlerix.nfafun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixlerix.nfafun.server.config.SwapModuleConfig;
import com.ixlerix.nfafun.server.config.TransferModuleConfig;

import java.util.List;

import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_8110;
import net.minecraft.class_8111;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class DamageSwapTransferTest {
    private static final class_5321<class_8110> GENERIC = class_8111.GENERIC;

    /**
     * Places the player at (x, 70, -x) with yaw x*10 and pitch x, so each x gives a distinct place
     * and rotation.
     */
    private static class_3222 join(MinecraftServer server, String name, class_5321<class_1937> world, float x) {
        class_3222 player = server.method_3760().join(name);
        player.method_14251(server.method_3847(world), x, 70, -x, x * 10, x);
        return player;
    }

    /**
     * Builds a damage source of the given type with a null attacker and returns the damage call's
     * boolean result.
     */
    private static boolean hit(class_3222 player, class_5321<class_8110> type, float amount) {
        return player.method_5643(player.method_5682().damageSources().create(type, null), amount);
    }

    private static List<Object> place(class_3222 p) {
        class_243 pos = p.method_19538();
        return List.of(p.method_37908().method_27983(), pos.field_1352, pos.field_1351, pos.field_1350, p.method_36454(), p.method_36455());
    }

    /**
     * One hit makes alice and bob trade worlds, coordinates and rotation. alice's fall distance
     * and velocity are zeroed, so the 4 and (1,2,3) set before the hit do not carry over. After a
     * tick, both action bars show a cooldown starting with 1.
     */
    @Test
    void swapTradesPlacesWorldsAndRotationsAndThenHoldsCrossWorldSwapsBack() throws Exception {
        MinecraftServer server = Host.server();
        class_3222 alice = join(server, "DstAlice", class_1937.field_25179, 3);
        class_3222 bob = join(server, "DstBob", class_1937.field_25180, -5);
        Host.console(server, "nfa swap enable");
        try {
            List<Object> a = place(alice), b = place(bob);
            alice.field_6017 = 4;
            alice.method_18799(new class_243(1, 2, 3));
            assertTrue(hit(alice, GENERIC, 2));
            assertEquals(b, place(alice));
            assertEquals(a, place(bob));
            assertEquals(0, alice.field_6017);
            assertEquals(class_243.field_1353, alice.method_18798());
            Host.ticks(server, 1);
            assertTrue(Host.actionBar(alice).startsWith("§c冷却时间 1"), Host.actionBar(alice));
            assertTrue(Host.actionBar(bob).startsWith("§c冷却时间 1"), Host.actionBar(bob));

            // carol's only other candidates are alice and bob, both on cooldown and in other
            // worlds, so her hit moves nobody. dave is in her world with no cooldown, so her next
            // hit swaps with him.
            class_3222 carol = join(server, "DstCarol", class_1937.field_25181, 7);
            List<Object> c = place(carol);
            hit(carol, GENERIC, 1);
            assertEquals(c, place(carol));
            class_3222 dave = join(server, "DstDave", class_1937.field_25181, 9);
            List<Object> d = place(dave);
            hit(carol, GENERIC, 1);
            assertEquals(d, place(carol));
            assertEquals(c, place(dave));
        } finally {
            Host.console(server, "nfa swap disable");
        }
    }

    @Test
    void swapSkipsDeadAndSpectatorsAndWaitsOutTheCooldownOfBoth() throws Exception {
        MinecraftServer server = Host.server();
        class_3222 vic = join(server, "DsoVic", class_1937.field_25179, 1);
        class_3222 dead = join(server, "DsoDead", class_1937.field_25179, 2);
        class_3222 spec = join(server, "DsoSpec", class_1937.field_25179, 4);
        spec.method_7336(class_1934.field_9219);
        Host.console(server, "nfa swap enable");
        try {
            List<Object> v = place(vic), d = place(dead), s = place(spec);
            // 30 damage kills dead, and the death causes no swap.
            assertTrue(hit(dead, GENERIC, 30));
            assertEquals(d, place(dead));
            hit(vic, GENERIC, 1);
            assertEquals(v, place(vic));

            // Out of spectator mode, spec becomes the only candidate, so vic lands at spec's
            // place.
            spec.method_7336(class_1934.field_9215);
            hit(vic, GENERIC, 1);
            assertEquals(s, place(vic));
            hit(vic, GENERIC, 1);
            assertEquals(s, place(vic));
            hit(spec, GENERIC, 1);
            assertEquals(v, place(spec));

            // The cooldown follows real time: sleeping 1.6 s with no ticks lets it end, and the
            // ticks after that clear the bar before vic and spec swap back.
            Host.ticks(server, 1);
            Thread.sleep(1600);
            Host.ticks(server, 3);
            assertEquals("", Host.actionBar(vic));
            hit(vic, GENERIC, 1);
            assertEquals(v, place(vic));
        } finally {
            Host.console(server, "nfa swap disable");
        }
    }

    @Test
    void transferMovesWhatAbsorptionLeavesButNotBlockedOutOfWorldOrHugeHits() throws Exception {
        MinecraftServer server = Host.server();
        class_3222 alice = server.method_3760().join("DtrAlice");
        class_3222 bob = server.method_3760().join("DtrBob");
        Host.console(server, "nfa transfer enable");
        try {
            alice.method_6073(4);
            assertFalse(hit(alice, GENERIC, 6));
            assertEquals(List.of(20f, 0f, 18f), List.of(alice.method_6032(), alice.method_6067(), bob.method_6032()));
            Host.ticks(server, 1);
            assertEquals("§e[NFA] 你的伤害已转移给 DtrBob!", Host.actionBar(alice));
            assertEquals("§c[NFA] 你承受了来自 DtrAlice 的伤害!", Host.actionBar(bob));

            // While alice blocks, the 5-point hit neither reaches bob nor lowers alice. A
            // class_8111.field_42347 hit is not transferred and takes alice from 20 to 15.
            alice.blocking = true;
            hit(alice, GENERIC, 5);
            alice.blocking = false;
            assertTrue(hit(alice, class_8111.field_42347, 5));
            assertEquals(List.of(15f, 18f), List.of(alice.method_6032(), bob.method_6032()));
            // A 10001-point hit is not moved either and takes alice to 0. bob's own hit afterwards
            // stays with him, 18 to 15.
            assertTrue(hit(alice, GENERIC, 10001));
            assertEquals(List.of(0f, 18f), List.of(alice.method_6032(), bob.method_6032()));
            assertTrue(hit(bob, GENERIC, 3));
            assertEquals(15f, bob.method_6032());
        } finally {
            Host.console(server, "nfa transfer disable");
        }
    }

    @Test
    void enablingOneModuleTurnsTheOtherOffAndSaysSo() throws Exception {
        MinecraftServer server = Host.server();
        class_3222 op = server.method_3760().join("DexOp");
        try {
            Host.console(server, "nfa swap enable");
            Host.console(server, "nfa transfer enable");
            assertEquals("[NFA] 伤害转移模块已启用（已自动禁用受伤交换）", Host.lastChat(op));
            assertFalse(SwapModuleConfig.isSwapEnabled);
            Host.console(server, "nfa swap enable");
            assertEquals("[NFA] 受伤交换模块已启用（已自动禁用伤害转移）", Host.lastChat(op));
            assertFalse(TransferModuleConfig.isTransferEnabled);
            Host.console(server, "nfa transfer disable");
            assertEquals("[NFA] 伤害转移模块已禁用", Host.lastChat(op));
            assertTrue(SwapModuleConfig.isSwapEnabled);
        } finally {
            Host.console(server, "nfa swap disable");
        }
    }
}
