/*
 * Controls the dropped-item clearer: enable and disable write the flag held in ItemClearerState
 * for this server, and clear runs an immediate cleanup through ItemClearerTask. Every result is
 * announced through the server's player list rather than only to the caller.
 */
package com.ixlerix.nfafun.server.command.subcommands;

import com.ixlerix.nfafun.server.config.ItemClearerState;
import com.ixlerix.nfafun.server.task.ItemClearerTask;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

public class ClearerCommand {

    public static LiteralArgumentBuilder<class_2168> build() {
        return class_2170.method_9247("clearer")
                .then(class_2170.method_9247("enable")
                        .executes(context -> setClearerState(context, true)))
                .then(class_2170.method_9247("disable")
                        .executes(context -> setClearerState(context, false)))
                .then(class_2170.method_9247("clear")
                        .executes(context -> executeManualClear(context.getSource())));
    }

    private static int setClearerState(CommandContext<class_2168> context, boolean enable) {
        // Unlike the static config flags of other modes, this state object is fetched from the
        // running server on each call, and changes go through its setEnabled method.
        ItemClearerState state = ItemClearerState.getServerState(context.getSource().method_9211());
        state.setEnabled(enable);

        class_5250 message = class_2561.method_43470("[NFA] ").method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43470("自动清理掉落物模块已" + (enable ? "启用" : "禁用"))
                        .method_27692(enable ? class_124.field_1060 : class_124.field_1061));

        context.getSource().method_9211().method_3760().method_43514(message, false);
        return 1;
    }

    private static int executeManualClear(class_2168 source) {
        // The manual clear runs whether or not the module is enabled, and the timer is reset
        // afterwards so the automatic countdown restarts from this clear.
        ItemClearerTask.clearItems(source.method_9211());
        ItemClearerTask.resetTimer();

        class_5250 message = class_2561.method_43470("[NFA] ").method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43470("已手动清理掉落物，并重置自动清理倒计时").method_27692(class_124.field_1060));

        source.method_9211().method_3760().method_43514(message, false);

        return 1;
    }
}
