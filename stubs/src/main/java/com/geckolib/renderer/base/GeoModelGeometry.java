// Plain stand-in part of GeckoLib's renderers (GeckoLib is not rebuilt here): the custom geometry a render pass submits.
package com.geckolib.renderer.base;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.SubmitNodeCollector;

/**
 * What GeoRenderer.submitRenderTasks hands the collector: the pass's baked model, drawn in the pose the collector
 * gives. Its text names the geo model, so a recording collector can tell which model was submitted.
 */
public record GeoModelGeometry(RenderPassInfo<?> renderPassInfo) implements SubmitNodeCollector.CustomGeometryRenderer {
    @Override
    public void render(PoseStack.Pose pose, VertexConsumer buffer) {
        PoseStack poseStack = this.renderPassInfo.poseStack();
        poseStack.pushPose();
        poseStack.last().set(pose);
        this.renderPassInfo.renderPosed(() -> this.renderPassInfo.model().render(this.renderPassInfo, buffer,
                this.renderPassInfo.packedLight(), this.renderPassInfo.packedOverlay(), this.renderPassInfo.renderColor()));
        poseStack.popPose();
    }

    @Override
    public String toString() {
        return "geo " + this.renderPassInfo.model().resource();
    }
}
