/*
 * Builds the random_craft subtree, which toggles RandomCraftConfig.isRandomCraftEnabled, stores a
 * refresh interval in minutes, or asks RandomCraftTask to refresh at once using the server from
 * the command source. Every branch builds a message, sends it through the server and returns
 * Command.SINGLE_SUCCESS.
 */
package com.ixlerix.nfafun.server.command.subcommands;

import com.ixlerix.nfafun.server.config.RandomCraftConfig;
import com.ixlerix.nfafun.server.task.RandomCraftTask;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

public class RandomCraftCommand {

    /**
     * 构建 random_craft 命令树
     */
    public static LiteralArgumentBuilder<class_2168> build() {
        // The minutes argument has a lower bound of 1 and no upper bound, so any positive int
        // passes; "set 0" is rejected by the parser before setRefreshInterval runs.
        return class_2170.method_9247("random_craft")
            .then(class_2170.method_9247("enable")
                .executes(context -> setRandomCraftState(context, true)))
            .then(class_2170.method_9247("disable")
                .executes(context -> setRandomCraftState(context, false)))
            .then(class_2170.method_9247("refresh")
                .executes(RandomCraftCommand::refreshNow))
            .then(class_2170.method_9247("set")
                .then(class_2170.method_9244("minutes", IntegerArgumentType.integer(1))
                    .executes(context -> setRefreshInterval(context, IntegerArgumentType.getInteger(context, "minutes")))));
    }

    /**
     * 设置第四领域随机合成模块状态
     */
    private static int setRandomCraftState(CommandContext<class_2168> context, boolean enable) {
        // Only the flag changes; nothing here starts, stops or resets RandomCraftTask, so any
        // effect depends on the task reading this field.
        RandomCraftConfig.isRandomCraftEnabled = enable;

        class_5250 message = class_2561.method_43470("[NFA] ").method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43470("第四领域随机合成模块已" + (enable ? "启用" : "禁用"))
                        .method_27692(enable ? class_124.field_1060 : class_124.field_1061));

        context.getSource().method_9211().method_3760().method_43514(message, false);
        return Command.SINGLE_SUCCESS;
    }

    /**
     * 设置第四领域随机合成刷新周期
     */
    private static int setRefreshInterval(CommandContext<class_2168> context, int minutes) {
        // Stored exactly as given; for example, "set 30" stores 30. This method does not touch the
        // task's current countdown.
        RandomCraftConfig.refreshIntervalMinutes = minutes;

        class_5250 message = class_2561.method_43470("[NFA] ").method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43470("第四领域随机合成刷新周期已设置为 " + minutes + " 分钟")
                        .method_27692(class_124.field_1060));

        context.getSource().method_9211().method_3760().method_43514(message, false);
        return Command.SINGLE_SUCCESS;
    }

    /**
     * 立即刷新随机配方，并重置计时
     */
    private static int refreshNow(CommandContext<class_2168> context) {
        // The refresh runs before the message is built, so the announcement is reached only if
        // forceRefresh returns normally.
        RandomCraftTask.forceRefresh(context.getSource().method_9211());
        class_5250 message = class_2561.method_43470("[NFA] ").method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43470("第四领域随机合成配方已强制刷新，并重置刷新计时")
                        .method_27692(class_124.field_1060));

        context.getSource().method_9211().method_3760().method_43514(message, false);
        return Command.SINGLE_SUCCESS;
    }

}
