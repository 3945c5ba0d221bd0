/*
 * Supplies GeckoLib with the geometry and texture for the pig glass case block entity. The case
 * style is carried as an integer under the VARIANT data ticket on the render state.
 * getTextureResource turns it into a GlassCaseVariant and then into a texture path, so styles
 * other than the default need that ticket set on the state.
 */
package com.quavizo.animalarmordisplays.model;

import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.GlassCaseVariant;
import com.quavizo.animalarmordisplays.block.PigGlassCaseBlockEntity;

import net.minecraft.resources.Identifier;

public final class PigGlassCaseBlockModel extends GeoModel<PigGlassCaseBlockEntity> {
    /**
     * Key under which getTextureResource expects the GlassCaseVariant id. Its name differs from
     * the horse and sheep case tickets.
     */
    public static final DataTicket<Integer> VARIANT =
        DataTicket.create("pig_glass_case_variant", Integer.class);
    private static final Identifier MODEL =
        Identifier.fromNamespaceAndPath("animal_armor_displays", "block/pig_glass_case");

    public Identifier getModelResource(GeoRenderState renderState) { return MODEL; }

    @Override
    public Identifier getAnimationResource(PigGlassCaseBlockEntity animatable) { return null; }

    public Identifier getTextureResource(GeoRenderState renderState) {
        Integer variantId = renderState.getGeckolibData(VARIANT);
        // A state without the ticket yields null and falls back to ORNATE. Any stored id is
        // resolved through byId, and the resulting variant's name forms
        // textures/block/pig_glass_case_<name>.png.
        GlassCaseVariant variant = variantId == null ? GlassCaseVariant.ORNATE : GlassCaseVariant.byId(variantId);
        return Identifier.fromNamespaceAndPath(
            "animal_armor_displays",
            "textures/block/pig_glass_case_" + variant.getName() + ".png"
        );
    }
}
