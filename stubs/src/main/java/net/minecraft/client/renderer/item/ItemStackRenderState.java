// Plain stand-in of Minecraft's ItemStackRenderState (the host is not rebuilt here): a resolved item model with its bounds.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.AABB;

import org.jspecify.annotations.Nullable;

public class ItemStackRenderState {
    private @Nullable Identifier model;
    private AABB bounds = new AABB(0, 0, 0, 0, 0, 0);

    public boolean isEmpty() {
        return model == null;
    }

    /** The item model id, e.g. minecraft:item/stick; null while empty. */
    public @Nullable Identifier model() {
        return model;
    }

    /** The box the model's geometry fills, in block units. */
    public AABB getModelBoundingBox() {
        return bounds;
    }

    void set(@Nullable Identifier model, AABB bounds) {
        this.model = model;
        this.bounds = bounds;
    }

    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, int overlayCoords,
            int outlineColor) {
        if (!isEmpty()) {
            submitNodeCollector.submitItem(poseStack, this, lightCoords, overlayCoords, outlineColor);
        }
    }
}
