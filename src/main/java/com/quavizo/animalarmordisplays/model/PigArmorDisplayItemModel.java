/*
 * Gives GeckoLib the geometry and texture for the pig armor display as an item. Each instance is
 * bound to one wood variant when it is constructed. Its texture therefore stays fixed for that
 * instance, while all instances share the same item geometry.
 */
package com.quavizo.animalarmordisplays.model;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.item.PigArmorDisplayItem;

import net.minecraft.resources.Identifier;

public final class PigArmorDisplayItemModel extends GeoModel<PigArmorDisplayItem> {
    private static final Identifier MODEL =
        Identifier.fromNamespaceAndPath("animal_armor_displays", "item/pig_armor_display");
    private final Identifier texture;

    /**
     * Uses the entity texture folder with the same naming as PigArmorDisplayModel, so the item and
     * the entity of one variant share a texture; e.g. a variant named "birch" yields
     * textures/entity/pig_armor_display_birch.png.
     */
    public PigArmorDisplayItemModel(WoodVariant variant) {
        this.texture = Identifier.fromNamespaceAndPath(
            "animal_armor_displays",
            "textures/entity/pig_armor_display_" + variant.getName() + ".png"
        );
    }

    public Identifier getModelResource(GeoRenderState renderState) { return MODEL; }

    @Override
    public Identifier getAnimationResource(PigArmorDisplayItem animatable) { return null; }

    public Identifier getTextureResource(GeoRenderState renderState) { return this.texture; }
}
