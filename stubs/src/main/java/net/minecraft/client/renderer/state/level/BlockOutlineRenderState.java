// Plain stand-in of Minecraft's BlockOutlineRenderState (the host is not rebuilt here): the outlined block; only what the mod reads.
package net.minecraft.client.renderer.state.level;

import net.minecraft.core.BlockPos;

public record BlockOutlineRenderState(BlockPos pos) {
}
