// Stand-in for Fabric Loader's entrypoint loading (net.fabricmc.loader), written for nfa_fun's stand-in host; not the real loader.
package net.fabricmc.loader.standin;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonObject;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.MixinEnvironment;

/** Runs the entrypoints of every fabric.mod.json on the class path, then applies every mixin by loading its targets. */
public final class Loader {
    private static final String MIXIN_DESC = "Lorg/spongepowered/asm/mixin/Mixin;";
    private static boolean started;

    private Loader() {}

    /**
     * Starts the mods once per JVM (later calls do nothing): "main" entrypoints, then "client" ones when
     * {@code client}, then "fabric-datagen" ones when the system property {@code fabric-api.datagen} is set;
     * then loads every mixin target class. Throws IllegalStateException without the agent, or when a mixin
     * did not apply.
     */
    public static synchronized void start(boolean client) {
        if (started) return;
        if (!MixinAgent.isActive()) {
            throw new IllegalStateException("the stand-in Mixin agent is not active: run the JVM with -javaagent:target/nfa_fun-1.0.0-agent.jar");
        }
        started = true;
        try {
            List<JsonObject> mods = MixinAgent.modJsons();
            for (Object o : entrypoints(mods, "main")) ((ModInitializer) o).onInitialize();
            if (client) for (Object o : entrypoints(mods, "client")) ((ClientModInitializer) o).onInitializeClient();
            if (System.getProperty("fabric-api.datagen") != null) {
                Path out = Path.of(System.getProperty("fabric-api.datagen.output-dir", "generated"));
                for (Object o : entrypoints(mods, "fabric-datagen")) ((DataGeneratorEntrypoint) o).onInitializeDataGenerator(new FabricDataGenerator(out));
            }
            for (String target : mixinTargets(mods)) {
                try {
                    Class.forName(target, true, ClassLoader.getSystemClassLoader());
                } catch (ClassNotFoundException | LinkageError e) {
                    MixinAgent.fail(target, e);
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("starting the mods failed: " + e, e);
        }
        List<String> failures = MixinAgent.failures();
        if (!failures.isEmpty()) {
            throw new IllegalStateException("mixins did not apply:\n  " + String.join("\n  ", failures));
        }
    }

    private static List<Object> entrypoints(List<JsonObject> mods, String kind) throws ReflectiveOperationException {
        List<Object> out = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null) continue;
            for (String name : MixinAgent.strings(entrypoints.get(kind))) {
                out.add(Class.forName(name, true, ClassLoader.getSystemClassLoader()).getDeclaredConstructor().newInstance());
            }
        }
        return out;
    }

    /** Target class names of every mixin (of the common array and the current side's) in every mixin config. */
    private static Set<String> mixinTargets(List<JsonObject> mods) throws Exception {
        String sideArray = MixinEnvironment.getDefaultEnvironment().getSide() == MixinEnvironment.Side.CLIENT ? "client" : "server";
        Set<String> targets = new LinkedHashSet<>();
        for (JsonObject mod : mods) {
            for (String configName : MixinAgent.strings(mod.get("mixins"))) {
                JsonObject config;
                try (InputStream in = ClassLoader.getSystemResourceAsStream(configName)) {
                    if (in == null) throw new IllegalStateException("mixin config not found: " + configName);
                    config = MixinAgent.parse(in);
                }
                String pkg = config.get("package").getAsString();
                List<String> mixins = MixinAgent.strings(config.get("mixins"));
                mixins.addAll(MixinAgent.strings(config.get(sideArray)));
                for (String mixin : mixins) targets.addAll(targetsOf(pkg + "." + mixin));
            }
        }
        return targets;
    }

    /** The classes named by a mixin's @Mixin annotation, read from its bytes without loading it. */
    private static List<String> targetsOf(String mixin) throws Exception {
        byte[] bytes = StandinMixinService.classBytes(mixin);
        if (bytes == null) throw new IllegalStateException("mixin class not found: " + mixin);
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
        List<AnnotationNode> annotations = new ArrayList<>();
        if (node.invisibleAnnotations != null) annotations.addAll(node.invisibleAnnotations);
        if (node.visibleAnnotations != null) annotations.addAll(node.visibleAnnotations);
        List<String> out = new ArrayList<>();
        for (AnnotationNode a : annotations) {
            if (!MIXIN_DESC.equals(a.desc) || a.values == null) continue;
            for (int i = 0; i + 1 < a.values.size(); i += 2) {
                Object value = a.values.get(i + 1);
                if (!(value instanceof List<?> list)) continue;
                for (Object v : list) {
                    if ("value".equals(a.values.get(i)) && v instanceof Type type) out.add(type.getClassName());
                    if ("targets".equals(a.values.get(i)) && v instanceof String s) out.add(s.replace('/', '.'));
                }
            }
        }
        return out;
    }
}
