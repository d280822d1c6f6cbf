/*
 * Makes and recognises a personal book item: createDeathNoteStack names a class_1802.field_8674
 * stack and stores a flag plus the owner's UUID in its custom data. When a book update packet
 * arrives, tryHandleBookUpdate accepts it only if it is for a slot passing class_1661.method_7380
 * or slot 40, and only if the stack there carries that flag with the sender's own UUID. The first
 * non-blank page, trimmed, is looked up as an online player name. A match is passed to
 * DeathNoteTask.scheduleKill, one item is removed from the stack, and the writer is told.
 */
package com.ixlerix.nfafun.server.event;

import com.ixlerix.nfafun.server.task.DeathNoteTask;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2820;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class DeathNoteBookHandler {
    /**
     * Both keys are written by createDeathNoteStack and read by isOwnerDeathNote; changing either
     * makes existing books unrecognised.
     */
    private static final String NOTE_FLAG_KEY = "nfa_death_note";
    private static final String NOTE_OWNER_KEY = "nfa_death_note_owner";

    /**
     * The owner UUID is stored as a string and parsed back in isOwnerDeathNote.
     */
    public static class_1799 createDeathNoteStack(UUID ownerUuid) {
        class_1799 stack = new class_1799(class_1802.field_8674);
        stack.method_57379(class_9334.field_49631, class_2561.method_43470("死亡笔记").method_27692(class_124.field_1079));

        class_2487 data = new class_2487();
        data.method_10556(NOTE_FLAG_KEY, true);
        data.method_10582(NOTE_OWNER_KEY, ownerUuid.toString());
        class_9279.method_57453(class_9334.field_49628, stack, data);
        return stack;
    }

    public static void tryHandleBookUpdate(class_3222 player, class_2820 packet) {
        int slot = packet.comp_2285();
        // Updates for any other slot are ignored before the inventory is read.
        if (!class_1661.method_7380(slot) && slot != 40) {
            return;
        }

        class_1799 stack = player.method_31548().method_5438(slot);
        if (!isOwnerDeathNote(stack, player)) {
            return;
        }

        // Pages are trimmed and blank ones skipped, so pages of "" and "  name " yield "name".
        Optional<String> targetName = packet.comp_2286().stream()
                .map(String::trim)
                .filter(s -> !s.isEmpty())
                .findFirst();
        if (targetName.isEmpty()) {
            return;
        }

        // The name must match an online player; an unknown or offline name leaves the book
        // unchanged and sends no message.
        class_3222 target = player.method_5682().method_3760().method_14566(targetName.get());
        if (target == null) {
            return;
        }

        DeathNoteTask.scheduleKill(target);
        // The book is consumed only after a target has been found and scheduled.
        stack.method_7934(1);
        player.method_7353(class_2561.method_43470("[NFA] ").method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43470("死亡笔记已生效，目标将在10-40秒内死于心脏麻痹")
                        .method_27692(class_124.field_1060)), false);
    }

    /**
     * Returns false if the item type differs, the flag is absent or false, the owner key is
     * missing, the stored owner is not a valid UUID, or it belongs to someone else, so a book
     * passed to another player does nothing for them.
     */
    private static boolean isOwnerDeathNote(class_1799 stack, class_3222 player) {
        if (!stack.method_31574(class_1802.field_8674)) {
            return false;
        }

        // A stack without the custom data component is read through the class_9279.field_49302
        // fallback, so the flag checks below still run.
        class_2487 data = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        if (!data.method_10577(NOTE_FLAG_KEY)) {
            return false;
        }
        if (!data.method_10545(NOTE_OWNER_KEY)) {
            return false;
        }

        UUID ownerUuid;
        try {
            ownerUuid = UUID.fromString(data.method_10558(NOTE_OWNER_KEY));
        } catch (IllegalArgumentException ignored) {
            return false;
        }

        return ownerUuid.equals(player.method_5667());
    }
}
