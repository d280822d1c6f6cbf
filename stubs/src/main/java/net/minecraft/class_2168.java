// Stand-in for Minecraft's ServerCommandSource (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    /** Host-side: the feedback this source was sent. */
    public final List<class_2561> feedback = new ArrayList<>();
    private final MinecraftServer server;
    private final class_1297 entity;
    private final int level;
    private final String name;

    public class_2168(MinecraftServer server, class_1297 entity, int level, String name) {
        this.server = server;
        this.entity = entity;
        this.level = level;
        this.name = name;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_1297 method_9228() {
        return entity;
    }

    /**
     * broadcastToOps is ignored here. In the game, true also relays the text to online operators.
     */
    public void method_9226(Supplier<class_2561> feedbackSupplier, boolean broadcastToOps) {
        class_2561 text = feedbackSupplier.get();
        feedback.add(text);
        if (entity instanceof class_1657 player) {
            player.method_7353(text, false);
        } else {
            System.out.println("[" + name + "] " + text.getString());
        }
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }
}
