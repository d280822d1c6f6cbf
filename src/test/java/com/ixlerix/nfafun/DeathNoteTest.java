/*
 * Tests the death-note book. A console command gives a named writable book to an online player.
 * Pages submitted through that player's network handler by write either kill the named player
 * after a delay or do nothing. The tests cover a valid use, the cases that must leave the book and
 * every player untouched, and a give to someone who is not online.
 */
package com.ixlerix.nfafun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2820;
import net.minecraft.class_3222;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class DeathNoteTest {
    /**
     * Feeds the pages through the player's network handler as a class_2820 packet for that
     * inventory slot, so the server-side edit handling runs.
     */
    private static void write(class_3222 player, int slot, String... pages) {
        player.field_13987.method_12053(new class_2820(slot, List.of(pages)));
    }

    @Test
    void ownerWritingANameKillsThatPlayerOfHeartAttackTenToFortySecondsLater() throws CommandSyntaxException {
        MinecraftServer server = Host.server();
        class_3222 alice = server.method_3760().join("DnAlice");
        class_3222 bob = server.method_3760().join("DnBob");

        assertEquals(1, Host.console(server, "nfa deathnote DnAlice"));
        assertEquals("[NFA] 你已获得死亡笔记，可写入在线玩家ID触发心脏麻痹", Host.lastChat(alice));
        class_1799 book = alice.method_31548().method_5438(0);
        assertEquals("死亡笔记", book.method_57825(class_9334.field_49631, null).getString());

        // The blank page is skipped and the name is trimmed, so ' DnBob ' matches; the book is
        // used up at once.
        write(alice, 0, "  ", " DnBob ");
        assertTrue(book.method_7960());
        assertEquals("[NFA] 死亡笔记已生效，目标将在10-40秒内死于心脏麻痹", Host.lastChat(alice));

        // Ticks one at a time until bob dies, stopping after 801 so a missing kill fails instead
        // of looping. 200 to 800 ticks is 10 to 40 s at 20 ticks per second.
        int tick = 0;
        while (bob.method_5805() && tick < 801) {
            Host.ticks(server, 1);
            tick++;
        }
        assertTrue(tick >= 200 && tick <= 800, "died at tick " + tick);
        assertEquals(0.0f, bob.method_6032());
        assertEquals("DnBob died of a heart attack", Host.lastChat(alice));
        assertEquals("DnBob died of a heart attack", Host.lastChat(bob));
    }

    @Test
    void othersCopiesBlankPagesAndUnknownNamesKeepTheBookAndKillNobody() throws CommandSyntaxException {
        MinecraftServer server = Host.server();
        class_3222 alice = server.method_3760().join("DnAlice2");
        class_3222 bob = server.method_3760().join("DnBob2");
        class_3222 carol = server.method_3760().join("DnCarol2");

        // Giving twice puts a second book in slot 1, which is then moved to carol's slot 2 so that
        // a non-owner holds a real copy.
        Host.console(server, "nfa deathnote DnAlice2");
        Host.console(server, "nfa deathnote DnAlice2");
        class_1799 copy = alice.method_31548().method_5438(1);
        alice.method_31548().method_5447(1, class_1799.field_8037);
        carol.method_31548().method_5447(2, copy);
        class_1799 book = alice.method_31548().method_5438(0);

        // Three writes that must have no effect: one by a non-owner, one with only blank pages,
        // and one naming nobody online. 801 ticks runs past the 800-tick window.
        write(carol, 2, "DnBob2");
        write(alice, 0, "", "   ");
        write(alice, 0, "DnNobody2");
        Host.ticks(server, 801);

        assertEquals(1, book.method_7947());
        assertEquals(1, copy.method_7947());
        assertTrue(bob.method_5805() && alice.method_5805() && carol.method_5805());
        // alice's last chat is still the give message, so none of the writes reported success.
        assertEquals("[NFA] 你已获得死亡笔记，可写入在线玩家ID触发心脏麻痹", Host.lastChat(alice));
    }

    @Test
    void givingTheBookToNobodyOnlineFails() {
        MinecraftServer server = Host.server();
        server.method_3760().join("DnAlice3");

        assertThrows(CommandSyntaxException.class, () -> Host.console(server, "nfa deathnote DnNobody3"));
    }
}
