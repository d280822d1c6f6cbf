// Stand-in for Minecraft's PlayerEntity (experience, inventory, messages, last death position) (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public abstract class class_1657 extends class_1309 {
    public int field_7520;
    public float field_7510;
    public int field_7495;
    /** Host-side: chat messages received, and the action-bar text last shown. */
    public final List<class_2561> chat = new ArrayList<>();
    public class_2561 actionBar = class_2561.method_43473();
    private final class_1661 inventory = new class_1661();
    private Optional<class_4208> lastDeathPos = Optional.empty();

    protected class_1657(class_1937 world) {
        super(world);
    }

    public int method_7349() {
        if (field_7520 >= 30) return 112 + (field_7520 - 30) * 9;
        return field_7520 >= 15 ? 37 + (field_7520 - 15) * 5 : 7 + field_7520 * 2;
    }

    @Override
    protected int method_6110() {
        // Only spectators drop zero here; the game also drops nothing when the keepInventory rule
        // is on, which this stub ignores.
        return method_7325() ? 0 : Math.min(field_7520 * 7, 100);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        String text = message.getString();
        if (overlay) {
            if (!text.isEmpty() && !text.equals(actionBar.getString())) System.out.println("[" + method_5477().getString() + " action bar] " + text);
            actionBar = message;
        } else {
            chat.add(message);
            System.out.println("[to " + method_5477().getString() + "] " + text);
        }
    }

    public boolean method_7270(class_1799 stack) {
        return inventory.method_7394(stack);
    }

    public void method_7255(int experience) {
        // Unlike the game, no score is added, the total is not clamped, and negative amounts never
        // lower the level, because only the upward loop exists.
        field_7510 += (float) experience / method_7349();
        field_7495 += experience;
        while (field_7510 >= 1.0f) {
            field_7510 = (field_7510 - 1.0f) * method_7349();
            method_7316(1);
            field_7510 /= method_7349();
        }
    }

    public void method_7316(int levels) {
        field_7520 += levels;
        if (field_7520 < 0) {
            field_7520 = 0;
            field_7510 = 0.0f;
            field_7495 = 0;
        }
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public Optional<class_4208> method_43122() {
        return lastDeathPos;
    }

    public void method_43120(Optional<class_4208> lastDeathPos) {
        this.lastDeathPos = lastDeathPos;
    }
}
