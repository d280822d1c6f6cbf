// Stand-in for Fabric Loader's net.fabricmc.api.ModInitializer, written for nfa_fun's stand-in host; not the real loader.
package net.fabricmc.api;

/** A "main" entrypoint, run on client and server alike. */
@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
