/*
 * Checks the paths by which the mod starts. A server start must apply every mixin without failure,
 * make players implement IRandomCraftSession and register "back" and the "nfa" tree. "nfa" is
 * gated at permission level 2 while "back" is open to all. A client start in a separate JVM, with
 * the agent and the datagen properties, must log both entrypoints and write no output.
 */
package com.ixlerix.nfafun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixlerix.nfafun.server.crafting.IRandomCraftSession;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.loader.standin.MixinAgent;
import net.minecraft.class_2168;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @Test
    void loaderAppliesEveryMixinAndRegistersTheCommands() {
        MinecraftServer server = Host.server();
        class_3222 alice = server.method_3760().join("Alice");

        // The failure list doubles as the assertion message, so a failed mixin is named in the
        // report.
        assertTrue(MixinAgent.failures().isEmpty(), MixinAgent.failures().toString());
        // A player object can only implement this interface if its mixin was applied.
        assertInstanceOf(IRandomCraftSession.class, alice);

        CommandNode<class_2168> root = server.method_3734().method_9235().getRoot();
        assertNotNull(root.getChild("back"));
        Set<String> subcommands = root.getChild("nfa").getChildren().stream().map(CommandNode::getName).collect(Collectors.toSet());
        // This is an exact match, so adding or removing an "nfa" subcommand means updating this
        // set.
        assertEquals(Set.of("swap", "clearer", "random_craft", "transfer", "night", "advancementraid", "chunk_buff",
                "deathnote", "experience_hunter", "back", "proximity"), subcommands);
    }

    @Test
    void nfaNeedsPermissionLevelTwoButBackDoesNot() throws CommandSyntaxException {
        MinecraftServer server = Host.server();
        class_3222 alice = server.method_3760().join("Alice");
        class_3222 bob = server.method_3760().join("Bob");

        // A freshly joined player lacks level 2, and the refusal surfaces as
        // CommandSyntaxException while "back" still returns 1.
        assertThrows(CommandSyntaxException.class, () -> Host.run(server, alice.method_5671(), "nfa night enable"));
        assertEquals(1, Host.run(server, alice.method_5671(), "back"));

        assertEquals(1, Host.console(server, "nfa night disable"));
        // Both players receive the disable notice, so the message goes to every player and not
        // just the sender.
        assertEquals("[NFA] 全服夜视模块已禁用", Host.lastChat(alice));
        assertEquals("[NFA] 全服夜视模块已禁用", Host.lastChat(bob));

        // Raising Bob to level 2 is enough for him to run "nfa".
        bob.permissionLevel = 2;
        assertEquals(1, Host.run(server, bob.method_5671(), "nfa night enable"));
    }

    @Test
    void clientAndDataGenerationStartsRunTheirEntrypointsAndWriteNothing(@TempDir Path dir) throws IOException, InterruptedException {
        Path output = dir.resolve("generated");
        // Runs in its own JVM with the built agent jar, which must exist under target before this
        // test runs, and with the test class path.
        Process client = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-javaagent:target/nfa_fun-1.0.0-agent.jar", "-Dfabric-api.datagen", "-Dfabric-api.datagen.output-dir=" + output,
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main")
                .redirectErrorStream(true).start();
        // Reads all output before waitFor, so the child cannot block on a full pipe while this
        // thread waits for it to exit.
        String log = new String(client.getInputStream().readAllBytes());

        assertEquals(0, client.waitFor(), log);
        assertTrue(log.contains("第四领域趣味玩法模组加载"), log);
        assertTrue(log.contains("初始化第四领域客户端逻辑"), log);
        // Datagen is switched on, yet the output folder must not exist, which shows that nothing
        // was written.
        assertFalse(Files.exists(output), log);
    }
}
