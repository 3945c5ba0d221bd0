/*
 * Draws the cat armor display item through GeckoLib, building its model from the given wood
 * variant and rendering the texture with a cutout type.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.item.CatArmorDisplayItem;
import com.quavizo.animalarmordisplays.model.CatArmorDisplayItemModel;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public final class CatArmorDisplayItemRenderer extends GeoItemRenderer<CatArmorDisplayItem> {
    public CatArmorDisplayItemRenderer(WoodVariant variant) {
        super(new CatArmorDisplayItemModel(variant));
    }

    @Override
    public RenderType getRenderType(GeoRenderState renderState, Identifier texture) {
        // Cutout treats fully transparent texels as holes without blending, so the wooden display
        // draws solid with sharp edges.
        return RenderTypes.entityCutout(texture);
    }
}
