/*
 * Gives the Craftwork Station item fixed GeckoLib resources: its own item geo, with animation and
 * texture paths taken from the block model so the item animates and looks like the placed block.
 * Every getter returns a constant and ignores its render state or animatable.
 */
package com.quavizo.animalarmordisplays.model;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.item.CraftworkStationItem;

import net.minecraft.resources.Identifier;

/**
 * Item model for the Craftwork Station. Uses the dedicated
 * {@code item/craftwork_station} geo with the block's animation and texture.
 */
public final class CraftworkStationItemModel extends GeoModel<CraftworkStationItem> {
    private static final Identifier MODEL = Identifier.fromNamespaceAndPath("animal_armor_displays", "item/craftwork_station");
    /**
     * Matches the block model's ANIMATION path, so item and block play the same animation file.
     */
    private static final Identifier ANIMATION = Identifier.fromNamespaceAndPath("animal_armor_displays", "block/craftwork_station");
    /**
     * Shares the block texture, so the item geo's UVs must fit that image.
     */
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("animal_armor_displays", "textures/block/craftwork_station.png");

    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(CraftworkStationItem animatable) {
        return ANIMATION;
    }

    public Identifier getTextureResource(GeoRenderState renderState) {
        return TEXTURE;
    }
}
