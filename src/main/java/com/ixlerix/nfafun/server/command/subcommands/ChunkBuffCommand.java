/*
 * Provides enable, disable and preset subcommands that write ChunkBuffConfig's static fields
 * directly, each handler replying only to the player who ran it. The enable flag and the region
 * size are independent, so changing the preset does not switch the mode on or off.
 */
package com.ixlerix.nfafun.server.command.subcommands;

import com.ixlerix.nfafun.server.config.ChunkBuffConfig;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

public class ChunkBuffCommand {

    public static LiteralArgumentBuilder<class_2168> build() {
        // The preset literals are declared as 1x1, 3x3, 2x2, but each passes its own edge length,
        // so only sizes 1, 2 and 3 can be set from here.
        return class_2170.method_9247("chunk_buff")
                .then(class_2170.method_9247("enable")
                        .executes(context -> setState(context, true)))
                .then(class_2170.method_9247("disable")
                        .executes(context -> setState(context, false)))
                .then(class_2170.method_9247("preset")
                        .then(class_2170.method_9247("1x1")
                                .executes(context -> setPreset(context, 1)))
                        .then(class_2170.method_9247("3x3")
                                .executes(context -> setPreset(context, 3)))
                        .then(class_2170.method_9247("2x2")
                                .executes(context -> setPreset(context, 2))));
    }

    // enable / disable 的逻辑
    private static int setState(CommandContext<class_2168> context, boolean enable) {
        ChunkBuffConfig.isChunkBuffEnabled = enable;

        class_5250 message = class_2561.method_43470("[NFA] ").method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43470("区块随机Buff玩法已" + (enable ? "启用" : "禁用"))
                        .method_27692(enable ? class_124.field_1060 : class_124.field_1061));

        sendToPlayer(context.getSource(), message);
        return 1;
    }

    // preset 的逻辑
    private static int setPreset(CommandContext<class_2168> context, int size) {
        // The size is stored as an edge length in chunks and shown squared in the text: choosing
        // 3x3 stores 3 and the message reads 3x3.
        ChunkBuffConfig.regionSizeInChunks = size;

        class_5250 message = class_2561.method_43470("[NFA] ").method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43470("区块随机Buff预设已切换为 " + size + "x" + size)
                        .method_27692(class_124.field_1060));

        sendToPlayer(context.getSource(), message);
        return 1;
    }

    // 将消息发送给触发指令的玩家
    private static void sendToPlayer(class_2168 source, class_2561 message) {
        // A source that is not a class_3222 gets no reply, though the config change has already
        // been applied by the caller of this method.
        if (source.method_9228() instanceof class_3222 player) {
            player.method_7353(message, false);
        }
    }
}
