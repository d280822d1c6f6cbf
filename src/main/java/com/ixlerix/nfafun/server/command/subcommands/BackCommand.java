/*
 * Teleports the calling player to the position stored by method_43122, offered both as a root
 * command and under nfa through two identical builders. The stored dimension is resolved through
 * the server, and only a completed teleport sends a confirmation.
 */
package com.ixlerix.nfafun.server.command.subcommands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4208;
import net.minecraft.class_5250;

public class BackCommand {

    public static LiteralArgumentBuilder<class_2168> buildRoot() {
        return class_2170.method_9247("back")
                .executes(BackCommand::executeBack);
    }

    public static LiteralArgumentBuilder<class_2168> build() {
        return class_2170.method_9247("back")
                .executes(BackCommand::executeBack);
    }

    private static int executeBack(CommandContext<class_2168> context) {
        // Non-player sources return 0; the two silent early exits below return 1 even though the
        // player does not move.
        if (context.getSource().method_9228() instanceof class_3222 player) {
            Optional<class_4208> lastDeathPos = player.method_43122();

            if (lastDeathPos.isEmpty()) {
                return 1;
            }

            class_4208 globalPos = lastDeathPos.get();
            // comp_2207 keys the world lookup; a null result ends the command without any message.
            class_3218 targetWorld = context.getSource().method_9211().method_3847(globalPos.comp_2207());

            if (targetWorld == null) {
                return 1;
            }

            class_2338 pos = globalPos.comp_2208();
            // The offsets place the player at the horizontal center of the stored cell and just
            // above its floor: a stored position of (10, 64, -3) gives (10.5, 64.1, -2.5), with
            // the player's current method_36454 and method_36455 values passed unchanged.
            player.method_14251(targetWorld, pos.method_10263() + 0.5, pos.method_10264() + 0.1, pos.method_10260() + 0.5, player.method_36454(), player.method_36455());

            class_5250 message = class_2561.method_43470("[NFA] ").method_27692(class_124.field_1075)
                    .method_10852(class_2561.method_43470("已返回最近死亡地点")
                            .method_27692(class_124.field_1060));
            player.method_7353(message, false);

            return 1;
        }
        return 0;
    }
}
