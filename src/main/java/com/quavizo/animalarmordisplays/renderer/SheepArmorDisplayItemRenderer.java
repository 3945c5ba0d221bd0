/*
 * Renders the sheep armor display as an item through GeckoLib. The constructor builds the model
 * from the wood variant it is given, and the texture is drawn with an alpha-cutout entity render
 * type.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.item.SheepArmorDisplayItem;
import com.quavizo.animalarmordisplays.model.SheepArmorDisplayItemModel;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public final class SheepArmorDisplayItemRenderer extends GeoItemRenderer<SheepArmorDisplayItem> {
    public SheepArmorDisplayItemRenderer(WoodVariant variant) {
        super(new SheepArmorDisplayItemModel(variant));
    }

    @Override
    public RenderType getRenderType(GeoRenderState renderState, Identifier texture) {
        // Cutout drops fully transparent texels instead of blending them, so no depth sorting is
        // needed.
        return RenderTypes.entityCutout(texture);
    }
}
