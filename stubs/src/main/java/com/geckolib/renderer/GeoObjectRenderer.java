// Plain stand-in of GeckoLib's GeoObjectRenderer (GeckoLib is not rebuilt here): only what the mod calls.
package com.geckolib.renderer;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.BasicGeoRenderState;
import com.geckolib.renderer.base.BoneSnapshots;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.GeoRenderer;
import com.geckolib.renderer.base.RenderPassInfo;
import com.geckolib.renderer.layer.GeoRenderLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import org.jspecify.annotations.Nullable;

/**
 * Draws any GeoAnimatable where its caller asks, in the caller's pose: each performRenderPass call is one frame
 * (extraction, then the render pass).
 */
public class GeoObjectRenderer<T extends GeoAnimatable, O, R extends GeoRenderState> implements GeoRenderer<T, O, R> {
    private final GeoModel<T> model;
    private final List<GeoRenderLayer<T, O, R>> renderLayers = new ArrayList<>();

    public GeoObjectRenderer(GeoModel<T> model) {
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return this.model;
    }

    @Override
    public List<GeoRenderLayer<T, O, R>> getRenderLayers() {
        return this.renderLayers;
    }

    public void performRenderPass(T animatable, @Nullable O relatedObject, PoseStack poseStack,
            SubmitNodeCollector renderTasks, @Nullable CameraRenderState cameraState, int packedLight,
            float partialTick) {
        performRenderPass(animatable, relatedObject, poseStack, renderTasks, cameraState, packedLight, partialTick, null);
    }

    /**
     * As above; the bone updater may pose the model's bones before it is submitted.
     */
    @SuppressWarnings("unchecked")
    public void performRenderPass(T animatable, @Nullable O relatedObject, PoseStack poseStack,
            SubmitNodeCollector renderTasks, @Nullable CameraRenderState cameraState, int packedLight,
            float partialTick, @Nullable BiConsumer<RenderPassInfo<R>, BoneSnapshots> boneUpdater) {
        R renderState = (R) new BasicGeoRenderState();
        fillRenderState(animatable, relatedObject, renderState, partialTick);
        runRenderPass(renderState, poseStack, renderTasks, cameraState, packedLight, boneUpdater);
    }
}
