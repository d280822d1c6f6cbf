/*
 * While experience hunter mode is enabled and active, this code replaces two player experience
 * values by cancelling the original methods at their start: method_7349 returns the fixed
 * per-level amount and method_6110 returns zero. Both hooks look up ExperienceHunterState from the
 * player's server, and a player with no server keeps the original behaviour.
 */
package com.ixlerix.nfafun.mixin.server;

import com.ixlerix.nfafun.server.config.ExperienceHunterConfig;
import com.ixlerix.nfafun.server.config.ExperienceHunterState;

import net.minecraft.class_1657;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin {

    @Inject(method = "method_7349", at = @At("HEAD"), cancellable = true)
    private void nfa$fixedNextLevelExperience(CallbackInfoReturnable<Integer> cir) {
        class_1657 player = (class_1657) (Object) this;
        MinecraftServer server = player.method_5682();
        if (server == null || !ExperienceHunterConfig.isExperienceHunterEnabled) return;

        ExperienceHunterState state = ExperienceHunterState.getServerState(server);
        if (!state.isActive()) return;

        // Clamped to at least 1, so a configured 0 or -5 still returns 1.
        cir.setReturnValue(Math.max(1, ExperienceHunterConfig.fixedXpPerLevel));
    }

    @Inject(method = "method_6110", at = @At("HEAD"), cancellable = true)
    private void nfa$preventXpDrop(CallbackInfoReturnable<Integer> cir) {
        class_1657 player = (class_1657) (Object) this;
        MinecraftServer server = player.method_5682();
        if (server == null || !ExperienceHunterConfig.isExperienceHunterEnabled) return;

        ExperienceHunterState state = ExperienceHunterState.getServerState(server);
        if (!state.isActive()) return;

        // Setting a return value at HEAD cancels the call, so the original body is skipped
        // entirely.
        cir.setReturnValue(0);
    }
}
