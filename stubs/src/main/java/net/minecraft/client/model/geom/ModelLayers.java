// Plain stand-in of Minecraft's ModelLayers (the host is not rebuilt here): the vanilla layer locations the mod bakes.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public final class ModelLayers {
    public static final ModelLayerLocation WOLF = create("wolf", "main");
    public static final ModelLayerLocation WOLF_ARMOR = create("wolf", "armor");
    public static final ModelLayerLocation PIG = create("pig", "main");
    public static final ModelLayerLocation SHEEP = create("sheep", "main");
    public static final ModelLayerLocation CAT = create("cat", "main");
    public static final ModelLayerLocation CHICKEN = create("chicken", "main");
    public static final ModelLayerLocation CAMEL = create("camel", "main");
    public static final ModelLayerLocation CAMEL_SADDLE = create("camel", "saddle");
    public static final ModelLayerLocation HORSE = create("horse", "main");
    public static final ModelLayerLocation HORSE_SADDLE = create("horse", "saddle");

    private ModelLayers() {
    }

    /**
     * Unlike the game's, this keeps no set of all known layers and does not throw when a location
     * is registered twice.
     */
    private static ModelLayerLocation create(String model, String layer) {
        return new ModelLayerLocation(Identifier.withDefaultNamespace(model), layer);
    }
}
