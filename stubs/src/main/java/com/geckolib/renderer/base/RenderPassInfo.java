// Plain stand-in of GeckoLib's RenderPassInfo (GeckoLib is not rebuilt here): only what the mod calls.
package com.geckolib.renderer.base;

import com.geckolib.cache.model.BakedGeoModel;
import com.geckolib.constant.dataticket.DataTicket;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import org.jspecify.annotations.Nullable;

/**
 * Everything one GeckoLib render pass works with: the render state, the pose stack, the baked model, the camera,
 * light, overlay, colour and the bone snapshots of this pass.
 */
public final class RenderPassInfo<R extends GeoRenderState> {
    private final R renderState;
    private final PoseStack poseStack;
    private final BakedGeoModel model;
    private final @Nullable CameraRenderState cameraState;
    private final int packedLight;
    private final int packedOverlay;
    private final int renderColor;
    private final BoneSnapshots boneSnapshots;

    public RenderPassInfo(R renderState, PoseStack poseStack, BakedGeoModel model, @Nullable CameraRenderState cameraState,
            int packedLight, int packedOverlay, int renderColor) {
        this.renderState = renderState;
        this.poseStack = poseStack;
        this.model = model;
        this.cameraState = cameraState;
        this.packedLight = packedLight;
        this.packedOverlay = packedOverlay;
        this.renderColor = renderColor;
        this.boneSnapshots = new BoneSnapshots(model.boneNames());
    }

    public R renderState() {
        return this.renderState;
    }

    public PoseStack poseStack() {
        return this.poseStack;
    }

    public BakedGeoModel model() {
        return this.model;
    }

    public @Nullable CameraRenderState cameraState() {
        return this.cameraState;
    }

    public int packedLight() {
        return this.packedLight;
    }

    public int packedOverlay() {
        return this.packedOverlay;
    }

    public int renderColor() {
        return this.renderColor;
    }

    public BoneSnapshots boneSnapshots() {
        return this.boneSnapshots;
    }

    public <D> @Nullable D getGeckolibData(DataTicket<D> dataTicket) {
        return this.renderState.getGeckolibData(dataTicket);
    }

    /**
     * Runs a drawing action in its own pose-stack entry, where the posed bones would apply.
     */
    public void renderPosed(Runnable action) {
        this.poseStack.pushPose();
        action.run();
        this.poseStack.popPose();
    }
}
