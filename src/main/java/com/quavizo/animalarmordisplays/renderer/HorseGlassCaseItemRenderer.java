/*
 * Each renderer is bound to the glass case variant given to its constructor, which builds the
 * HorseGlassCaseItemModel it draws. getRenderType returns the same type as the cow glass case
 * item, not the cutout type the block renderer uses.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.GlassCaseVariant;
import com.quavizo.animalarmordisplays.item.HorseGlassCaseItem;
import com.quavizo.animalarmordisplays.model.HorseGlassCaseItemModel;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

// Item renderer for the horse glass case, drawn translucent.
public final class HorseGlassCaseItemRenderer extends GeoItemRenderer<HorseGlassCaseItem> {
	public HorseGlassCaseItemRenderer(GlassCaseVariant variant) {
		super(new HorseGlassCaseItemModel(variant));
	}

	public RenderType getRenderType(GeoRenderState renderState, Identifier texture) {
		return RenderTypes.entityTranslucent(texture);
	}
}
