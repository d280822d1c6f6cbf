// Stand-in for Minecraft's EntityType (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

import java.util.function.Function;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1588> field_6145 = new class_1299<>("witch", class_1588::new);
    public static final class_1299<class_1588> field_6105 = new class_1299<>("pillager", class_1588::new);
    public static final class_1299<class_1588> field_6117 = new class_1299<>("vindicator", class_1588::new);
    public static final class_1299<class_1588> field_6134 = new class_1299<>("ravager", class_1588::new);
    public static final class_1299<class_1588> field_6090 = new class_1299<>("evoker", class_1588::new);

    final String id;
    private final Function<class_1937, T> factory;

    public class_1299(String id, Function<class_1937, T> factory) {
        this.id = id;
        this.factory = factory;
    }

    /**
     * Never returns null and places the entity at the block's centre with zero yaw; Minecraft's
     * spawn also picks a random yaw and runs the mob's spawn initialization.
     */
    public T method_47821(class_3218 world, class_2338 pos, class_3730 reason) {
        T entity = factory.apply(world);
        entity.type = this;
        entity.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        world.method_8649(entity);
        return entity;
    }

    /** Host-side: the type an entity was spawned as, or null. */
    public static class_1299<?> of(class_1297 entity) {
        return entity.type;
    }

    @Override
    public String toString() {
        return id;
    }
}
