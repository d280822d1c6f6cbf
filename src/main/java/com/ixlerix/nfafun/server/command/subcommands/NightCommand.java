/*
 * Provides enable and disable subcommands for the server-wide night vision module, storing the
 * flag in the NightModuleState obtained from the running server and announcing it through the
 * server's player list.
 */
package com.ixlerix.nfafun.server.command.subcommands;

import com.ixlerix.nfafun.server.config.NightModuleState;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

public class NightCommand {

    public static LiteralArgumentBuilder<class_2168> build() {
        return class_2170.method_9247("night")
                .then(class_2170.method_9247("enable")
                        .executes(context -> setNightState(context, true)))
                .then(class_2170.method_9247("disable")
                        .executes(context -> setNightState(context, false)));
    }

    private static int setNightState(CommandContext<class_2168> context, boolean enable) {
        // The state object is looked up on every call rather than cached, so each invocation
        // writes to whatever getServerState returns for the current server.
        NightModuleState state = NightModuleState.getServerState(context.getSource().method_9211());
        state.setEnabled(enable);

        class_5250 message = class_2561.method_43470("[NFA] ").method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43470("全服夜视模块已" + (enable ? "启用" : "禁用"))
                        .method_27692(enable ? class_124.field_1060 : class_124.field_1061));

        context.getSource().method_9211().method_3760().method_43514(message, false);
        // Always returns 1; repeating the current state still rewrites it and resends the message.
        return 1;
    }
}
