// Stand-in for Mojang's Brigadier (com.mojang.brigadier), written for nfa_fun's stand-in host; not the real library.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        if (input == null || input.isEmpty()) throw new CommandSyntaxException("Unknown command: empty input");
        // Splits on single spaces only, so quoted or multi-word arguments are not read, unlike
        // Brigadier's string reader.
        String[] tokens = input.split(" ", -1);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        for (String token : tokens) {
            node = step(node, token, source, arguments, input);
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Incomplete command: '" + input + "' needs more arguments");
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private CommandNode<S> step(CommandNode<S> node, String token, S source, Map<String, Object> arguments, String input)
            throws CommandSyntaxException {
        boolean forbidden = false;
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode && child.getName().equals(token)) {
                if (child.canUse(source)) return child;
                forbidden = true;
            }
        }
        CommandSyntaxException parseError = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (!(child instanceof ArgumentCommandNode<S, ?> argument) || !child.canUse(source)) continue;
            try {
                arguments.put(argument.getName(), argument.getType().parse(token));
                return child;
            } catch (CommandSyntaxException e) {
                if (parseError == null) parseError = e;
            }
        }
        if (parseError != null) {
            throw new CommandSyntaxException(parseError.getMessage() + " (in '" + input + "')");
        }
        if (forbidden) {
            // A literal refused by its requirement is reported as permission denied; Brigadier
            // skips such nodes and reports an unknown command.
            throw new CommandSyntaxException("Permission denied for '" + token + "' (in '" + input + "')");
        }
        throw new CommandSyntaxException("Unknown command or argument '" + token + "' (in '" + input + "')");
    }
}
