/*
 * Builds the proximity command subtree, whose branches write straight into the static fields of
 * ProximityDeathConfig and then report the change. enable and disable flip one flag and announce
 * it through the server. range, time and threshold each take a bounded numeric argument, store it
 * unchanged and reply through the command source. status reads every field back, including
 * debuffDuration, which no branch here sets. The handlers share only those static fields, so
 * status shows whatever the last write left.
 */
package com.ixlerix.nfafun.server.command.subcommands;

import com.ixlerix.nfafun.server.config.ProximityDeathConfig;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public class ProximityCommand {
    
    /**
     * 构建 proximity 命令树
     */
    public static LiteralArgumentBuilder<class_2168> build() {
        // The parser enforces the argument bounds before any handler runs, so "range 150" or "time
        // 5" never reaches setRange or setTime, while edge values such as "threshold 0" or "range
        // 1.0" are accepted.
        return class_2170.method_9247("proximity")
            .then(class_2170.method_9247("enable")
                .executes(context -> setState(context, true)))
            .then(class_2170.method_9247("disable")
                .executes(context -> setState(context, false)))
            .then(class_2170.method_9247("range")
                .then(class_2170.method_9244("value", DoubleArgumentType.doubleArg(1.0, 100.0))
                    .executes(ProximityCommand::setRange)))
            .then(class_2170.method_9247("time")
                .then(class_2170.method_9244("seconds", IntegerArgumentType.integer(10, 600))
                    .executes(ProximityCommand::setTime)))
            .then(class_2170.method_9247("threshold")
                .then(class_2170.method_9244("seconds", IntegerArgumentType.integer(0, 60))
                    .executes(ProximityCommand::setThreshold)))
            .then(class_2170.method_9247("status")
                .executes(ProximityCommand::showStatus));
    }
    
    /**
     * 设置启用状态
     */
    private static int setState(CommandContext<class_2168> ctx, boolean state) {
        // The flag is written before the message is built, so the announcement reflects the new
        // state; repeating "enable" when already enabled still stores true and announces again.
        ProximityDeathConfig.isEnabled = state;
        // Unlike the numeric setters, this goes out through the server taken from the source
        // rather than the source's own reply call; state picks both the word and the formatting of
        // the second component.
        ctx.getSource().method_9211().method_3760().method_43514(
            class_2561.method_43470("[NFA] ").method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43470("靠近死亡玩法已" + (state ? "启用" : "禁用"))
                    .method_27692(state ? class_124.field_1060 : class_124.field_1061)),
            false);
        // Returning 1 reports a single success to Brigadier; every handler in this class returns
        // 1.
        return 1;
    }
    
    /**
     * 设置检测范围
     */
    private static int setRange(CommandContext<class_2168> ctx) {
        // The argument type has already limited this to 1.0–100.0, so no check is needed here; for
        // example, "range 12.5" stores 12.5 and echoes "12.5 格".
        double value = DoubleArgumentType.getDouble(ctx, "value");
        ProximityDeathConfig.detectionRange = value;
        // The text is passed as a supplier and built only when the source sends it; the lambda
        // captures the local value, so it echoes exactly what was stored. This call passes true,
        // whereas showStatus passes false.
        ctx.getSource().method_9226(() -> 
            class_2561.method_43470("[NFA] ").method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43470("检测范围已设置为: " + value + " 格").method_27692(class_124.field_1060)),
            true);
        return 1;
    }
    
    /**
     * 设置累积满时间
     */
    private static int setTime(CommandContext<class_2168> ctx) {
        // The argument limits this to 10–600 whole seconds, and it is stored without conversion.
        int seconds = IntegerArgumentType.getInteger(ctx, "seconds");
        ProximityDeathConfig.fullAccumulationSeconds = seconds;
        ctx.getSource().method_9226(() -> 
            class_2561.method_43470("[NFA] ").method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43470("累积满时间已设置为: " + seconds + " 秒").method_27692(class_124.field_1060)),
            true);
        return 1;
    }
    
    /**
     * 设置Debuff阈值
     */
    private static int setThreshold(CommandContext<class_2168> ctx) {
        // The argument limits this to 0–60, and zero is stored like any other value; nothing here
        // compares it with fullAccumulationSeconds, so for example time 10 with threshold 30 is
        // accepted.
        int seconds = IntegerArgumentType.getInteger(ctx, "seconds");
        ProximityDeathConfig.debuffThresholdSeconds = seconds;
        ctx.getSource().method_9226(() -> 
            class_2561.method_43470("[NFA] ").method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43470("Debuff阈值已设置为: " + seconds + " 秒").method_27692(class_124.field_1060)),
            true);
        return 1;
    }
    
    /**
     * 显示当前配置状态
     */
    private static int showStatus(CommandContext<class_2168> ctx) {
        // The supplier reads ProximityDeathConfig when the text is built, so it shows the values
        // current at send time. Each label and value is a separately appended component, a leading
        // "\n" starts each new line, and values use different formatting from labels.
        ctx.getSource().method_9226(() -> 
            class_2561.method_43470("=== 靠近死亡玩法配置 ===")
                .method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470("\n状态: ").method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470(ProximityDeathConfig.isEnabled ? "启用" : "禁用")
                    .method_27692(ProximityDeathConfig.isEnabled ? class_124.field_1060 : class_124.field_1061))
                .method_10852(class_2561.method_43470("\n检测范围: ").method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470(ProximityDeathConfig.detectionRange + " 格")
                    .method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470("\n累积满时间: ").method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470(ProximityDeathConfig.fullAccumulationSeconds + " 秒")
                    .method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470("\nDebuff阈值: ").method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470(ProximityDeathConfig.debuffThresholdSeconds + " 秒")
                    .method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470("\nDebuff持续: ").method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470(ProximityDeathConfig.debuffDuration + " 秒")
                    .method_27692(class_124.field_1068)),
            false);
        return 1;
    }
}
