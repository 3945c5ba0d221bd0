/*
 * Renders a sockel item through GeckoLib, using a sockel item model built for the given variant,
 * so each variant draws its own geometry.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoItemRenderer;
import com.quavizo.animalarmordisplays.SockelVariant;
import com.quavizo.animalarmordisplays.item.SockelItem;
import com.quavizo.animalarmordisplays.model.SockelItemModel;

public final class SockelItemRenderer extends GeoItemRenderer<SockelItem> {
	public SockelItemRenderer(SockelVariant variant) {
		super(new SockelItemModel(variant));
	}
}
