// Plain stand-in of Minecraft's LayerDefinitions (the host is not rebuilt here): the vanilla layers the mod and the vanilla animal renderers bake.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.animal.camel.AdultCamelModel;
import net.minecraft.client.model.animal.chicken.AdultChickenModel;
import net.minecraft.client.model.animal.equine.HorseModel;
import net.minecraft.client.model.animal.feline.AdultCatModel;
import net.minecraft.client.model.animal.pig.PigModel;
import net.minecraft.client.model.animal.sheep.SheepModel;
import net.minecraft.client.model.animal.wolf.AdultWolfModel;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public final class LayerDefinitions {
    private LayerDefinitions() {
    }

    /**
     * Holds only these ten layers; the wolf armor layer reuses the plain wolf mesh, where the game
     * inflates each box so the armor sits over the body.
     */
    public static Map<ModelLayerLocation, LayerDefinition> createRoots() {
        Map<ModelLayerLocation, LayerDefinition> roots = new LinkedHashMap<>();
        roots.put(ModelLayers.WOLF, AdultWolfModel.createBodyLayer());
        roots.put(ModelLayers.WOLF_ARMOR, AdultWolfModel.createBodyLayer());
        roots.put(ModelLayers.PIG, PigModel.createBodyLayer());
        roots.put(ModelLayers.SHEEP, SheepModel.createBodyLayer());
        roots.put(ModelLayers.CAT, AdultCatModel.createBodyLayer());
        roots.put(ModelLayers.CHICKEN, AdultChickenModel.createBodyLayer());
        roots.put(ModelLayers.CAMEL, AdultCamelModel.createBodyLayer());
        roots.put(ModelLayers.CAMEL_SADDLE, AdultCamelModel.createBodyLayer());
        roots.put(ModelLayers.HORSE, HorseModel.createBodyLayer());
        roots.put(ModelLayers.HORSE_SADDLE, HorseModel.createBodyLayer());
        return roots;
    }
}
