// Plain stand-in of Minecraft's BlockStateModel (the host is not rebuilt here): the parts a block state is drawn with.
package net.minecraft.client.renderer.block.dispatch;

import java.util.List;

import net.minecraft.util.RandomSource;

public final class BlockStateModel {
    private final List<BlockStateModelPart> parts;

    public BlockStateModel(List<BlockStateModelPart> parts) {
        this.parts = parts;
    }

    /** Adds this model's parts; the random source would pick among weighted variants, here there is one. */
    public void collectParts(RandomSource random, List<BlockStateModelPart> output) {
        output.addAll(parts);
    }
}
