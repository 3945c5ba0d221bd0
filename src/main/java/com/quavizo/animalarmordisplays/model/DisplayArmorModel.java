/*
 * Wraps a caller-chosen pair of geometry and texture identifiers as a GeckoLib model for
 * DisplayArmorVisual. Both are stored at construction and returned unchanged for any render state,
 * so one instance always draws the same armor look.
 */
package com.quavizo.animalarmordisplays.model;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.renderer.DisplayArmorVisual;

import net.minecraft.resources.Identifier;

public final class DisplayArmorModel extends GeoModel<DisplayArmorVisual> {
	private final Identifier model;
	private final Identifier texture;

	/**
	 * Neither argument is checked; whatever is passed, including null, is returned as is by the
	 * getters.
	 */
	public DisplayArmorModel(Identifier model, Identifier texture) {
		this.model = model;
		this.texture = texture;
	}

	public Identifier getModelResource(GeoRenderState state) {
		return this.model;
	}

	public Identifier getTextureResource(GeoRenderState state) {
		return this.texture;
	}

	@Override
	public Identifier getAnimationResource(DisplayArmorVisual visual) {
		return null;
	}
}
