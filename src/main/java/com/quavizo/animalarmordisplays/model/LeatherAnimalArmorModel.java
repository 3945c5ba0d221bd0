/*
 * Points GeckoLib at one piece of leather animal armor. Each instance is built from a model name
 * and derives both its geometry and its texture from that name, without looking at the render
 * state.
 */
package com.quavizo.animalarmordisplays.model;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;

import net.minecraft.resources.Identifier;

public final class LeatherAnimalArmorModel extends GeoModel<LeatherAnimalArmorVisual> {
    private final Identifier model;
    private final Identifier texture;

    public LeatherAnimalArmorModel(String modelName) {
        // Both paths are fixed at construction, e.g. modelName "wolf" gives
        // entity/leather_armor/wolf and textures/entity/leather_armor/wolf.png, so the geometry
        // and texture files must share the name.
        this.model = Identifier.fromNamespaceAndPath("animal_armor_displays", "entity/leather_armor/" + modelName);
        this.texture = Identifier.fromNamespaceAndPath("animal_armor_displays", "textures/entity/leather_armor/" + modelName + ".png");
    }

    public Identifier getModelResource(GeoRenderState renderState) {
        return model;
    }

    public Identifier getTextureResource(GeoRenderState renderState) {
        return texture;
    }

    @Override
    public Identifier getAnimationResource(LeatherAnimalArmorVisual animatable) {
        return null;
    }
}
