/*
 * On the server, while random crafting is enabled, replaces a crafting result with an item picked
 * at random for each player. The player object supplies, through IRandomCraftSession, a map from
 * each original output item to its substitute and the refresh cycle that map belongs to. The map
 * is emptied whenever RandomCraftTask reports a new cycle, so a player's substitutes stay fixed
 * within a cycle and are drawn again in the next one.
 */
package com.ixlerix.nfafun.mixin.server;

import com.ixlerix.nfafun.server.config.RandomCraftConfig;
import com.ixlerix.nfafun.server.crafting.IRandomCraftSession;
import com.ixlerix.nfafun.server.task.RandomCraftTask;

import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1714;
import net.minecraft.class_1731;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_3955;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_8566;
import net.minecraft.class_8786;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1714.class)
public abstract class CraftingScreenHandlerMixin {
    /**
     * Runs when the target static method finishes, after it has written slot 0 of resultInventory,
     * so this code reads and overrides that final output.
     */
    @Inject(method = "method_17399", at = @At("TAIL"))
    private static void onUpdateResult(class_1703 handler, class_1937 world, class_1657 player, class_8566 craftingInventory, class_1731 resultInventory, class_8786<class_3955> recipe, CallbackInfo ci) {
        if (!RandomCraftConfig.isRandomCraftEnabled) return;
        if (world.field_9236) return; // Server side only

        class_1799 currentOutput = resultInventory.method_5438(0);
        // When method_7960 is true for the output, nothing is replaced.
        if (currentOutput.method_7960()) return;

        // Players whose object does not implement IRandomCraftSession keep the normal output.
        if (player instanceof IRandomCraftSession session) {
            // 检查周期
            long currentCycle = RandomCraftTask.getRefreshCycle();
            // Checking the stored cycle before using the map means a map from an earlier cycle is
            // emptied and restamped once, on the first craft in the new cycle.
            if (session.nfafun$getSessionCycle() != currentCycle) {
                session.nfafun$clearSessionMap();
                session.nfafun$setSessionCycle(currentCycle);
            }

            Map<class_1792, class_1792> sessionMap = session.nfafun$getSessionMap();
            class_1792 originalItem = currentOutput.method_7909();
            int count = currentOutput.method_7947();

            // Get or compute the session-specific random item for this output item
            class_1792 randomItem = sessionMap.computeIfAbsent(originalItem, k -> {
                Optional<class_6880.class_6883<class_1792>> randomEntry = class_7923.field_41178.method_10240(world.method_8409());
                return randomEntry.map(class_6880::comp_349).orElse(class_1802.field_8162);
            });

            // A field_8162 result leaves the original output in place. Example: crafting 4 of an
            // item mapped to one whose method_7882 is 1 produces a stack of 1.
            if (randomItem != class_1802.field_8162) {
                // Only the item and the count, capped at the random item's stack size, carry over;
                // nothing else from the original stack is copied.
                class_1799 newOutput = new class_1799(randomItem, Math.min(count, randomItem.method_7882()));
                // Set the result in the inventory to the random item
                resultInventory.method_5447(0, newOutput);
            }
        }
    }
}
