/*
 * Supplies GeckoLib with the geometry and texture for the horse glass case block entity. The case
 * style reaches the model as an integer stored under the VARIANT data ticket on the render state.
 * getTextureResource reads that integer back, maps it through GlassCaseVariant.byId and builds the
 * texture path, so styles other than the default need the ticket set on the state.
 */
package com.quavizo.animalarmordisplays.model;

import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.GlassCaseVariant;
import com.quavizo.animalarmordisplays.block.HorseGlassCaseBlockEntity;

import net.minecraft.resources.Identifier;

public final class HorseGlassCaseBlockModel extends GeoModel<HorseGlassCaseBlockEntity> {
    /**
     * Key that getTextureResource reads the GlassCaseVariant id from.
     */
    public static final DataTicket<Integer> VARIANT = DataTicket.create("horse_glass_case_variant", Integer.class);
    private static final Identifier MODEL = Identifier.fromNamespaceAndPath("animal_armor_displays", "block/horse_glass_case");

    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(HorseGlassCaseBlockEntity animatable) {
        return null;
    }

    public Identifier getTextureResource(GeoRenderState renderState) {
        Integer variantId = renderState.getGeckolibData(VARIANT);
        // A missing ticket (null) selects ORNATE. Any stored id goes through byId, and the
        // resulting variant's name completes textures/block/horse_glass_case_<name>.png.
        GlassCaseVariant variant = variantId == null ? GlassCaseVariant.ORNATE : GlassCaseVariant.byId(variantId);
        return Identifier.fromNamespaceAndPath(
            "animal_armor_displays",
            "textures/block/horse_glass_case_" + variant.getName() + ".png"
        );
    }
}
