/*
 * Registers the mod's commands each time the registration callback fires: a top-level back command
 * and an nfa literal that carries every mode's subtree. Subcommand builders are attached to the
 * nfa node first and the node is registered last, because Brigadier builds the node tree at the
 * moment register is called, so children added afterwards would not be included.
 */
package com.ixlerix.nfafun.server.command;

import com.ixlerix.nfafun.server.command.subcommands.AdvancementRaidCommand;
import com.ixlerix.nfafun.server.command.subcommands.BackCommand;
import com.ixlerix.nfafun.server.command.subcommands.ChunkBuffCommand;
import com.ixlerix.nfafun.server.command.subcommands.ClearerCommand;
import com.ixlerix.nfafun.server.command.subcommands.DeathNoteCommand;
import com.ixlerix.nfafun.server.command.subcommands.ExperienceHunterCommand;
import com.ixlerix.nfafun.server.command.subcommands.NightCommand;
import com.ixlerix.nfafun.server.command.subcommands.ProximityCommand;
import com.ixlerix.nfafun.server.command.subcommands.RandomCraftCommand;
import com.ixlerix.nfafun.server.command.subcommands.SwapCommand;
import com.ixlerix.nfafun.server.command.subcommands.TransferCommand;
import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;

public class ModCommands {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // The root-level back has no requires check, so any source can run it, while the copy
            // under nfa is subject to the nfa gate.
            dispatcher.register(BackCommand.buildRoot());

            registerNfaCommand(dispatcher);
        });
    }

    private static void registerNfaCommand(CommandDispatcher<class_2168> dispatcher) {
        var nfaNode = class_2170.method_9247("nfa")
                .requires(source -> source.method_9259(2));

        nfaNode.then(SwapCommand.build());
        nfaNode.then(ClearerCommand.build());
        nfaNode.then(RandomCraftCommand.build());
        nfaNode.then(TransferCommand.build());
        nfaNode.then(NightCommand.build());
        nfaNode.then(AdvancementRaidCommand.build());
        nfaNode.then(ChunkBuffCommand.build());
        nfaNode.then(DeathNoteCommand.build());
        nfaNode.then(ExperienceHunterCommand.build());
        nfaNode.then(BackCommand.build());
        nfaNode.then(ProximityCommand.build());

        dispatcher.register(nfaNode);
    }
}
