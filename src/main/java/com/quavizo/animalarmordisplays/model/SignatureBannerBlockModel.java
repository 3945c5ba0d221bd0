/*
 * Chooses between standing and hanging geometry and texture for the signature banner block entity,
 * based on one Boolean in the GeckoLib render data. The model and texture lookups both read the
 * same HANGING ticket and apply the same test, so they switch together. All four locations are
 * built once as constants, and every call just returns one of them.
 */
package com.quavizo.animalarmordisplays.model;

import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.block.SignatureBannerBlockEntity;

import net.minecraft.resources.Identifier;

public final class SignatureBannerBlockModel extends GeoModel<SignatureBannerBlockEntity> {
    /**
     * Read by both getModelResource and getTextureResource. A value of true selects the hanging
     * resources.
     */
    public static final DataTicket<Boolean> HANGING =
        DataTicket.create("signature_banner_hanging", Boolean.class);
    private static final Identifier STANDING_MODEL =
        Identifier.fromNamespaceAndPath("animal_armor_displays", "block/signature_banner_standing");
    private static final Identifier HANGING_MODEL =
        Identifier.fromNamespaceAndPath("animal_armor_displays", "block/signature_banner_hanging");
    private static final Identifier STANDING_TEXTURE =
        Identifier.fromNamespaceAndPath("animal_armor_displays", "textures/block/signature_banner_standing.png");
    private static final Identifier HANGING_TEXTURE =
        Identifier.fromNamespaceAndPath("animal_armor_displays", "textures/block/signature_banner_hanging.png");

    public Identifier getModelResource(GeoRenderState renderState) {
        Boolean hanging = renderState.getGeckolibData(HANGING);
        // Boolean.TRUE.equals treats both null and false as standing. A state without the ticket
        // therefore avoids an unboxing exception and renders the standing banner.
        return Boolean.TRUE.equals(hanging) ? HANGING_MODEL : STANDING_MODEL;
    }

    @Override
    public Identifier getAnimationResource(SignatureBannerBlockEntity animatable) { return null; }

    public Identifier getTextureResource(GeoRenderState renderState) {
        Boolean hanging = renderState.getGeckolibData(HANGING);
        // Uses the same test as getModelResource, so the geometry and texture chosen for one state
        // always match.
        return Boolean.TRUE.equals(hanging) ? HANGING_TEXTURE : STANDING_TEXTURE;
    }
}
