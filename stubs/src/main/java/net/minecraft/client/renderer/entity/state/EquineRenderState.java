// Plain stand-in of Minecraft's EquineRenderState (the host is not rebuilt here): the saddle of a horse-like animal.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.item.ItemStack;

public class EquineRenderState extends LivingEntityRenderState {
    public ItemStack saddle = ItemStack.EMPTY;
}
