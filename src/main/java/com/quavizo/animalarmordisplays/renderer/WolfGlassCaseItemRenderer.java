/*
 * Draws the wolf glass case item through GeckoLib with a WolfGlassCaseItemModel built for the
 * given GlassCaseVariant, so each variant needs its own renderer instance.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.GlassCaseVariant;
import com.quavizo.animalarmordisplays.item.WolfGlassCaseItem;
import com.quavizo.animalarmordisplays.model.WolfGlassCaseItemModel;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public final class WolfGlassCaseItemRenderer extends GeoItemRenderer<WolfGlassCaseItem> {

    public WolfGlassCaseItemRenderer(GlassCaseVariant variant) {
        super(new WolfGlassCaseItemModel(variant));
    }

    /**
     * Uses a translucent entity render type, unlike the block renderer's cutout type, so partially
     * transparent texels blend with what lies behind them instead of being cut away.
     */
    public RenderType getRenderType(GeoRenderState renderState, Identifier texture) {
        return RenderTypes.entityTranslucent(texture);
    }
}
