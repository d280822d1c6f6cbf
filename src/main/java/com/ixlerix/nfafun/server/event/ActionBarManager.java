/*
 * Queues one action-bar message per player and shows it for a set number of server ticks. send and
 * broadcast only record offers in pendingEntries; within one tick the highest priority wins, and
 * on equal priority the later offer wins. tick promotes every pending offer into activeEntries,
 * replacing whatever was showing regardless of its priority. It then re-sends each active message
 * every tick until its expiry tick, clears the bar, and drops entries for players the server no
 * longer finds. All state is static and held in unsynchronized HashMaps.
 */
package com.ixlerix.nfafun.server.event;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class ActionBarManager {
    /**
     * The message currently shown per player UUID and the server tick at which it stops; tick
     * keeps entries until they expire or the player can no longer be found.
     */
    private static final Map<UUID, DisplayEntry> activeEntries = new HashMap<>();
    /**
     * Offers collected since the last tick, at most one per player; tick moves all of them into
     * activeEntries and empties this map.
     */
    private static final Map<UUID, PendingEntry> pendingEntries = new HashMap<>();
    /**
     * Grows by one per offer, so a larger value always means a later offer when priorities tie.
     */
    private static long eventSequence = 0L;
    /**
     * The server whose tick counter the stored expiry ticks refer to.
     */
    private static MinecraftServer activeServer;

    private ActionBarManager() {
    }

    /**
     * A null player is ignored rather than queued.
     */
    public static void send(class_3222 player, class_2561 message, int priority, int durationTicks) {
        if (player == null) {
            return;
        }
        offer(player.method_5667(), message, priority, durationTicks);
    }

    /**
     * Each listed player gets its own offer with its own sequence number, so a tie with that
     * player's earlier offer is won by the broadcast.
     */
    public static void broadcast(MinecraftServer server, class_2561 message, int priority, int durationTicks) {
        for (class_3222 player : server.method_3760().method_14571()) {
            offer(player.method_5667(), message, priority, durationTicks);
        }
    }

    public static void tick(MinecraftServer server) {
        final int currentTick = server.method_3780();
        // Expiry ticks counted on another server mean nothing on this one.
        if (server != activeServer) {
            activeEntries.clear();
            activeServer = server;
        }
        // Priority only decides between offers made in the same tick; once promoted, a new offer
        // next tick replaces even a higher-priority message that is still showing.
        for (Map.Entry<UUID, PendingEntry> entry : pendingEntries.entrySet()) {
            PendingEntry pending = entry.getValue();
            int expireTick = currentTick + pending.durationTicks();
            activeEntries.put(entry.getKey(), new DisplayEntry(pending.message(), expireTick));
        }
        pendingEntries.clear();

        for (class_3222 player : server.method_3760().method_14571()) {
            UUID playerId = player.method_5667();
            DisplayEntry active = activeEntries.get(playerId);
            if (active == null) {
                continue;
            }

            // With currentTick 100 and a duration of 2, expireTick is 102: the message is sent at
            // ticks 100 and 101, and at tick 102 the bar is cleared and the entry removed.
            if (currentTick < active.expireTick()) {
                player.method_7353(active.message(), true);
            } else {
                // An empty text is sent so the last message does not linger on the bar after
                // expiry.
                player.method_7353(class_2561.method_43473(), true);
                activeEntries.remove(playerId);
            }
        }

        // Removes entries whose UUID no longer resolves to a player, so activeEntries does not
        // keep growing with disconnected players.
        Iterator<Map.Entry<UUID, DisplayEntry>> iterator = activeEntries.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, DisplayEntry> entry = iterator.next();
            if (server.method_3760().method_14602(entry.getKey()) == null) {
                iterator.remove();
            }
        }
    }

    private static void offer(UUID playerId, class_2561 message, int priority, int durationTicks) {
        // Durations of zero or below become 1; for example, a duration of -5 still shows the
        // message for one tick.
        PendingEntry incoming = new PendingEntry(message, priority, Math.max(1, durationTicks), ++eventSequence);
        PendingEntry current = pendingEntries.get(playerId);
        if (current == null || shouldReplace(current, incoming)) {
            pendingEntries.put(playerId, incoming);
        }
    }

    /**
     * Higher priority replaces; lower never does; equal priority replaces only if the incoming
     * offer has the larger sequence, so offers at 85 then 95 keep the 95 one.
     */
    private static boolean shouldReplace(PendingEntry current, PendingEntry incoming) {
        if (incoming.priority() > current.priority()) {
            return true;
        }
        if (incoming.priority() < current.priority()) {
            return false;
        }
        return incoming.sequence() > current.sequence();
    }

    private record PendingEntry(class_2561 message, int priority, int durationTicks, long sequence) {
    }

    private record DisplayEntry(class_2561 message, int expireTick) {
    }
}
