/*
 * Switches the damage swap module via SwapModuleConfig and keeps it exclusive with the transfer
 * module: turning swap on also turns TransferModuleConfig off. The result is announced through the
 * server, with an extra note when the transfer module was switched off.
 */
package com.ixlerix.nfafun.server.command.subcommands;

import com.ixlerix.nfafun.server.config.SwapModuleConfig;
import com.ixlerix.nfafun.server.config.TransferModuleConfig;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

public class SwapCommand {

    /**
     * 构建 swap 命令树
     */
    public static LiteralArgumentBuilder<class_2168> build() {
        return class_2170.method_9247("swap")
            .then(class_2170.method_9247("enable")
                .executes(context -> setSwapState(context, true)))
            .then(class_2170.method_9247("disable")
                .executes(context -> setSwapState(context, false)));
    }

    /**
     * 设置受伤交换模块状态
     *
     * 与 transfer 命令互斥：启用一个时自动禁用另一个
     */
    private static int setSwapState(CommandContext<class_2168> context, boolean enable) {
        SwapModuleConfig.isSwapEnabled = enable;

        /* 与 transfer 模块互斥：启用当前模块时自动禁用伤害转移模块 */
        boolean autoDisabled = false;
        // Only enabling forces the other module off; disabling swap leaves transfer unchanged, so
        // after this call the two are never both on. For example, with transfer on, "swap enable"
        // sets swap true and transfer false, and the message gains the note.
        if (enable && TransferModuleConfig.isTransferEnabled) {
            TransferModuleConfig.isTransferEnabled = false;
            autoDisabled = true;
        }

        class_5250 message = class_2561.method_43470("[NFA] ").method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43470("受伤交换模块已" + (enable ? "启用" : "禁用"))
                        .method_27692(enable ? class_124.field_1060 : class_124.field_1061));

        /* 提示用户互斥模块已自动禁用 */
        if (autoDisabled) {
            // The note is appended only when transfer was actually on, so enabling while transfer
            // is already off gives the plain message.
            message.method_10852(class_2561.method_43470("（已自动禁用伤害转移）")
                    .method_27692(class_124.field_1080));
        }

        context.getSource().method_9211().method_3760().method_43514(message, false);

        return Command.SINGLE_SUCCESS;
    }
}
