/*
 * Hands each packet that reaches method_12053 to DeathNoteBookHandler, together with this
 * connection's player, before the original handling runs. The hook never cancels, so the original
 * method still processes the packet afterwards.
 */
package com.ixlerix.nfafun.mixin.server;

import com.ixlerix.nfafun.server.event.DeathNoteBookHandler;

import net.minecraft.class_2820;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3244.class)
public abstract class ServerPlayNetworkHandlerMixin {
    @Shadow
    public class_3222 field_14140;

    @Inject(method = "method_12053", at = @At("HEAD"))
    private void onBookUpdate(class_2820 packet, CallbackInfo ci) {
        DeathNoteBookHandler.tryHandleBookUpdate(this.field_14140, packet);
    }
}
