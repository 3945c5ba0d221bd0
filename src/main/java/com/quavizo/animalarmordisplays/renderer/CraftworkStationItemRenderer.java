/*
 * Draws the craftwork station item through GeckoLib with one CraftworkStationItemModel created in
 * the constructor. Its texture uses the entity cutout type, the same one the block renderer
 * returns.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.item.CraftworkStationItem;
import com.quavizo.animalarmordisplays.model.CraftworkStationItemModel;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

// Craftwork station item renderer.
public final class CraftworkStationItemRenderer extends GeoItemRenderer<CraftworkStationItem> {
	public CraftworkStationItemRenderer() {
		super(new CraftworkStationItemModel());
	}

	public RenderType getRenderType(GeoRenderState renderState, Identifier texture) {
		// Cutout draws each texel fully or not at all, with no blending.
		return RenderTypes.entityCutout(texture);
	}
}
