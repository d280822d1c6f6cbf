/*
 * Rewrites the experience an entity yields while experience hunter mode is enabled in config and
 * active in the server's saved state. The type checks run in a fixed order and the first match
 * decides the value. Players keep the original value, class_1569 entities double it, and
 * class_1439, class_1646, class_1429 and class_5354 entities get their configured fixed amounts.
 * Any other entity gets neutralXp.
 */
package com.ixlerix.nfafun.mixin.server;

import com.ixlerix.nfafun.server.config.ExperienceHunterConfig;
import com.ixlerix.nfafun.server.config.ExperienceHunterState;

import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1439;
import net.minecraft.class_1569;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_5354;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    /**
     * Injected at return, so cir already holds the computed value; entities with no server from
     * method_5682 are left untouched.
     */
    @Inject(method = "method_59923", at = @At("RETURN"), cancellable = true)
    private void nfa$modifyExperienceDrop(CallbackInfoReturnable<Integer> cir) {
        class_1309 entity = (class_1309) (Object) this;
        MinecraftServer server = entity.method_5682();
        if (server == null || !ExperienceHunterConfig.isExperienceHunterEnabled) return;

        ExperienceHunterState state = ExperienceHunterState.getServerState(server);
        if (!state.isActive()) return;
        if (entity instanceof class_1657) return;

        // Monsters drop double their normal experience
        if (entity instanceof class_1569) {
            // A negative base is clamped first, so -3 becomes 0 and 7 becomes 14.
            int baseXp = Math.max(0, cir.getReturnValue());
            cir.setReturnValue(baseXp * 2);
            return;
        }

        if (entity instanceof class_1439) {
            // Configured amounts are clamped at 0, so a negative setting yields no experience
            // instead of a negative value.
            cir.setReturnValue(Math.max(0, ExperienceHunterConfig.ironGolemXp));
            return;
        }

        if (entity instanceof class_1646) {
            cir.setReturnValue(Math.max(0, ExperienceHunterConfig.villagerXp));
            return;
        }

        if (entity instanceof class_1429) {
            cir.setReturnValue(Math.max(0, ExperienceHunterConfig.animalXp));
            return;
        }

        if (entity instanceof class_5354) {
            cir.setReturnValue(Math.max(0, ExperienceHunterConfig.neutralXp));
            return;
        }

        // Entities matching none of the types above also get neutralXp.
        cir.setReturnValue(Math.max(0, ExperienceHunterConfig.neutralXp));
    }
}
