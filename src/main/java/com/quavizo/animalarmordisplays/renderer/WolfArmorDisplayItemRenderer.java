/*
 * Builds the GeckoLib item renderer for the wolf armor display item, with its model chosen by the
 * given wood variant.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.item.WolfArmorDisplayItem;
import com.quavizo.animalarmordisplays.model.WolfArmorDisplayItemModel;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public final class WolfArmorDisplayItemRenderer extends GeoItemRenderer<WolfArmorDisplayItem> {
    public WolfArmorDisplayItemRenderer(WoodVariant variant) {
        super(new WolfArmorDisplayItemModel(variant));
    }

    @Override
    public RenderType getRenderType(GeoRenderState renderState, Identifier texture) {
        // Every wolf armor display item texture is drawn with entity cutout, whatever the render
        // state holds.
        return RenderTypes.entityCutout(texture);
    }
}
