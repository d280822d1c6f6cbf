// Stand-in for Minecraft's DataComponentTypes (WRITABLE_BOOK_CONTENT is host-side) (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

import java.util.List;

public class class_9334 {
    public static final class_9331<class_2561> field_49631 = new class_9331<>() { };
    public static final class_9331<class_9279> field_49628 = new class_9331<>() { };
    public static final class_9331<List<String>> WRITABLE_BOOK_CONTENT = new class_9331<>() { };
}
