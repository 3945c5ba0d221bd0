/*
 * Renders the wolf glass case block with the pig glass case geometry and a texture picked on each
 * render from an integer variant id stored in the render state under VARIANT. The id becomes a
 * GlassCaseVariant through byId, with ORNATE used when no id was stored. The variant name then
 * selects a pig glass case texture file.
 */
package com.quavizo.animalarmordisplays.model;

import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.GlassCaseVariant;
import com.quavizo.animalarmordisplays.block.WolfGlassCaseBlockEntity;

import net.minecraft.resources.Identifier;

public final class WolfGlassCaseBlockModel extends GeoModel<WolfGlassCaseBlockEntity> {
	public static final DataTicket<Integer> VARIANT =
			DataTicket.create("wolf_glass_case_variant", Integer.class);
	private static final Identifier MODEL = Identifier.fromNamespaceAndPath(
			"animal_armor_displays",
			"block/pig_glass_case"
	);

	public Identifier getModelResource(GeoRenderState renderState) {
		return MODEL;
	}

	@Override
	public Identifier getAnimationResource(WolfGlassCaseBlockEntity animatable) {
		return null;
	}

	public Identifier getTextureResource(GeoRenderState renderState) {
		// A null id means nothing was stored for this render, and it falls back to ORNATE rather
		// than failing.
		Integer variantId = renderState.getGeckolibData(VARIANT);
		GlassCaseVariant variant = variantId == null
				? GlassCaseVariant.ORNATE
				: GlassCaseVariant.byId(variantId);

		return Identifier.fromNamespaceAndPath(
				"animal_armor_displays",
				"textures/block/pig_glass_case_" + variant.getName() + ".png"
		);
	}
}
