/*
 * Renders the chicken glass case item with a GeckoLib model built for one glass case variant,
 * drawn with a translucent render type.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.GlassCaseVariant;
import com.quavizo.animalarmordisplays.item.ChickenGlassCaseItem;
import com.quavizo.animalarmordisplays.model.ChickenGlassCaseItemModel;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public final class ChickenGlassCaseItemRenderer extends GeoItemRenderer<ChickenGlassCaseItem> {

    public ChickenGlassCaseItemRenderer(GlassCaseVariant variant) {
        super(new ChickenGlassCaseItemModel(variant));
    }

    /**
     * Translucent blending lets partly transparent texture pixels show what lies behind them,
     * unlike the cutout type that the block renderer uses.
     */
    public RenderType getRenderType(GeoRenderState renderState, Identifier texture) {
        return RenderTypes.entityTranslucent(texture);
    }

}
