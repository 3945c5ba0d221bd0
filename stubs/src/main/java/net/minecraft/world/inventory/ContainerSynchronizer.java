// Plain stand-in of Minecraft's ContainerSynchronizer (the host is not rebuilt here): where a server menu sends its changes.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

/** The game sends these as packets; the stand-in host hands them to the client's menu (setItem / setData). */
public interface ContainerSynchronizer {
    void sendSlotChange(AbstractContainerMenu menu, int slotIndex, ItemStack stack);

    void sendDataChange(AbstractContainerMenu menu, int dataIndex, int value);
}
