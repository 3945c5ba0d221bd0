// Plain stand-in of Minecraft's HorseRenderState (the host is not rebuilt here): the horse's body armor.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.item.ItemStack;

public class HorseRenderState extends EquineRenderState {
    public ItemStack bodyArmorItem = ItemStack.EMPTY;
}
