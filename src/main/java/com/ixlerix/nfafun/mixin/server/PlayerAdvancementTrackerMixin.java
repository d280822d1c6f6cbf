/*
 * Detects the moment a criterion grant finishes an advancement, then notifies
 * AdvancementRaidHandler and then ExperienceHunterHandler with the tracker's player. A HEAD hook
 * records whether the advancement was already done. A RETURN hook on the same method compares that
 * with the progress afterwards, and the two share the result through one field on each tracker.
 */
package com.ixlerix.nfafun.mixin.server;

import com.ixlerix.nfafun.server.event.AdvancementRaidHandler;
import com.ixlerix.nfafun.server.event.ExperienceHunterHandler;

import net.minecraft.class_167;
import net.minecraft.class_2985;
import net.minecraft.class_3222;
import net.minecraft.class_8779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2985.class)
public abstract class PlayerAdvancementTrackerMixin {
    @Shadow
    private class_3222 field_13391;

    @Shadow
    public abstract class_167 method_12882(class_8779 advancement);

    @Unique
    private boolean nfa$wasDone;

    @Inject(method = "method_12878", at = @At("HEAD"))
    private void nfa$beforeGrantCriterion(class_8779 advancement, String criterionName, CallbackInfoReturnable<Boolean> cir) {
        nfa$wasDone = method_12882(advancement).method_740();
    }

    @Inject(method = "method_12878", at = @At("RETURN"))
    private void nfa$onGrantCriterion(class_8779 advancement, String criterionName, CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValue()) return; // Only proceed if criterion was actually granted

        if (criterionName.isEmpty()) return; // Safely ignore empty criterion names

        // Check that this grant completed the advancement, which was not complete before it
        if (nfa$wasDone || !method_12882(advancement).method_740()) return;

        // Example: an advancement with two criteria and one already granted is not done before the
        // call; granting the second finishes it, so both handlers run, while a later grant sees
        // the stored flag true and stops.
        AdvancementRaidHandler.onAdvancementCompleted(field_13391, advancement);
        ExperienceHunterHandler.onAdvancementCompleted(field_13391, advancement);
    }
}
