/*
 * Supplies GeckoLib with the geometry and texture locations for the pig armor display entity. The
 * geometry is a single constant. The texture is picked on each call from the wood variant stored
 * on the render state, so a single model instance serves displays of any wood variant.
 */
package com.quavizo.animalarmordisplays.model;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.entity.PigArmorDisplayEntity;
import com.quavizo.animalarmordisplays.renderer.PigArmorDisplayRenderState;

import net.minecraft.resources.Identifier;

public final class PigArmorDisplayModel extends GeoModel<PigArmorDisplayEntity> {
    private static final Identifier MODEL =
        Identifier.fromNamespaceAndPath("animal_armor_displays", "entity/pig_armor_display");

    public Identifier getModelResource(GeoRenderState renderState) { return MODEL; }

    @Override
    public Identifier getAnimationResource(PigArmorDisplayEntity animatable) { return null; }

    /**
     * Builds a new location on each call, so the texture follows any change in the render state's
     * variant.
     */
    public Identifier getTextureResource(GeoRenderState renderState) {
        // OAK is used whenever the state is not a PigArmorDisplayRenderState, which keeps the
        // method from failing on other state types.
        WoodVariant variant = WoodVariant.OAK;
        if (renderState instanceof PigArmorDisplayRenderState displayState) {
            variant = displayState.woodVariant;
        }
        // e.g. a variant named "birch" produces textures/entity/pig_armor_display_birch.png.
        return Identifier.fromNamespaceAndPath(
            "animal_armor_displays",
            "textures/entity/pig_armor_display_" + variant.getName() + ".png"
        );
    }
}
