/*
 * Gives GeckoLib the chicken glass case item's geometry and texture. The geometry identifier is a
 * shared constant. The texture identifier is derived once from the variant at construction and
 * then served for every render, so changing variant means using a different model instance.
 */
package com.quavizo.animalarmordisplays.model;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.GlassCaseVariant;
import com.quavizo.animalarmordisplays.item.ChickenGlassCaseItem;

import net.minecraft.resources.Identifier;

public final class ChickenGlassCaseItemModel extends GeoModel<ChickenGlassCaseItem> {
	private static final Identifier MODEL = Identifier.fromNamespaceAndPath("animal_armor_displays", "block/chicken_glass_case");
	private final Identifier texture;

	/**
	 * getName() may only contain characters valid in an identifier path, or this throws. "subtle"
	 * gives textures/block/chicken_glass_case_subtle.png.
	 */
	public ChickenGlassCaseItemModel(GlassCaseVariant variant) {
		this.texture = Identifier.fromNamespaceAndPath(
				"animal_armor_displays",
				"textures/block/chicken_glass_case_" + variant.getName() + ".png"
		);
	}

	/**
	 * Every variant uses the same geometry, so the state argument is not read.
	 */
	public Identifier getModelResource(GeoRenderState renderState) {
		return MODEL;
	}

	@Override
	public Identifier getAnimationResource(ChickenGlassCaseItem animatable) {
		return null;
	}

	public Identifier getTextureResource(GeoRenderState renderState) {
		return this.texture;
	}
}
