package com.quavizo.animalarmordisplays.model;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.entity.CowArmorDisplayEntity;
import com.quavizo.animalarmordisplays.renderer.CowArmorDisplayRenderState;

import net.minecraft.resources.Identifier;

/**
 * Model for the cow armor display. One model covers every wood; the texture is
 * chosen per {@link WoodVariant} from the render state, falling back to oak.
 */
public final class CowArmorDisplayModel extends GeoModel<CowArmorDisplayEntity> {
    private static final Identifier MODEL = Identifier.fromNamespaceAndPath("animal_armor_displays",
            "entity/cow_armor_display");

    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(CowArmorDisplayEntity animatable) {
        return null;
    }

    /**
     * Builds a new identifier on each call from the state's wood variant. Any other state type
     * gets oak.
     */
    public Identifier getTextureResource(GeoRenderState renderState) {
        WoodVariant variant = WoodVariant.OAK;
        // Only the display's own render state carries woodVariant, and it must be non-null because
        // getName() is called on it.
        if (renderState instanceof CowArmorDisplayRenderState displayState) {
            variant = displayState.woodVariant;
        }
        return Identifier.fromNamespaceAndPath("animal_armor_displays",
                "textures/entity/cow_armor_display_" + variant.getName() + ".png");
    }
}
