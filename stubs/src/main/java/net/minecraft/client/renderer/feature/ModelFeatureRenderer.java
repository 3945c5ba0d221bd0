// Plain stand-in of Minecraft's ModelFeatureRenderer (the host is not rebuilt here): only its crumbling-overlay record.
package net.minecraft.client.renderer.feature;

import com.mojang.blaze3d.vertex.PoseStack;

public final class ModelFeatureRenderer {
    private ModelFeatureRenderer() {
    }

    /** Break progress 0..9 of a block being mined, with the camera pose the crack texture is projected from. */
    public record CrumblingOverlay(int progress, PoseStack.Pose cameraPose) {
    }
}
