/*
 * Supplies GeckoLib with the geometry and texture locations for the sheep armor display entity.
 * The geometry is constant. The texture is resolved on each call from the wood variant held by the
 * render state, so one model instance covers displays of any wood variant.
 */
package com.quavizo.animalarmordisplays.model;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.entity.SheepArmorDisplayEntity;
import com.quavizo.animalarmordisplays.renderer.SheepArmorDisplayRenderState;

import net.minecraft.resources.Identifier;

public final class SheepArmorDisplayModel extends GeoModel<SheepArmorDisplayEntity> {
    private static final Identifier MODEL =
        Identifier.fromNamespaceAndPath("animal_armor_displays", "entity/sheep_armor_display");

    public Identifier getModelResource(GeoRenderState renderState) { return MODEL; }

    @Override
    public Identifier getAnimationResource(SheepArmorDisplayEntity animatable) { return null; }

    /**
     * Builds a new location on every call from the current state's variant.
     */
    public Identifier getTextureResource(GeoRenderState renderState) {
        // OAK is the fallback when the state is not a SheepArmorDisplayRenderState, so other state
        // types still get a valid path.
        WoodVariant variant = WoodVariant.OAK;
        if (renderState instanceof SheepArmorDisplayRenderState displayState) {
            variant = displayState.woodVariant;
        }
        // e.g. a variant named "birch" gives textures/entity/sheep_armor_display_birch.png.
        return Identifier.fromNamespaceAndPath(
            "animal_armor_displays",
            "textures/entity/sheep_armor_display_" + variant.getName() + ".png"
        );
    }
}
