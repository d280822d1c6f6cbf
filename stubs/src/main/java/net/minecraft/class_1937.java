// Stand-in for Minecraft's World (a flat layout: solid below the ground height, air above, no fluid) (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public abstract class class_1937 implements class_1922 {
    public static final class_5321<class_1937> field_25179 = key("overworld");
    public static final class_5321<class_1937> field_25180 = key("the_nether");
    public static final class_5321<class_1937> field_25181 = key("the_end");
    public static final int GROUND_HEIGHT = 64;

    public final boolean field_9236 = false;
    private final class_5321<class_1937> registryKey;
    private final class_5819 random = class_5819.method_43047();

    protected class_1937(class_5321<class_1937> registryKey) {
        this.registryKey = registryKey;
    }

    private static class_5321<class_1937> key(String path) {
        return class_5321.method_29179(class_7924.field_41223, class_2960.method_60656(path));
    }

    public class_5819 method_8409() {
        return random;
    }

    public class_5321<class_1937> method_27983() {
        return registryKey;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return pos.method_10264() < GROUND_HEIGHT && pos.method_10264() >= method_31607() ? class_2680.STONE : class_2680.AIR;
    }

    @Override
    public class_3610 method_8316(class_2338 pos) {
        return class_3610.EMPTY;
    }

    /**
     * This stub gives the same floor for every dimension key. In the game the nether and the end
     * start at 0 and stop at 256.
     */
    public int method_31607() {
        return -64;
    }

    public int method_31600() {
        return 320;
    }

    public abstract class_8109 method_48963();
}
