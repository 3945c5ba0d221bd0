/*
 * Builds the GeckoLib item renderer for the signature banner item from a SignatureBannerItemModel
 * and draws its textures with the entity cutout render type.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.item.SignatureBannerItem;
import com.quavizo.animalarmordisplays.model.SignatureBannerItemModel;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public final class SignatureBannerItemRenderer extends GeoItemRenderer<SignatureBannerItem> {
    public SignatureBannerItemRenderer() {
        super(new SignatureBannerItemModel());
    }

    @Override
    public RenderType getRenderType(GeoRenderState renderState, Identifier texture) {
        // The render state is ignored, so every banner render uses entity cutout for the texture
        // it is given.
        return RenderTypes.entityCutout(texture);
    }
}
