// Plain stand-in of Minecraft's BlockEntityRendererProvider (the host is not rebuilt here): makes a block entity renderer from the context.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity, S extends BlockEntityRenderState> {
    BlockEntityRenderer<T, S> create(Context context);

    /** What a renderer may use while it is made. */
    record Context(ItemModelResolver itemModelResolver, BlockModelResolver blockModelResolver, EntityModelSet entityModelSet,
            Font font) {
    }
}
