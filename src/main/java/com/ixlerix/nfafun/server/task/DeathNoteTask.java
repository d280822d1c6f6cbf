/*
 * Schedules delayed kills and carries them out. scheduleKill queues the target with a random delay
 * counted in server ticks, and tick walks the queue and deals heart-attack damage to each due
 * target that is online and alive, removing the entry either way.
 */
package com.ixlerix.nfafun.server.task;

import com.ixlerix.nfafun.common.damage.ModDamageTypes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_3222;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public class DeathNoteTask {
    private static final int MIN_DELAY_SECONDS = 10;
    private static final int MAX_DELAY_SECONDS = 40;
    private static final List<PendingKill> PENDING_KILLS = new ArrayList<>();

    public static void scheduleKill(class_3222 target) {
        // nextInt(31) gives 0 to 30, so the delay is 10 to 40 seconds inclusive; a draw of 25
        // means 35 seconds, or 700 ticks.
        int delaySeconds = MIN_DELAY_SECONDS + target.method_59922().method_43048(MAX_DELAY_SECONDS - MIN_DELAY_SECONDS + 1);
        int executeAtTick = target.method_5682().method_3780() + delaySeconds * 20;
        PENDING_KILLS.add(new PendingKill(target.method_5667(), executeAtTick, target.method_5682()));
    }

    public static void tick(MinecraftServer server) {
        if (PENDING_KILLS.isEmpty()) {
            return;
        }

        int currentTick = server.method_3780();
        Iterator<PendingKill> iterator = PENDING_KILLS.iterator();
        while (iterator.hasNext()) {
            PendingKill pendingKill = iterator.next();
            if (pendingKill.server() == server && currentTick < pendingKill.executeAtTick()) {
                continue;
            }

            class_3222 target = server.method_3760().method_14602(pendingKill.targetUuid());
            // A target who is offline or already dead when the time comes is skipped, and the
            // entry is still removed, so each schedule fires at most once. A schedule made on
            // another server is dropped unfired.
            if (pendingKill.server() == server && target != null && target.method_5805()) {
                // The damage source is built from the HEART_ATTACK entry of the server's damage
                // type registry and dealt as Float.MAX_VALUE damage.
                class_1282 heartAttack = new class_1282(server.method_30611().method_30530(class_7924.field_42534).method_40290(ModDamageTypes.HEART_ATTACK));
                target.method_5643(heartAttack, Float.MAX_VALUE);
            }
            iterator.remove();
        }
    }

    private record PendingKill(UUID targetUuid, int executeAtTick, MinecraftServer server) {
    }
}
