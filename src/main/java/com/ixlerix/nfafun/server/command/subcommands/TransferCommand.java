/*
 * Switches the damage transfer module via TransferModuleConfig and keeps it exclusive with the
 * swap module: turning transfer on also turns SwapModuleConfig off. The result is announced
 * through the server, with an extra note when swap was switched off.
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

public class TransferCommand {

    /**
     * 构建 transfer 命令树
     */
    public static LiteralArgumentBuilder<class_2168> build() {
        return class_2170.method_9247("transfer")
            .then(class_2170.method_9247("enable")
                .executes(context -> setTransferState(context, true)))
            .then(class_2170.method_9247("disable")
                .executes(context -> setTransferState(context, false)));
    }

    /**
     * 设置伤害转移模块状态
     *
     * 与 swap 命令互斥：启用一个时自动禁用另一个
     */
    private static int setTransferState(CommandContext<class_2168> context, boolean enable) {
        TransferModuleConfig.isTransferEnabled = enable;

        /* 与 swap 模块互斥：启用当前模块时自动禁用交换模块 */
        boolean autoDisabled = false;
        // Only enabling forces swap off; disabling transfer leaves swap unchanged. For example,
        // with swap on, "transfer enable" sets transfer true and swap false, so after this call
        // both are never on.
        if (enable && SwapModuleConfig.isSwapEnabled) {
            SwapModuleConfig.isSwapEnabled = false;
            autoDisabled = true;
        }

        class_5250 message = class_2561.method_43470("[NFA] ").method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43470("伤害转移模块已" + (enable ? "启用" : "禁用"))
                        .method_27692(enable ? class_124.field_1060 : class_124.field_1061));

        /* 提示用户互斥模块已自动禁用 */
        if (autoDisabled) {
            // The note is added only when swap was really on, so enabling transfer while swap is
            // already off gives the plain message.
            message.method_10852(class_2561.method_43470("（已自动禁用受伤交换）")
                    .method_27692(class_124.field_1080));
        }

        context.getSource().method_9211().method_3760().method_43514(message, false);

        return Command.SINGLE_SUCCESS;
    }
}
