// Plain stand-in of Minecraft's CamelRenderState (the host is not rebuilt here): saddle and rider.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.item.ItemStack;

public class CamelRenderState extends LivingEntityRenderState {
    public ItemStack saddle = ItemStack.EMPTY;
    public boolean isRidden;
}
