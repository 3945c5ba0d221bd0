/*
 * Serves the wolf glass case item's GeckoLib resources, reusing the pig glass case geometry and
 * pig texture naming, the same identifiers WolfGlassCaseBlockModel produces for a given variant.
 * Unlike the block model, the variant is fixed at construction and the render state is never read.
 */
package com.quavizo.animalarmordisplays.model;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.GlassCaseVariant;
import com.quavizo.animalarmordisplays.item.WolfGlassCaseItem;

import net.minecraft.resources.Identifier;

public final class WolfGlassCaseItemModel extends GeoModel<WolfGlassCaseItem> {
	private static final Identifier MODEL = Identifier.fromNamespaceAndPath("animal_armor_displays", "block/pig_glass_case");
	private final Identifier texture;

	/**
	 * An ORNATE variant here yields the same texture as the block model's fallback when no id is
	 * stored.
	 */
	public WolfGlassCaseItemModel(GlassCaseVariant variant) {
		this.texture = Identifier.fromNamespaceAndPath(
				"animal_armor_displays",
				"textures/block/pig_glass_case_" + variant.getName() + ".png"
		);
	}

	public Identifier getModelResource(GeoRenderState renderState) {
		return MODEL;
	}

	@Override
	public Identifier getAnimationResource(WolfGlassCaseItem animatable) {
		return null;
	}

	public Identifier getTextureResource(GeoRenderState renderState) {
		return this.texture;
	}
}
