/*
 * Provides GeckoLib resources for the signature banner item. A dedicated item geometry is paired
 * with the standing banner's block texture, and both are fixed for every render.
 */
package com.quavizo.animalarmordisplays.model;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.item.SignatureBannerItem;

import net.minecraft.resources.Identifier;

public final class SignatureBannerItemModel extends GeoModel<SignatureBannerItem> {
    private static final Identifier MODEL =
        Identifier.fromNamespaceAndPath("animal_armor_displays", "item/signature_banner");
    /**
     * Points into the block texture folder and matches the block model's STANDING_TEXTURE, so the
     * item uses the standing banner's texture.
     */
    private static final Identifier TEXTURE =
        Identifier.fromNamespaceAndPath("animal_armor_displays", "textures/block/signature_banner_standing.png");

    public Identifier getModelResource(GeoRenderState renderState) { return MODEL; }

    @Override
    public Identifier getAnimationResource(SignatureBannerItem animatable) { return null; }

    public Identifier getTextureResource(GeoRenderState renderState) { return TEXTURE; }
}
