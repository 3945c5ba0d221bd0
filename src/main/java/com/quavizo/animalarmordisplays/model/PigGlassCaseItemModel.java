/*
 * Provides the pig glass case item's GeckoLib resources. The geometry identifier is a single
 * constant, and the texture identifier is derived from the variant name in the constructor and
 * kept. Both wolf glass case models reuse this pig geometry path and the pig texture naming.
 */
package com.quavizo.animalarmordisplays.model;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.GlassCaseVariant;
import com.quavizo.animalarmordisplays.item.PigGlassCaseItem;

import net.minecraft.resources.Identifier;

public final class PigGlassCaseItemModel extends GeoModel<PigGlassCaseItem> {
	private static final Identifier MODEL = Identifier.fromNamespaceAndPath("animal_armor_displays", "block/pig_glass_case");
	private final Identifier texture;

	/**
	 * The texture is fixed for the instance's lifetime, so each variant needs its own model. A
	 * getName() of "subtle" gives textures/block/pig_glass_case_subtle.png.
	 */
	public PigGlassCaseItemModel(GlassCaseVariant variant) {
		this.texture = Identifier.fromNamespaceAndPath(
				"animal_armor_displays",
				"textures/block/pig_glass_case_" + variant.getName() + ".png"
		);
	}

	/**
	 * The render state is ignored because the geometry does not vary with the variant.
	 */
	public Identifier getModelResource(GeoRenderState renderState) {
		return MODEL;
	}

	@Override
	public Identifier getAnimationResource(PigGlassCaseItem animatable) {
		return null;
	}

	public Identifier getTextureResource(GeoRenderState renderState) {
		return this.texture;
	}
}
