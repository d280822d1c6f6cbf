// Stand-in for Minecraft's AdvancementDisplay (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

public class class_185 {
    private final class_189 frame;
    private final boolean announceToChat;

    public class_185(class_189 frame, boolean announceToChat) {
        this.frame = frame;
        this.announceToChat = announceToChat;
    }

    public boolean method_808() {
        return announceToChat;
    }

    public class_189 method_815() {
        return frame;
    }
}
