/*
 * Renders the glass case as an item through GeckoLib, using a model chosen by the glass case
 * variant.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.GlassCaseVariant;
import com.quavizo.animalarmordisplays.item.CamelGlassCaseItem;
import com.quavizo.animalarmordisplays.model.CamelGlassCaseItemModel;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public final class CamelGlassCaseItemRenderer extends GeoItemRenderer<CamelGlassCaseItem> {
    public CamelGlassCaseItemRenderer(GlassCaseVariant variant) {
        super(new CamelGlassCaseItemModel(variant));
    }

    @Override
    public RenderType getRenderType(GeoRenderState renderState, Identifier texture) {
        return RenderTypes.entityTranslucent(texture);
    }
}
