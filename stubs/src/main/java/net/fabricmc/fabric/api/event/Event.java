// Stand-in for Fabric API's net.fabricmc.fabric.api.event.Event, written for nfa_fun's stand-in host; not the real Fabric API.
package net.fabricmc.fabric.api.event;

/** An event: listeners are registered, and the invoker calls them all in registration order. Make one with {@link EventFactory}. */
public abstract class Event<T> {
    protected volatile T invoker;

    /** The object that, called, calls every listener registered so far. */
    public final T invoker() {
        return invoker;
    }

    public abstract void register(T listener);
}
