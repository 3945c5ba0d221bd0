/*
 * Gives GeckoLib the resources for the sheep armor display as an item. Each instance holds one
 * wood variant's texture, fixed when it is constructed. All instances share the item geometry, so
 * the texture is the only thing that differs between variants.
 */
package com.quavizo.animalarmordisplays.model;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.item.SheepArmorDisplayItem;

import net.minecraft.resources.Identifier;

public final class SheepArmorDisplayItemModel extends GeoModel<SheepArmorDisplayItem> {
    private static final Identifier MODEL =
        Identifier.fromNamespaceAndPath("animal_armor_displays", "item/sheep_armor_display");
    private final Identifier texture;

    /**
     * Uses the entity texture folder and naming of SheepArmorDisplayModel, so item and entity
     * share a texture; e.g. a variant named "birch" yields
     * textures/entity/sheep_armor_display_birch.png.
     */
    public SheepArmorDisplayItemModel(WoodVariant variant) {
        this.texture = Identifier.fromNamespaceAndPath(
            "animal_armor_displays",
            "textures/entity/sheep_armor_display_" + variant.getName() + ".png"
        );
    }

    public Identifier getModelResource(GeoRenderState renderState) { return MODEL; }

    @Override
    public Identifier getAnimationResource(SheepArmorDisplayItem animatable) { return null; }

    public Identifier getTextureResource(GeoRenderState renderState) { return this.texture; }
}
