/*
 * Maps the cat glass case item to its GeckoLib model and texture identifiers. The geometry is one
 * constant for all instances. The texture is fixed per instance from the variant it was built
 * with, so the render state passed to each getter has no effect on the result.
 */
package com.quavizo.animalarmordisplays.model;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.GlassCaseVariant;
import com.quavizo.animalarmordisplays.item.CatGlassCaseItem;

import net.minecraft.resources.Identifier;

public final class CatGlassCaseItemModel extends GeoModel<CatGlassCaseItem> {
	private static final Identifier MODEL = Identifier.fromNamespaceAndPath("animal_armor_displays", "block/cat_glass_case");
	private final Identifier texture;

	/**
	 * The texture is fixed for the instance's lifetime, so each variant needs its own model. A
	 * getName() of "subtle" gives textures/block/cat_glass_case_subtle.png.
	 */
	public CatGlassCaseItemModel(GlassCaseVariant variant) {
		// Identifier.fromNamespaceAndPath rejects path characters an identifier can't hold, so a
		// variant name with uppercase letters would make construction throw.
		this.texture = Identifier.fromNamespaceAndPath(
				"animal_armor_displays",
				"textures/block/cat_glass_case_" + variant.getName() + ".png"
		);
	}

	public Identifier getModelResource(GeoRenderState renderState) {
		return MODEL;
	}

	@Override
	public Identifier getAnimationResource(CatGlassCaseItem animatable) {
		return null;
	}

	public Identifier getTextureResource(GeoRenderState renderState) {
		return this.texture;
	}
}
