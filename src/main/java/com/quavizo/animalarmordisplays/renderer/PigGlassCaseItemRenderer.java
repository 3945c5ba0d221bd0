/*
 * Renders the pig glass case as an item through GeckoLib. The constructor builds the model from
 * the glass case variant it is given, and the texture is drawn with a translucent entity render
 * type.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.GlassCaseVariant;
import com.quavizo.animalarmordisplays.item.PigGlassCaseItem;
import com.quavizo.animalarmordisplays.model.PigGlassCaseItemModel;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public final class PigGlassCaseItemRenderer extends GeoItemRenderer<PigGlassCaseItem> {
    public PigGlassCaseItemRenderer(GlassCaseVariant variant) {
        super(new PigGlassCaseItemModel(variant));
    }

    @Override
    public RenderType getRenderType(GeoRenderState renderState, Identifier texture) {
        // Unlike the cutout used by the display renderers, translucent blends partly transparent
        // texels, such as glass, with whatever lies behind them.
        return RenderTypes.entityTranslucent(texture);
    }
}
