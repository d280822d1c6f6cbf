// Stand-in for Minecraft's LivingEntity (health, absorption, effects, death and experience drop) (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    /** Host-side: whether the entity holds up a shield that blocks every hit. */
    public boolean blocking;
    /** Host-side: the experience this entity dropped when it died. */
    public int droppedExperience;
    private float health = 20.0f;
    private float absorption;
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();

    protected class_1309(class_1937 world) {
        super(world);
    }

    public boolean method_29504() {
        return health <= 0;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && !method_29504();
    }

    public float method_6032() {
        return health;
    }

    public boolean method_6061(class_1282 source) {
        return blocking;
    }

    public float method_6067() {
        return absorption;
    }

    public void method_6073(float absorption) {
        this.absorption = absorption;
    }

    public boolean method_6092(class_1293 effect) {
        effects.put(effect.method_5579(), effect);
        return true;
    }

    public boolean method_6016(class_6880<class_1291> effect) {
        return effects.remove(effect) != null;
    }

    public boolean method_6059(class_6880<class_1291> effect) {
        return effects.containsKey(effect);
    }

    public class_1293 method_6112(class_6880<class_1291> effect) {
        return effects.get(effect);
    }

    public Map<class_6880<class_1291>, class_1293> method_6088() {
        return effects;
    }

    /** Host-side tick: effects count down and run out. */
    public void tickEffects() {
        for (Iterator<class_1293> it = effects.values().iterator(); it.hasNext(); ) {
            if (!it.next().method_5585()) it.remove();
        }
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_29504() || method_6061(source)) return false;
        float absorbed = Math.min(absorption, amount);
        absorption -= absorbed;
        health = Math.max(0.0f, health - (amount - absorbed));
        if (health <= 0) method_6078(source);
        return true;
    }

    /** The killer (a player) is credited and handed the dropped experience. */
    public void method_6078(class_1282 damageSource) {
        class_1297 attacker = damageSource.method_5529();
        if (attacker != null) attacker.method_5716(this, 1, damageSource);
        droppedExperience = method_59923((class_3218) method_37908(), attacker);
        if (attacker instanceof class_1657 player) player.method_7255(droppedExperience);
        if (!(this instanceof class_1657)) method_31472();
    }

    public final int method_59923(class_3218 world, class_1297 attacker) {
        return method_6110();
    }

    protected int method_6110() {
        return 0;
    }
}
