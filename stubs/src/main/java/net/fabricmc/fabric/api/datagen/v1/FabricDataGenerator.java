// Stand-in for Fabric API's data generator (net.fabricmc.fabric.api.datagen.v1), written for nfa_fun's stand-in host; not the real Fabric API.
package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;

/** A data generator writing under an output folder; it has no providers, so it writes nothing. */
public class FabricDataGenerator {
    private final Path outputPath;

    public FabricDataGenerator(Path outputPath) {
        this.outputPath = outputPath;
    }

    public Path getOutputPath() {
        return outputPath;
    }
}
