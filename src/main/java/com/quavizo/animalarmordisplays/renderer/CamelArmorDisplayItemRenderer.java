/*
 * Renders the camel armor display as an item through GeckoLib, using a model chosen by the wood
 * variant.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.item.CamelArmorDisplayItem;
import com.quavizo.animalarmordisplays.model.CamelArmorDisplayItemModel;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public final class CamelArmorDisplayItemRenderer extends GeoItemRenderer<CamelArmorDisplayItem> {
    public CamelArmorDisplayItemRenderer(WoodVariant variant) {
        super(new CamelArmorDisplayItemModel(variant));
    }

    @Override
    public RenderType getRenderType(GeoRenderState renderState, Identifier texture) {
        return RenderTypes.entityCutout(texture);
    }
}
