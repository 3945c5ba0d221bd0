/*
 * Draws the cat glass case item through GeckoLib, building its model from the given glass case
 * variant and rendering with a translucent type.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.GlassCaseVariant;
import com.quavizo.animalarmordisplays.item.CatGlassCaseItem;
import com.quavizo.animalarmordisplays.model.CatGlassCaseItemModel;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public final class CatGlassCaseItemRenderer extends GeoItemRenderer<CatGlassCaseItem> {
    public CatGlassCaseItemRenderer(GlassCaseVariant variant) {
        super(new CatGlassCaseItemModel(variant));
    }

    @Override
    public RenderType getRenderType(GeoRenderState renderState, Identifier texture) {
        // Translucent blends partly transparent texels so the glass panes let what is behind them
        // show, unlike the cutout type the display renderers use.
        return RenderTypes.entityTranslucent(texture);
    }
}
