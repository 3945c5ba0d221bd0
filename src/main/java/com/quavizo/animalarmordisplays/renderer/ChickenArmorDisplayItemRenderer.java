/*
 * Draws the chicken armor display item with GeckoLib, one model per wood variant, using a cutout
 * render type.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.item.ChickenArmorDisplayItem;
import com.quavizo.animalarmordisplays.model.ChickenArmorDisplayItemModel;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public final class ChickenArmorDisplayItemRenderer extends GeoItemRenderer<ChickenArmorDisplayItem> {
    public ChickenArmorDisplayItemRenderer(WoodVariant variant) {
        // The variant passed in picks which wood model this renderer instance is built around.
        super(new ChickenArmorDisplayItemModel(variant));
    }

    @Override
    public RenderType getRenderType(GeoRenderState renderState, Identifier texture) {
        // Cutout drops fully transparent texels without blending.
        return RenderTypes.entityCutout(texture);
    }
}
