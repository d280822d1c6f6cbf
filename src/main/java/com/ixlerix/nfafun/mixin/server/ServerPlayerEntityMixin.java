/*
 * Adds per-player state and hooks to the player class. It stores the random crafting map and its
 * cycle for the crafting mixin, routes damage through the transfer and swap handlers, and reports
 * class_1510 kills. During experience hunter mode it blocks game mode changes for locked players
 * and carries experience across death and respawn. The death hook saves a reduced level and points
 * in ExperienceHunterState, and the respawn hook on the new player object takes them and applies
 * them.
 */
package com.ixlerix.nfafun.mixin.server;

import com.ixlerix.nfafun.server.config.ExperienceHunterConfig;
import com.ixlerix.nfafun.server.config.ExperienceHunterState;
import com.ixlerix.nfafun.server.crafting.IRandomCraftSession;
import com.ixlerix.nfafun.server.event.ExperienceHunterHandler;
import com.ixlerix.nfafun.server.event.PlayerDamageSwapHandler;
import com.ixlerix.nfafun.server.event.PlayerDamageTransferHandler;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1510;
import net.minecraft.class_1792;
import net.minecraft.class_1934;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
public abstract class ServerPlayerEntityMixin implements IRandomCraftSession {
    @Unique
    private final Map<class_1792, class_1792> nfafun$randomCraftMap = new HashMap<>();
    @Unique
    private long nfafun$sessionCycle = Long.MIN_VALUE;

    @Override
    public Map<class_1792, class_1792> nfafun$getSessionMap() {
        // Returns the live map, so entries added with computeIfAbsent by the crafting mixin
        // persist here.
        return nfafun$randomCraftMap;
    }

    @Override
    public void nfafun$clearSessionMap() {
        nfafun$randomCraftMap.clear();
    }

    @Override
    public long nfafun$getSessionCycle() {
        return nfafun$sessionCycle;
    }

    @Override
    public void nfafun$setSessionCycle(long cycle) {
        nfafun$sessionCycle = cycle;
    }

    @Inject(method = "method_5643", at = @At("RETURN"))
    private void nfa$onDamageReturn(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Swap handling runs only when the damage call returned true.
        if (cir.getReturnValue()) {
            class_3222 player = (class_3222) (Object) this;
            PlayerDamageSwapHandler.onPlayerDamaged(player, source, amount);
        }
    }

    @Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
    private void nfa$onDamageHead(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_3222 player = (class_3222) (Object) this;
        // When the transfer handler takes the damage, the call is cancelled with false, so this
        // player takes none of it.
        if (PlayerDamageTransferHandler.tryTransferDamage(player, source, amount)) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "method_5716", at = @At("RETURN"))
    private void nfa$onKilledEntity(class_1297 entityKilled, int score, class_1282 damageSource, CallbackInfo ci) {
        // Kills of any other entity type are ignored.
        if (!(entityKilled instanceof class_1510)) return;

        class_3222 player = (class_3222) (Object) this;
        ExperienceHunterHandler.onDragonKilled(player);
    }

    @Inject(method = "method_7336", at = @At("HEAD"), cancellable = true)
    private void nfa$lockSpectator(class_1934 gameMode, CallbackInfoReturnable<Boolean> cir) {
        // Switching to field_9219 is never blocked; any other target mode is refused for players
        // in the locked set.
        if (gameMode == class_1934.field_9219) return;

        class_3222 player = (class_3222) (Object) this;
        MinecraftServer server = player.method_5682();
        if (server == null || !ExperienceHunterConfig.isExperienceHunterEnabled) return;

        ExperienceHunterState state = ExperienceHunterState.getServerState(server);
        if (!state.isActive()) return;

        if (!state.getSpectatorLockedPlayers().contains(player.method_5667())) return;

        // Returning false at HEAD cancels the mode change.
        cir.setReturnValue(false);
    }

    @Inject(method = "method_6078", at = @At("HEAD"))
    private void nfa$cacheExperienceOnDeath(class_1282 damageSource, CallbackInfo ci) {
        class_3222 player = (class_3222) (Object) this;
        MinecraftServer server = player.method_5682();
        if (server == null || !ExperienceHunterConfig.isExperienceHunterEnabled) return;

        ExperienceHunterState state = ExperienceHunterState.getServerState(server);
        if (!state.isActive()) return;

        // Read at HEAD, before the original body runs. Points are rebuilt as the progress fraction
        // times method_7349, which PlayerEntityMixin fixes while the mode is active. Example:
        // level 5 with 0.5 progress and fixedXpPerLevel 100 stores level 4 and 50 points, while at
        // level 1 or 0 the stored level is 0 and the points are dropped.
        int currentLevel = Math.max(0, player.field_7520);
        int currentPoints = Math.max(0, Math.round(player.field_7510 * player.method_7349()));
        int restoredLevel = Math.max(0, currentLevel - 1);
        if (restoredLevel <= 0) {
            currentPoints = 0;
        }

        state.setPendingExperienceRestore(player.method_5667(), restoredLevel, currentPoints);
    }

    @Inject(method = "method_14203", at = @At("RETURN"))
    private void nfa$restoreExperienceAfterRespawn(class_3222 oldPlayer, boolean alive, CallbackInfo ci) {
        class_3222 player = (class_3222) (Object) this;
        MinecraftServer server = player.method_5682();
        if (server == null || !ExperienceHunterConfig.isExperienceHunterEnabled) return;

        ExperienceHunterState state = ExperienceHunterState.getServerState(server);
        if (!state.isActive()) return;

        ExperienceHunterState.PendingExperience pending = state.takePendingExperienceRestore(player.method_5667());
        // When no pending entry is returned, the new player's experience is left unchanged.
        if (pending == null) return;

        player.method_14252(pending.level());
        // maxPoints is read after the level is set and keeps points one below a full level: a size
        // of 100 caps them at 99, and a size of 1 or less caps them at 0.
        int maxPoints = Math.max(1, player.method_7349()) - 1;
        player.method_14228(Math.min(maxPoints, Math.max(0, pending.points())));
    }
}
