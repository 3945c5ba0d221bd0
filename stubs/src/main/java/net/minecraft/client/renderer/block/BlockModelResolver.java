// Plain stand-in of Minecraft's BlockModelResolver (the host is not rebuilt here): names the model of a block state.
package net.minecraft.client.renderer.block;

import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;

public class BlockModelResolver {
    /** The model of minecraft:stone is minecraft:block/stone. */
    public void update(BlockModelRenderState renderState, BlockState blockState, BlockDisplayContext displayContext) {
        Identifier block = BuiltInRegistries.BLOCK.getKey(blockState.getBlock());
        renderState.setModel(Identifier.fromNamespaceAndPath(block.getNamespace(), "block/" + block.getPath()));
    }
}
