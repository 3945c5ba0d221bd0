/*
 * Maps the Craftwork Station block entity to fixed GeckoLib resources: one geo model, one
 * animation and one texture, all in the animal_armor_displays namespace. No render state or entity
 * data is read, so every placed station draws with the same assets.
 */
package com.quavizo.animalarmordisplays.model;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.block.CraftworkStationBlockEntity;

import net.minecraft.resources.Identifier;

/**
 * Block model for the Craftwork Station.
 */
public final class CraftworkStationBlockModel extends GeoModel<CraftworkStationBlockEntity> {
    private static final Identifier MODEL = Identifier.fromNamespaceAndPath("animal_armor_displays", "block/craftwork_station");
    /**
     * Same path as MODEL but returned from the animation getter. CraftworkStationItemModel points
     * at this path too, so renaming it changes both.
     */
    private static final Identifier ANIMATION = Identifier.fromNamespaceAndPath("animal_armor_displays", "block/craftwork_station");
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("animal_armor_displays", "textures/block/craftwork_station.png");

    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(CraftworkStationBlockEntity animatable) {
        // Unlike the null animation of the display and glass case models, this returns a real
        // resource, so the station is animated.
        return ANIMATION;
    }

    public Identifier getTextureResource(GeoRenderState renderState) {
        return TEXTURE;
    }
}
