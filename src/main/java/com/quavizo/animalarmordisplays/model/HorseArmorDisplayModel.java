/*
 * Supplies GeckoLib with the geometry and texture locations for the horse armor display entity.
 * The geometry is one fixed location. The texture is chosen on each call from the wood variant
 * carried by the render state, so a single model instance can draw displays of any wood variant.
 */
package com.quavizo.animalarmordisplays.model;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.entity.HorseArmorDisplayEntity;
import com.quavizo.animalarmordisplays.renderer.HorseArmorDisplayRenderState;

import net.minecraft.resources.Identifier;

public final class HorseArmorDisplayModel extends GeoModel<HorseArmorDisplayEntity> {
    private static final Identifier MODEL = Identifier.fromNamespaceAndPath("animal_armor_displays", "entity/horse_armor_display");

    /**
     * Returns the same cached location whatever the render state holds.
     */
    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(HorseArmorDisplayEntity animatable) {
        // No animation file is given for this entity.
        return null;
    }

    public Identifier getTextureResource(GeoRenderState renderState) {
        // Falls back to OAK when the state is not a HorseArmorDisplayRenderState, so an unexpected
        // state still yields a texture path.
        WoodVariant variant = WoodVariant.OAK;
        if (renderState instanceof HorseArmorDisplayRenderState displayState) {
            variant = displayState.woodVariant;
        }
        // The path is built on each call from the variant name, e.g. a variant named "birch" gives
        // textures/entity/horse_armor_display_birch.png.
        return Identifier.fromNamespaceAndPath(
            "animal_armor_displays",
            "textures/entity/horse_armor_display_" + variant.getName() + ".png"
        );
    }
}
