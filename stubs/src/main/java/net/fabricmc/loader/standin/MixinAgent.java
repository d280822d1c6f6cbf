// Stand-in for Fabric Loader's Mixin bootstrap (net.fabricmc.loader), written for nfa_fun's stand-in host; not the real loader.
package net.fabricmc.loader.standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Java agent (Premain-Class) that brings up Mixin and applies, as classes load, every mixin config named by
 * the {@code fabric.mod.json} files on the class path. The side is CLIENT when the system property
 * {@code nfa.standin.client} is true or the main class is {@code net.minecraft.client.main.Main}, else SERVER.
 */
public final class MixinAgent {
    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/", "com/google/",
        "org/junit/", "org/opentest4j/", "org/apiguardian/", "org/apache/maven/", "org/slf4j/",
        "net/fabricmc/loader/standin/"
    };
    private static final List<String> FAILURES = Collections.synchronizedList(new ArrayList<>());
    private static volatile boolean active;

    private MixinAgent() {}

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        for (JsonObject mod : modJsons()) {
            for (String config : strings(mod.get("mixins"))) Mixins.addConfiguration(config);
        }
        MixinEnvironment.getDefaultEnvironment().setSide(isClientSide() ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((StandinMixinService) MixinService.getService()).transformerFactory().createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || skipped(name)) return null;
                String dotted = name.replace('/', '.');
                try {
                    byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
                    return out == null || out == bytes ? null : out;
                } catch (Throwable t) {
                    fail(dotted, t);
                    return null;
                }
            }
        });
        active = true;
    }

    /** True once premain has brought Mixin up and registered the transformer. */
    public static boolean isActive() {
        return active;
    }

    /** Classes whose transformation threw, each as "class: cause chain"; such classes loaded without their mixins. */
    public static List<String> failures() {
        synchronized (FAILURES) {
            return List.copyOf(FAILURES);
        }
    }

    static boolean isClientSide() {
        return Boolean.getBoolean("nfa.standin.client")
            || System.getProperty("sun.java.command", "").startsWith("net.minecraft.client.main.Main");
    }

    static void fail(String className, Throwable t) {
        StringBuilder message = new StringBuilder(className).append(": ");
        for (Throwable c = t; c != null; c = c.getCause() == c ? null : c.getCause()) {
            if (c != t) message.append(" <- ");
            message.append(c.getClass().getName()).append(": ").append(c.getMessage());
        }
        FAILURES.add(message.toString());
        System.err.println("[nfa_fun stand-in] mixin failure in " + message);
    }

    private static boolean skipped(String name) {
        for (String prefix : SKIPPED) if (name.startsWith(prefix)) return true;
        return false;
    }

    /** Every fabric.mod.json on the class path, parsed. */
    static List<JsonObject> modJsons() throws IOException {
        List<JsonObject> mods = new ArrayList<>();
        Enumeration<URL> urls = ClassLoader.getSystemResources("fabric.mod.json");
        while (urls.hasMoreElements()) {
            try (InputStream in = urls.nextElement().openStream()) {
                mods.add(parse(in));
            }
        }
        return mods;
    }

    static JsonObject parse(InputStream in) {
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The strings of a JSON array (an object entry gives its "value" or "config"); empty when absent. */
    static List<String> strings(JsonElement array) {
        List<String> out = new ArrayList<>();
        if (array == null || !array.isJsonArray()) return out;
        for (JsonElement e : array.getAsJsonArray()) {
            if (e.isJsonObject()) e = e.getAsJsonObject().has("value") ? e.getAsJsonObject().get("value") : e.getAsJsonObject().get("config");
            out.add(e.getAsString());
        }
        return out;
    }
}
