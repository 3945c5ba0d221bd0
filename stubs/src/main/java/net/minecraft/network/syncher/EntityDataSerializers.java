// Plain stand-in of Minecraft's EntityDataSerializers (the host is not rebuilt here): the kinds of synched values the mod uses.
package net.minecraft.network.syncher;

import net.minecraft.world.item.ItemStack;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>();
    public static final EntityDataSerializer<ItemStack> ITEM_STACK = new EntityDataSerializer<>();

    private EntityDataSerializers() {
    }
}
