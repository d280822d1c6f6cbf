// Stand-in for Fabric Loader's net.fabricmc.api.ClientModInitializer, written for nfa_fun's stand-in host; not the real loader.
package net.fabricmc.api;

/** A "client" entrypoint, run after the "main" ones on the client only. */
@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
