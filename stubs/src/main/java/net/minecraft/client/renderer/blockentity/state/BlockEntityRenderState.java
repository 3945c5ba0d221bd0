// Plain stand-in of Minecraft's BlockEntityRenderState (the host is not rebuilt here): what a block entity renderer draws from.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jspecify.annotations.Nullable;

public class BlockEntityRenderState {
    /** Packed block and sky light; full bright in the stand-in. */
    public int lightCoords = 0xF000F0;
    /** Set while the block is being mined. */
    public ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress;

    public static void extractBase(BlockEntity blockEntity, BlockEntityRenderState state,
            ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        state.breakProgress = breakProgress;
    }
}
