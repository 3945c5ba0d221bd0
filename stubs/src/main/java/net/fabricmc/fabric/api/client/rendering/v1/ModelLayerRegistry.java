// Small working replacement of Fabric API's ModelLayerRegistry: a map of model layer definitions the host reads.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public final class ModelLayerRegistry {
    private static final Map<ModelLayerLocation, TexturedLayerDefinitionProvider> PROVIDERS = new LinkedHashMap<>();

    private ModelLayerRegistry() {
    }

    /** A layer location can be registered once. */
    public static void registerModelLayer(ModelLayerLocation location, TexturedLayerDefinitionProvider provider) {
        if (PROVIDERS.putIfAbsent(location, provider) != null) {
            throw new IllegalArgumentException("Model layer registered twice: " + location);
        }
    }

    /** For the host's client: every registered layer location with the provider of its definition. */
    public static Map<ModelLayerLocation, TexturedLayerDefinitionProvider> providers() {
        return Collections.unmodifiableMap(PROVIDERS);
    }

    @FunctionalInterface
    public interface TexturedLayerDefinitionProvider {
        LayerDefinition createLayerDefinition();
    }
}
