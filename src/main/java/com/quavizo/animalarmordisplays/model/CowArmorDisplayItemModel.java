package com.quavizo.animalarmordisplays.model;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.item.CowArmorDisplayItem;

import net.minecraft.resources.Identifier;

/**
 * Item model for the cow armor display. Only the texture is variant-specific,
 * so it is resolved once from the {@link WoodVariant} at construction time.
 */
public final class CowArmorDisplayItemModel extends GeoModel<CowArmorDisplayItem> {
    /**
     * Shared by every wood variant; only the texture below changes from one instance to the next.
     */
    private static final Identifier MODEL = Identifier.fromNamespaceAndPath("animal_armor_displays", "item/cow_armor_display");
    private final Identifier texture;

    /**
     * One model per wood variant. For a variant whose getName() is n, the texture is
     * textures/entity/cow_armor_display_n.png, the same file the placed entity uses.
     */
    public CowArmorDisplayItemModel(WoodVariant variant) {
        this.texture = Identifier.fromNamespaceAndPath("animal_armor_displays", "textures/entity/cow_armor_display_" + variant.getName() + ".png");
    }

    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(CowArmorDisplayItem animatable) {
        return null;
    }

    /**
     * Ignores the render state, so this instance always draws its construction-time texture.
     */
    public Identifier getTextureResource(GeoRenderState renderState) {
        return this.texture;
    }
}
