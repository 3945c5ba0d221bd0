/*
 * Draws the cow glass case item with GeckoLib. The CowGlassCaseItemModel is built for the variant
 * given to the constructor, so one renderer instance is bound to one glass case variant.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.GlassCaseVariant;
import com.quavizo.animalarmordisplays.item.CowGlassCaseItem;
import com.quavizo.animalarmordisplays.model.CowGlassCaseItemModel;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

// Cow glass case item renderer.
public final class CowGlassCaseItemRenderer extends GeoItemRenderer<CowGlassCaseItem> {
	public CowGlassCaseItemRenderer(GlassCaseVariant variant) {
		super(new CowGlassCaseItemModel(variant));
	}

	public RenderType getRenderType(GeoRenderState renderState, Identifier texture) {
		// Translucent, not the cutout type the block renderer uses, so texels with partial alpha
		// blend.
		return RenderTypes.entityTranslucent(texture);
	}
}
