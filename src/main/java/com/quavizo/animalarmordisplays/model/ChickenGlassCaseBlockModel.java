package com.quavizo.animalarmordisplays.model;

import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.GlassCaseVariant;
import com.quavizo.animalarmordisplays.block.ChickenGlassCaseBlockEntity;

import net.minecraft.resources.Identifier;

/**
 * Model for the chicken glass case. Only the texture differs between variants,
 * read from the {@link #VARIANT} data ticket (ornate when absent).
 */
public final class ChickenGlassCaseBlockModel extends GeoModel<ChickenGlassCaseBlockEntity> {
    /**
     * The renderer must store the case's GlassCaseVariant id under this key. Until it does, the
     * texture falls back to ornate.
     */
    public static final DataTicket<Integer> VARIANT = DataTicket.create("chicken_glass_case_variant", Integer.class);

    private static final Identifier MODEL = Identifier.fromNamespaceAndPath("animal_armor_displays", "block/chicken_glass_case");

    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(ChickenGlassCaseBlockEntity animatable) {
        return null;
    }

    public Identifier getTextureResource(GeoRenderState renderState) {
        Integer variantId = renderState.getGeckolibData(VARIANT);
        // A missing ticket gives ornate. A present id is mapped through byId.
        GlassCaseVariant variant = variantId == null ? GlassCaseVariant.ORNATE : GlassCaseVariant.byId(variantId);
        return Identifier.fromNamespaceAndPath("animal_armor_displays",
                "textures/block/chicken_glass_case_" + variant.getName() + ".png");
    }
}
