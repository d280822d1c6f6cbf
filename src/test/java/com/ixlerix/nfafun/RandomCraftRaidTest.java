/*
 * Tests the random craft and advancement raid features through console commands on a new server
 * built for each test instance. The craft helper runs one crafting pass with a recipe that yields
 * 4 sticks and returns what lands in the result slot, so any other item shows the random pick
 * replaced it. The advancement helper makes advancements with criteria "a" and "b", and entity
 * lists taken before and after a grant show what a completion spawned. restore runs after every
 * test and turns both features off again.
 */
package com.ixlerix.nfafun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixlerix.nfafun.server.config.RandomCraftConfig;
import com.ixlerix.nfafun.server.task.RandomCraftTask;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_161;
import net.minecraft.class_1714;
import net.minecraft.class_1731;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_185;
import net.minecraft.class_189;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8566;
import net.minecraft.class_8779;
import net.minecraft.class_8786;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RandomCraftRaidTest {
    /**
     * Each new entity must be one of these types, and spawns are also tallied per type.
     */
    private static final List<String> RAIDERS = List.of("witch", "pillager", "vindicator", "ravager", "evoker");
    private final MinecraftServer s = Host.server();
    /**
     * Saved before the test because "set" changes this static value; restore writes it back so
     * later tests start with the same interval.
     */
    private final int minutes = RandomCraftConfig.refreshIntervalMinutes;
    @AfterEach
    void restore() throws Exception {
        Host.console(s, "nfa random_craft disable");
        Host.console(s, "nfa advancementraid disable");
        RandomCraftConfig.refreshIntervalMinutes = minutes;
    }

    @Test
    void craftResultIsOneRandomItemPerCycleAndRefreshRerolls() throws Exception {
        class_3222 p = s.method_3760().join("RcrCrafter");
        Host.console(s, "nfa random_craft enable");
        Host.console(s, "nfa random_craft refresh");
        Set<class_1792> seen = new HashSet<>();
        // Thirty refresh cycles. Within one cycle, repeated crafts must return the same item, so
        // the pick is fixed until the next refresh.
        for (int i = 0; i < 30; i++) {
            class_1792 item = craft(p).method_7909();
            for (int j = 0; j < 3; j++) assertEquals(item, craft(p).method_7909());
            // The stack size is 1 for field_8674 and the recipe's 4 for every other item.
            assertEquals(item == class_1802.field_8674 ? 1 : 4, craft(p).method_7947());
            seen.add(item);
            Host.console(s, "nfa random_craft refresh");
        }
        // More than two distinct items across 30 cycles shows that a refresh really rerolls the
        // pick.
        assertTrue(seen.size() > 2, seen.toString());

        while (craft(p).method_7909() != class_1802.field_8674) Host.console(s, "nfa random_craft refresh");
        assertEquals(1, craft(p).method_7947());
        while (craft(p).method_7909() == class_1802.STICK) Host.console(s, "nfa random_craft refresh");
        Host.console(s, "nfa random_craft disable");
        assertEquals("4 stick", craft(p).toString());
    }

    @Test
    void setIntervalRefreshesAfterAFiveSecondCountdown() throws Exception {
        class_3222 p = s.method_3760().join("RcrTimer");
        Host.console(s, "nfa random_craft enable");
        // An interval of 0 is refused while the command is parsed, so 1 minute is the smallest
        // interval the command accepts.
        assertThrows(CommandSyntaxException.class, () -> Host.console(s, "nfa random_craft set 0"));
        Host.console(s, "nfa random_craft set 1");
        Host.console(s, "nfa random_craft refresh");
        class_1792 item = craft(p).method_7909();

        // One minute is 1200 ticks here. The countdown is shown from tick 1100, which leaves 100
        // ticks (5 seconds at 20 per second), and nothing is shown at tick 1099.
        Host.ticks(s, 1099);
        assertEquals("", Host.actionBar(p));
        Host.ticks(s, 1);
        assertEquals("[NFA] 随机合成配方将在 5 秒后刷新", Host.actionBar(p));
        // At tick 1199 one second remains and the old pick is still in place.
        Host.ticks(s, 99);
        assertEquals("[NFA] 随机合成配方将在 1 秒后刷新", Host.actionBar(p));
        assertEquals(item, craft(p).method_7909());
        // Tick 1200 performs the refresh itself.
        Host.ticks(s, 1);
        assertEquals("[NFA] 随机合成配方已刷新", Host.actionBar(p));
    }

    @Test
    void completingAnAnnouncedAdvancementSpawnsTheRaidOnFreeSpotsNearby() throws Exception {
        class_3222 p = s.method_3760().join("RcrRaider");
        Host.console(s, "nfa advancementraid enable");
        Map<String, Set<Long>> counts = new HashMap<>();
        Set<class_1297> known = new HashSet<>();
        class_8779 adv = null;
        for (int i = 0; i < 40; i++) {
            // Forty announced advancements, each of which needs both criteria before it counts as
            // completed.
            adv = advancement("r" + i, Optional.of(new class_185(class_189.field_1254, true)));
            assertTrue(p.method_14236().method_12878(adv, "a"));
            // Granting only "a" must spawn nothing, so the raid waits for the whole advancement.
            assertEquals(known.size(), entities(p).size());
            assertTrue(p.method_14236().method_12878(adv, "b"));
            List<class_1297> spawned = entities(p);
            // Removing the entities seen before leaves only those spawned by this completion.
            spawned.removeAll(known);
            known.addAll(spawned);
            for (String type : RAIDERS) counts.computeIfAbsent(type, k -> new HashSet<>())
                    .add(spawned.stream().filter(e -> type.equals(String.valueOf(class_1299.of(e)))).count());
            for (class_1297 e : spawned) {
                assertTrue(RAIDERS.contains(String.valueOf(class_1299.of(e))));
                // Every spawn must lie within 8 blocks of the origin on x and z and stand at
                // GROUND_HEIGHT.
                assertTrue(Math.abs(e.method_24515().method_10263()) <= 8 && Math.abs(e.method_24515().method_10260()) <= 8);
                assertEquals(class_1937.GROUND_HEIGHT, e.method_24515().method_10264());
            }
        }
        // For each type this is the set of per-raid counts seen over 40 raids. Witch is always 1
        // and pillager always 2; vindicator takes every value from 2 to 5, and ravager and evoker
        // are 0 or 1.
        assertEquals(Map.of("witch", Set.of(1L), "pillager", Set.of(2L), "vindicator", Set.of(2L, 3L, 4L, 5L),
                "ravager", Set.of(0L, 1L), "evoker", Set.of(0L, 1L)), counts);
        assertEquals("[NFA] RcrRaider达成新成就，已触发袭击怪物生成", Host.lastChat(p));

        // A second grant of "b" returns false and spawns nothing, so only the first completion
        // triggers a raid.
        assertFalse(p.method_14236().method_12878(adv, "b"));
        assertEquals(known.size(), entities(p).size());
    }

    @Test
    void unannouncedUndisplayedOrDisabledAdvancementsSpawnNothing() throws Exception {
        class_3222 p = s.method_3760().join("RcrQuiet");
        Host.console(s, "nfa advancementraid enable");
        // Covers three cases: a display that is not announced, no display at all, and an announced
        // advancement completed while the feature is off.
        complete(p, advancement("quiet", Optional.of(new class_185(class_189.field_1249, false))));
        complete(p, advancement("hidden", Optional.empty()));
        Host.console(s, "nfa advancementraid disable");
        complete(p, advancement("off", Optional.of(new class_185(class_189.field_1250, true))));
        assertEquals(0, entities(p).size());
        // The disable notice is still the newest chat line, so none of these completions posted a
        // raid message.
        assertEquals("[NFA] 成就首通袭击玩法已禁用", Host.lastChat(p));
    }

    private static void complete(class_3222 p, class_8779 adv) {
        // Each grant must return true, which means every helper call really completes the
        // advancement.
        assertTrue(p.method_14236().method_12878(adv, "a") && p.method_14236().method_12878(adv, "b"));
    }

    private static class_8779 advancement(String id, Optional<class_185> display) {
        return new class_8779(class_2960.method_60656(id), new class_161(display, Set.of("a", "b")));
    }

    private static List<class_1297> entities(class_3222 p) {
        List<class_1297> list = new ArrayList<>();
        // Copied into a mutable list so callers can removeAll from it.
        p.method_51469().method_27909().forEach(list::add);
        return list;
    }

    private static class_1799 craft(class_3222 p) {
        class_1731 result = new class_1731();
        // The recipe entry, with id "stick", always yields a new stack of 4 sticks; whatever the
        // crafting call leaves in the result inventory is the outcome under test.
        class_1714.method_17399(new class_1714(), p.method_51469(), p, new class_8566() {}, result,
                new class_8786<>(class_2960.method_60656("stick"), lookup -> new class_1799(class_1802.STICK, 4)));
        return result.method_5438(0);
    }
}
