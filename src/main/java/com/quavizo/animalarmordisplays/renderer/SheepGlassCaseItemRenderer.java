/*
 * Item renderer for a sheep glass case; each instance is bound to one GlassCaseVariant, and its
 * model is built from that variant.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.GlassCaseVariant;
import com.quavizo.animalarmordisplays.item.SheepGlassCaseItem;
import com.quavizo.animalarmordisplays.model.SheepGlassCaseItemModel;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public final class SheepGlassCaseItemRenderer extends GeoItemRenderer<SheepGlassCaseItem> {

    public SheepGlassCaseItemRenderer(GlassCaseVariant variant) {
        super(new SheepGlassCaseItemModel(variant));
    }

    /**
     * Translucent with blending, so semi-transparent texels stay see-through, whereas the block
     * renderer uses cutout.
     */
    public RenderType getRenderType(GeoRenderState renderState, Identifier texture) {
        return RenderTypes.entityTranslucent(texture);
    }
}
