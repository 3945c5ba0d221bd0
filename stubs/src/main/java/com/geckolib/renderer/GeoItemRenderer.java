// Plain stand-in of GeckoLib's GeoItemRenderer (GeckoLib is not rebuilt here): only what the mod calls.
package com.geckolib.renderer;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.BasicGeoRenderState;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.GeoRenderer;
import com.geckolib.renderer.layer.GeoRenderLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Draws a GeoItem's stack. The client gets it through GeoRenderProvider.of(item) and calls
 * {@link #submit(ItemStack, PoseStack, SubmitNodeCollector, int, float)}.
 */
public class GeoItemRenderer<T extends Item & GeoAnimatable> implements GeoRenderer<T, ItemStack, GeoRenderState> {
    private final GeoModel<T> model;
    private final List<GeoRenderLayer<T, ItemStack, GeoRenderState>> renderLayers = new ArrayList<>();

    public GeoItemRenderer(GeoModel<T> model) {
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return this.model;
    }

    @Override
    public List<GeoRenderLayer<T, ItemStack, GeoRenderState>> getRenderLayers() {
        return this.renderLayers;
    }

    /**
     * One frame of the stack: extraction, then the render pass.
     */
    @SuppressWarnings("unchecked")
    public void submit(ItemStack stack, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int packedLight,
            float partialTick) {
        GeoRenderState renderState = new BasicGeoRenderState();
        fillRenderState((T) stack.getItem(), stack, renderState, partialTick);
        runRenderPass(renderState, poseStack, submitNodeCollector, null, packedLight, null);
    }
}
