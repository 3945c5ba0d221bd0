/*
 * Draws the horse armor display item through GeckoLib with a HorseArmorDisplayItemModel built for
 * the wood variant given to the constructor. Each renderer is therefore tied to one wood variant,
 * and its textures use the entity cutout render type.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.item.HorseArmorDisplayItem;
import com.quavizo.animalarmordisplays.model.HorseArmorDisplayItemModel;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

// Horse armor display item renderer.
public final class HorseArmorDisplayItemRenderer extends GeoItemRenderer<HorseArmorDisplayItem> {
	public HorseArmorDisplayItemRenderer(WoodVariant variant) {
		super(new HorseArmorDisplayItemModel(variant));
	}

	public RenderType getRenderType(GeoRenderState renderState, Identifier texture) {
		// Cutout, like the station and glass case block renderers, so texels draw fully or not at
		// all.
		return RenderTypes.entityCutout(texture);
	}
}
