// Stand-in for Fabric API's data generation entrypoint (net.fabricmc.fabric.api.datagen.v1), written for nfa_fun's stand-in host; not the real Fabric API.
package net.fabricmc.fabric.api.datagen.v1;

/** A "fabric-datagen" entrypoint, run when the system property fabric-api.datagen is set. */
@FunctionalInterface
public interface DataGeneratorEntrypoint {
    void onInitializeDataGenerator(FabricDataGenerator generator);
}
