/*
 * Chooses the sockel block's GeckoLib geometry and texture at render time from a SockelVariant
 * stored in the render state under VARIANT. Both identifiers come from the same asset() string, so
 * geometry and texture always switch together. When no variant was stored, ONE_BLOCK_1 is used.
 */
package com.quavizo.animalarmordisplays.model;

import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.SockelVariant;
import com.quavizo.animalarmordisplays.block.SockelBlockEntity;

import net.minecraft.resources.Identifier;

public final class SockelBlockModel extends GeoModel<SockelBlockEntity> {
	public static final DataTicket<SockelVariant> VARIANT =
			DataTicket.create("aad_sockel_variant", SockelVariant.class);

	/**
	 * Both getters call this, so each render looks the ticket up twice, and both lookups get the
	 * same fallback.
	 */
	private SockelVariant variant(GeoRenderState state) {
		SockelVariant v = state.getGeckolibData(VARIANT);
		return v == null ? SockelVariant.ONE_BLOCK_1 : v;
	}

	/**
	 * An asset() of "base" gives block/base here and textures/block/base_texture.png in
	 * getTextureResource.
	 */
	public Identifier getModelResource(GeoRenderState state) {
		return Identifier.fromNamespaceAndPath("animal_armor_displays", "block/" + variant(state).asset());
	}

	public Identifier getTextureResource(GeoRenderState state) {
		return Identifier.fromNamespaceAndPath(
				"animal_armor_displays",
				"textures/block/" + variant(state).asset() + "_texture.png");
	}

	@Override
	public Identifier getAnimationResource(SockelBlockEntity block) {
		return null;
	}
}
