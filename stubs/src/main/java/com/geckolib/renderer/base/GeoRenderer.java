// Plain stand-in of GeckoLib's GeoRenderer (GeckoLib is not rebuilt here): only what the mod calls.
package com.geckolib.renderer.base;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.cache.model.BakedGeoModel;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.layer.GeoRenderLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import java.util.function.BiConsumer;
import net.minecraft.client.renderer.OrderedSubmitNodeCollector;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;

/**
 * The steps every GeckoLib renderer shares. A frame runs them in this order:
 * <ol>
 * <li>{@link #fillRenderState}: runs the animatable's controllers (when its model names an animation file), then
 * {@link #addRenderData};</li>
 * <li>{@link #runRenderPass}: asks the model for its geo id, then {@link #adjustRenderPose}, the bone updater (on the
 * pass's bone snapshots), {@link #getTextureLocation}, {@link #getRenderType}, {@link #submitRenderTasks} and each
 * render layer's submitRenderTask.</li>
 * </ol>
 * Nothing is drawn: the model is submitted to the collector as custom geometry of its render type, and the baked
 * model has no bones or cubes.
 */
public interface GeoRenderer<T extends GeoAnimatable, O, R extends GeoRenderState> {
    GeoModel<T> getGeoModel();

    List<GeoRenderLayer<T, O, R>> getRenderLayers();

    default Identifier getTextureLocation(R renderState) {
        return getGeoModel().getTextureResource(renderState);
    }

    /**
     * The render type the model is submitted with; null submits nothing (the layers still run).
     */
    default @Nullable RenderType getRenderType(R renderState, Identifier texture) {
        return RenderTypes.entityCutout(texture);
    }

    /**
     * Adds the renderer's own data to the render state while it is extracted.
     */
    default void addRenderData(T animatable, @Nullable O relatedObject, R renderState, float partialTick) {
    }

    /**
     * Moves the pose stack before the model is submitted; the layers run in the same pose.
     */
    default void adjustRenderPose(RenderPassInfo<R> renderPassInfo) {
    }

    default void submitRenderTasks(RenderPassInfo<R> renderPassInfo, OrderedSubmitNodeCollector renderTasks,
            @Nullable RenderType renderType) {
        if (renderType == null) {
            return;
        }
        renderTasks.submitCustomGeometry(renderPassInfo.poseStack(), renderType, new GeoModelGeometry(renderPassInfo));
    }

    /**
     * The extraction step shared by all GeckoLib renderers.
     */
    default void fillRenderState(T animatable, @Nullable O relatedObject, R renderState, float partialTick) {
        if (getGeoModel().getAnimationResource(animatable) != null) {
            animatable.getAnimatableInstanceCache().<T>getManager().processControllers(animatable);
        }
        addRenderData(animatable, relatedObject, renderState, partialTick);
    }

    /**
     * The submission step shared by all GeckoLib renderers.
     */
    default void runRenderPass(R renderState, PoseStack poseStack, SubmitNodeCollector renderTasks,
            @Nullable CameraRenderState cameraState, int packedLight,
            @Nullable BiConsumer<RenderPassInfo<R>, BoneSnapshots> boneUpdater) {
        BakedGeoModel model = getGeoModel().getBakedModel(getGeoModel().getModelResource(renderState));
        RenderPassInfo<R> renderPassInfo = new RenderPassInfo<>(renderState, poseStack, model, cameraState, packedLight,
                OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
        poseStack.pushPose();
        adjustRenderPose(renderPassInfo);
        if (boneUpdater != null) {
            boneUpdater.accept(renderPassInfo, renderPassInfo.boneSnapshots());
        }
        submitRenderTasks(renderPassInfo, renderTasks, getRenderType(renderState, getTextureLocation(renderState)));
        for (GeoRenderLayer<T, O, R> layer : getRenderLayers()) {
            layer.submitRenderTask(renderPassInfo, renderTasks);
        }
        poseStack.popPose();
    }
}
