// Stand-in for Minecraft's Entity (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    public float field_6017;
    public boolean field_6037;
    class_1299<?> type;
    private class_1937 world;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private class_243 velocity = class_243.field_1353;
    private boolean removed;
    private boolean invulnerable;
    private class_2561 customName;
    private final class_5819 random = class_5819.method_43047();
    protected UUID uuid = UUID.randomUUID();

    protected class_1297(class_1937 world) {
        this.world = world;
    }

    public MinecraftServer method_5682() {
        return world instanceof class_3218 serverWorld ? serverWorld.method_8503() : null;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        // Without a custom name this gives a literal of the type id or class name, not Minecraft's
        // translated type name.
        return customName != null ? customName : class_2561.method_43470(type != null ? type.id : getClass().getSimpleName());
    }

    public boolean method_16914() {
        return customName != null;
    }

    public void method_5665(class_2561 name) {
        customName = name;
    }

    public boolean method_5655() {
        return invulnerable;
    }

    public void method_5684(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public void method_31472() {
        removed = true;
        if (world instanceof class_3218 serverWorld) serverWorld.removeEntity(this);
    }

    public boolean method_31481() {
        return removed;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_1923 method_31476() {
        return new class_1923(Math.floorDiv(method_24515().method_10263(), 16), Math.floorDiv(method_24515().method_10260(), 16));
    }

    public class_1937 method_37908() {
        return world;
    }

    void setWorld(class_1937 world) {
        this.world = world;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    /**
     * The flags are ignored, so every coordinate is taken as absolute, and the call always returns
     * true.
     */
    public boolean method_48105(class_3218 world, double x, double y, double z, Set<class_2709> flags, float yaw, float pitch) {
        if (world != this.world && this.world instanceof class_3218 old && old.removeEntity(this)) {
            world.method_8649(this);
        }
        this.world = world;
        method_5814(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
        return true;
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_7325() {
        return false;
    }

    public class_5819 method_59922() {
        return random;
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public class_8109 method_48923() {
        return world.method_48963();
    }

    /**
     * Minecraft's kill removes a plain entity; here it only deals a generic-kill hit, which the
     * base method_5643 ignores, so only subclasses that override it die.
     */
    public void method_5768() {
        method_5643(method_48923().create(class_8111.GENERIC_KILL, null), Float.MAX_VALUE);
    }

    public void method_5716(class_1297 entityKilled, int score, class_1282 damageSource) {
    }
}
