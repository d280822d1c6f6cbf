/*
 * Gives the chosen target a death-note item built by DeathNoteBookHandler and tells only that
 * target they received it.
 */
package com.ixlerix.nfafun.server.command.subcommands;

import com.ixlerix.nfafun.server.event.DeathNoteBookHandler;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

public class DeathNoteCommand {

    public static LiteralArgumentBuilder<class_2168> build() {
        return class_2170.method_9247("deathnote")
                .then(class_2170.method_9244("player", class_2186.method_9305())
                        .executes(DeathNoteCommand::executeGive)
                );
    }

    private static int executeGive(CommandContext<class_2168> context) throws CommandSyntaxException {
        // If the argument cannot be resolved to a player, method_9315 throws
        // CommandSyntaxException and Brigadier reports the error before any item is created.
        class_3222 targetPlayer = class_2186.method_9315(context, "player");
        // The stack is built from the target's method_5667 value, so it is tied to the recipient
        // rather than to whoever ran the command.
        class_1799 deathNote = DeathNoteBookHandler.createDeathNoteStack(targetPlayer.method_5667());

        // 1. 将物品给予目标玩家
        targetPlayer.method_7270(deathNote);

        // 2. 向目标玩家发送一条获得消息
        class_5250 toTarget = class_2561.method_43470("[NFA] ")
                .method_27692(class_124.field_1075).method_10852(class_2561.method_43470("你已获得死亡笔记，可写入在线玩家ID触发心脏麻痹")
                        .method_27692(class_124.field_1060));
        // The caller gets no feedback of its own; only the target is messaged.
        targetPlayer.method_7353(toTarget, false);

        return 1;
    }
}
