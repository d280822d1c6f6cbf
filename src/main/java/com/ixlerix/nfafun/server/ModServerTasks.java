/*
 * Attaches nine per-tick handlers to the end-of-server-tick event, so each game mode task and the
 * action bar updater runs once after every server tick. Fabric invokes these listeners in the
 * order they are registered, so ActionBarManager runs last and sees whatever the other tasks
 * changed in the same tick.
 */
package com.ixlerix.nfafun.server;

import com.ixlerix.nfafun.server.event.ActionBarManager;
import com.ixlerix.nfafun.server.event.PlayerDamageSwapHandler;
import com.ixlerix.nfafun.server.task.ChunkBuffTask;
import com.ixlerix.nfafun.server.task.DeathNoteTask;
import com.ixlerix.nfafun.server.task.ExperienceHunterTask;
import com.ixlerix.nfafun.server.task.ItemClearerTask;
import com.ixlerix.nfafun.server.task.NightVisionTask;
import com.ixlerix.nfafun.server.task.ProximityDeathTask;
import com.ixlerix.nfafun.server.task.RandomCraftTask;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

public class ModServerTasks {
    public static void register() {

        // Calling register a second time would attach every handler again, and each would then run
        // twice per tick.
        ServerTickEvents.END_SERVER_TICK.register(PlayerDamageSwapHandler::onServerTick);
        ServerTickEvents.END_SERVER_TICK.register(DeathNoteTask::tick);
        ServerTickEvents.END_SERVER_TICK.register(ItemClearerTask::tick);
        ServerTickEvents.END_SERVER_TICK.register(NightVisionTask::tick);
        ServerTickEvents.END_SERVER_TICK.register(RandomCraftTask::tick);
        ServerTickEvents.END_SERVER_TICK.register(ChunkBuffTask::tick);
        ServerTickEvents.END_SERVER_TICK.register(ExperienceHunterTask::tick);
        ServerTickEvents.END_SERVER_TICK.register(ProximityDeathTask::tick);
        ServerTickEvents.END_SERVER_TICK.register(ActionBarManager::tick);
    }
}
