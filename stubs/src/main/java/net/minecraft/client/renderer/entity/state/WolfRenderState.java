// Plain stand-in of Minecraft's WolfRenderState (the host is not rebuilt here): sitting and the body armor.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.item.ItemStack;

public class WolfRenderState extends LivingEntityRenderState {
    public boolean isSitting;
    public ItemStack bodyArmorItem = ItemStack.EMPTY;
}
