// Stand-in for Mojang's Brigadier (com.mojang.brigadier), written for nfa_fun's stand-in host; not the real library.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;

    public CommandContext(S source, Map<String, Object> arguments) {
        this.source = source;
        this.arguments = Map.copyOf(arguments);
    }

    public S getSource() {
        return source;
    }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        if (value == null) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        // Any primitive class passes here with no type check; Brigadier maps it to its wrapper and
        // checks the value against that.
        if (clazz.isInstance(value) || clazz.isPrimitive()) {
            return (V) value;
        }
        throw new IllegalArgumentException("Argument '" + name + "' is defined as " + value.getClass().getSimpleName()
                + ", not " + clazz.getSimpleName());
    }
}
