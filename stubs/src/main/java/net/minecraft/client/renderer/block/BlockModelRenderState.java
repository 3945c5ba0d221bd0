// Plain stand-in of Minecraft's BlockModelRenderState (the host is not rebuilt here): a resolved block model ready to submit.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public class BlockModelRenderState {
    private @Nullable Identifier model;

    public boolean isEmpty() {
        return model == null;
    }

    /** The block model id, e.g. minecraft:block/stone; null while empty. */
    public @Nullable Identifier model() {
        return model;
    }

    void setModel(@Nullable Identifier model) {
        this.model = model;
    }

    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, int overlayCoords,
            int outlineColor) {
        if (!isEmpty()) {
            submitNodeCollector.submitBlockModel(poseStack, this, lightCoords, overlayCoords, outlineColor);
        }
    }
}
