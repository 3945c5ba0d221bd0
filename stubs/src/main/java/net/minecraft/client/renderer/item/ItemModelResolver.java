// Plain stand-in of Minecraft's ItemModelResolver (the host is not rebuilt here): names an item's model and its bounds.
package net.minecraft.client.renderer.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.jspecify.annotations.Nullable;

public class ItemModelResolver {
    /** A block item's model fills the block; any other item is a flat sprite one pixel thick, centred in depth. */
    private static final AABB BLOCK_BOUNDS = new AABB(0, 0, 0, 1, 1, 1);
    private static final AABB FLAT_BOUNDS = new AABB(0, 0, 7.5 / 16.0, 1, 1, 8.5 / 16.0);

    /**
     * Fills the state for the stack (every display context shows the same model here): the model of minecraft:stick is
     * minecraft:item/stick. An empty stack leaves the state empty. The seed would pick among random variants.
     */
    public void updateForTopItem(ItemStackRenderState state, ItemStack stack, ItemDisplayContext displayContext,
            @Nullable Level level, @Nullable LivingEntity owner, int seed) {
        if (stack.isEmpty()) {
            state.set(null, new AABB(0, 0, 0, 0, 0, 0));
            return;
        }
        Identifier item = BuiltInRegistries.ITEM.getKey(stack.getItem());
        state.set(Identifier.fromNamespaceAndPath(item.getNamespace(), "item/" + item.getPath()),
                stack.getItem() instanceof BlockItem ? BLOCK_BOUNDS : FLAT_BOUNDS);
    }
}
