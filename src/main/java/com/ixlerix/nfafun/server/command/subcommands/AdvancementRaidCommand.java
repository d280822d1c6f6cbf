/*
 * Provides enable and disable subcommands that write the static
 * AdvancementRaidConfig.isAdvancementRaidEnabled flag and announce the new state through the
 * server's player list.
 */
package com.ixlerix.nfafun.server.command.subcommands;

import com.ixlerix.nfafun.server.config.AdvancementRaidConfig;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

public class AdvancementRaidCommand {

    public static LiteralArgumentBuilder<class_2168> build() {
        return class_2170.method_9247("advancementraid")
                .then(class_2170.method_9247("enable")
                        .executes(context -> setRaidState(context, true)))
                .then(class_2170.method_9247("disable")
                        .executes(context -> setRaidState(context, false)));
    }

    private static int setRaidState(CommandContext<class_2168> context, boolean enable) {
        // Repeating the current state is harmless: the flag is simply overwritten and the message
        // is sent again.
        AdvancementRaidConfig.isAdvancementRaidEnabled = enable;

        // The prefix is styled with field_1075, and the status text with field_1060 when enabling
        // or field_1061 when disabling.
        class_5250 message = class_2561.method_43470("[NFA] ").method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43470("成就首通袭击玩法已" + (enable ? "启用" : "禁用"))
                        .method_27692(enable ? class_124.field_1060 : class_124.field_1061));

        // Unlike ChunkBuffCommand, which replies only to the caller, this goes through the
        // server's method_3760().method_43514.
        context.getSource().method_9211().method_3760().method_43514(message, false);
        return 1;
    }
}
