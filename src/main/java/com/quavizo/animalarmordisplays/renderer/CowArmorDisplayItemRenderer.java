/*
 * Renders the cow armor display item with a GeckoLib model built for the given wood variant.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.item.CowArmorDisplayItem;
import com.quavizo.animalarmordisplays.model.CowArmorDisplayItemModel;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public final class CowArmorDisplayItemRenderer extends GeoItemRenderer<CowArmorDisplayItem> {

    public CowArmorDisplayItemRenderer(WoodVariant variant) {
        super(new CowArmorDisplayItemModel(variant));
    }

    public RenderType getRenderType(GeoRenderState renderState, Identifier texture) {
        // Cutout draws each texture pixel either fully or not at all, so transparent pixels leave
        // holes with no blending.
        return RenderTypes.entityCutout(texture);
    }

}
