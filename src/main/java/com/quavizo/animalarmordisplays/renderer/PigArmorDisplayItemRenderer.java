/*
 * Renders the pig armor display as an item through GeckoLib. The constructor builds the model from
 * the wood variant it is given, and the texture is drawn with an alpha-cutout entity render type.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.item.PigArmorDisplayItem;
import com.quavizo.animalarmordisplays.model.PigArmorDisplayItemModel;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public final class PigArmorDisplayItemRenderer extends GeoItemRenderer<PigArmorDisplayItem> {
    public PigArmorDisplayItemRenderer(WoodVariant variant) {
        super(new PigArmorDisplayItemModel(variant));
    }

    @Override
    public RenderType getRenderType(GeoRenderState renderState, Identifier texture) {
        // Cutout drops fully transparent texels instead of blending them, so faces behind them
        // show through cleanly without any depth sorting.
        return RenderTypes.entityCutout(texture);
    }
}
