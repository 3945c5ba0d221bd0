/*
 * Supplies GeckoLib with the geometry and texture locations for the wolf armor display entity. The
 * geometry location is constant. The texture is picked on each call from the wood variant held by
 * the render state, so one model instance renders displays of any wood variant.
 */
package com.quavizo.animalarmordisplays.model;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.entity.WolfArmorDisplayEntity;
import com.quavizo.animalarmordisplays.renderer.WolfArmorDisplayRenderState;

import net.minecraft.resources.Identifier;

public final class WolfArmorDisplayModel extends GeoModel<WolfArmorDisplayEntity> {
    private static final Identifier MODEL =
        Identifier.fromNamespaceAndPath("animal_armor_displays", "entity/wolf_armour_display");

    public Identifier getModelResource(GeoRenderState renderState) { return MODEL; }

    @Override
    public Identifier getAnimationResource(WolfArmorDisplayEntity animatable) { return null; }

    /**
     * Creates a new location on every call from the current state's variant.
     */
    public Identifier getTextureResource(GeoRenderState renderState) {
        // OAK is used whenever the state is not a WolfArmorDisplayRenderState, so other state
        // types still resolve to a texture.
        WoodVariant variant = WoodVariant.OAK;
        if (renderState instanceof WolfArmorDisplayRenderState displayState) {
            variant = displayState.woodVariant;
        }
        // e.g. a variant named "birch" produces textures/entity/wolf_armor_display_birch.png.
        return Identifier.fromNamespaceAndPath(
            "animal_armor_displays",
            "textures/entity/wolf_armor_display_" + variant.getName() + ".png"
        );
    }
}
