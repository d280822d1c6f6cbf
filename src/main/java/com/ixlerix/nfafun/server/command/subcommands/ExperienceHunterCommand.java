/*
 * Controls the experience hunter mode: enable and disable set the static flag and start or stop
 * ExperienceHunterHandler, while set writes three tuning values into ExperienceHunterConfig. Only
 * the decay interval also reaches into ExperienceHunterState, rescheduling the next decay when the
 * mode is active. Messages use translation keys; toggles go to the server's player list, settings
 * reply through the command source.
 */
package com.ixlerix.nfafun.server.command.subcommands;

import com.ixlerix.nfafun.server.config.ExperienceHunterConfig;
import com.ixlerix.nfafun.server.config.ExperienceHunterState;
import com.ixlerix.nfafun.server.event.ExperienceHunterHandler;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

public class ExperienceHunterCommand {

    public static LiteralArgumentBuilder<class_2168> build() {
        // Brigadier enforces the integer bounds before any handler runs: fixed_xp and
        // decay_seconds reject values below 1 and initial_level rejects values below 0.
        return class_2170.method_9247("experience_hunter")
                .then(class_2170.method_9247("enable")
                        .executes(context -> setEnabled(context, true)))
                .then(class_2170.method_9247("disable")
                        .executes(context -> setEnabled(context, false)))
                .then(class_2170.method_9247("set")
                        .then(class_2170.method_9247("fixed_xp")
                                .then(class_2170.method_9244("value", IntegerArgumentType.integer(1))
                                        .executes(context -> setFixedXp(context, IntegerArgumentType.getInteger(context, "value")))))
                        .then(class_2170.method_9247("initial_level")
                                .then(class_2170.method_9244("value", IntegerArgumentType.integer(0))
                                        .executes(context -> setInitialLevel(context, IntegerArgumentType.getInteger(context, "value")))))
                        .then(class_2170.method_9247("decay_seconds")
                                .then(class_2170.method_9244("value", IntegerArgumentType.integer(1))
                                        .executes(context -> setDecaySeconds(context, IntegerArgumentType.getInteger(context, "value"))))));
    }

    private static int setEnabled(CommandContext<class_2168> context, boolean enable) {
        // The flag is written before start or stop is called, so those calls already see the new
        // value; stop receives false as its second argument.
        ExperienceHunterConfig.isExperienceHunterEnabled = enable;
        if (enable) {
            ExperienceHunterHandler.start(context.getSource().method_9211());
        } else {
            ExperienceHunterHandler.stop(context.getSource().method_9211(), false);
        }

        class_5250 message = class_2561.method_43470("[NFA] ")
                .method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43471(enable ? "text.nfa_fun.experience_hunter.module_enabled" : "text.nfa_fun.experience_hunter.module_disabled")
                        .method_27692(enable ? class_124.field_1060 : class_124.field_1061));

        context.getSource().method_9211().method_3760().method_43514(message, false);
        return 1;
    }

    private static int setFixedXp(CommandContext<class_2168> context, int value) {
        // Only the config value changes; nothing here recomputes state for a mode that is already
        // running.
        ExperienceHunterConfig.fixedXpPerLevel = value; // 修改配置
        return feedback(context, class_2561.method_43469("text.nfa_fun.experience_hunter.set_fixed_xp", value));
    }

    private static int setInitialLevel(CommandContext<class_2168> context, int value) {
        // As with fixed_xp, only the stored value changes here.
        ExperienceHunterConfig.initialLevel = value; // 修改配置
        return feedback(context, class_2561.method_43469("text.nfa_fun.experience_hunter.set_initial_level", value));
    }

    private static int setDecaySeconds(CommandContext<class_2168> context, int value) {
        ExperienceHunterConfig.levelDecayIntervalSeconds = value;

        // 更新下一次衰减时间点，使其立即生效
        ExperienceHunterState state = ExperienceHunterState.getServerState(context.getSource().method_9211());
        // When the mode is inactive the schedule is left alone; when active, the next decay
        // becomes the current method_3780 tick plus the new interval in ticks, so if the tick is
        // 12000 and getLevelDecayIntervalTicks returns 600 the next decay lands at 12600 and the
        // previous wait is dropped.
        if (state.isActive()) {
            state.setNextDecayTick(context.getSource().method_9211().method_3780() +
                    ExperienceHunterConfig.getLevelDecayIntervalTicks());
        }

        return feedback(context, class_2561.method_43469("text.nfa_fun.experience_hunter.set_decay_seconds", value));
    }

    private static int feedback(CommandContext<class_2168> context, class_2561 content) {
        class_5250 message = class_2561.method_43470("[NFA] ")
                .method_27692(class_124.field_1075)
                .method_10852(content.method_27661().method_27692(class_124.field_1060));

        // Unlike setEnabled, this replies through the source's method_9226 with a supplier and
        // false instead of the player list.
        context.getSource().method_9226(() -> message, false);
        return 1;
    }
}
