/*
 * Gives GeckoLib the sockel item's geometry and texture from the SockelVariant fixed at
 * construction. It uses the same asset() naming as SockelBlockModel but never reads the render
 * state. The identifiers are rebuilt on each call rather than cached.
 */
package com.quavizo.animalarmordisplays.model;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.SockelVariant;
import com.quavizo.animalarmordisplays.item.SockelItem;

import net.minecraft.resources.Identifier;

public final class SockelItemModel extends GeoModel<SockelItem> {
	private final SockelVariant variant;

	public SockelItemModel(SockelVariant variant) {
		this.variant = variant;
	}

	public Identifier getModelResource(GeoRenderState state) {
		return Identifier.fromNamespaceAndPath("animal_armor_displays", "block/" + this.variant.asset());
	}

	/**
	 * The texture file takes a "_texture" suffix after the asset name, unlike the glass case
	 * textures, which end in the variant name.
	 */
	public Identifier getTextureResource(GeoRenderState state) {
		return Identifier.fromNamespaceAndPath(
				"animal_armor_displays",
				"textures/block/" + this.variant.asset() + "_texture.png"
		);
	}

	@Override
	public Identifier getAnimationResource(SockelItem item) {
		return null;
	}
}
