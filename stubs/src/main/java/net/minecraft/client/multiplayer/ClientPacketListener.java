// Plain stand-in of Minecraft's ClientPacketListener (the host is not rebuilt here): the client's connection, handed to disconnect listeners.
package net.minecraft.client.multiplayer;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;

public class ClientPacketListener {
    /**
     * The open-screen packet of a server player reaching the client, when that player is the client's own
     * (same UUID): the client builds its copy of the menu (an extended menu type from the provider's open
     * data, through the type's codec), the server's menu is kept in step with it, it becomes the client
     * player's open menu and its screen opens.
     */
    public static void handleOpenScreen(ServerPlayer player, MenuProvider provider, AbstractContainerMenu serverMenu) {
        Minecraft minecraft = Minecraft.getInstance();
        Player clientPlayer = minecraft.player;
        if (clientPlayer == null || !clientPlayer.getUUID().equals(player.getUUID())) return;
        AbstractContainerMenu clientMenu = serverMenu.getType() instanceof ExtendedMenuType<?, ?> type
                && provider instanceof ExtendedMenuProvider<?> extended
                ? type.createClientMenu(serverMenu.containerId, clientPlayer.getInventory(), extended, player)
                : serverMenu.getType().create(serverMenu.containerId, clientPlayer.getInventory());
        serverMenu.setSynchronizer(new ContainerSynchronizer() {
            @Override
            public void sendSlotChange(AbstractContainerMenu menu, int slotIndex, ItemStack stack) {
                // The client's level is the server's own: a slot over a shared entity already shows the stack, and
                // setting the copy there would replace the server's stack in that entity.
                ItemStack shown = clientMenu.getSlot(slotIndex).getItem();
                if (shown.getCount() == stack.getCount() && ItemStack.isSameItemSameComponents(shown, stack)) return;
                clientMenu.setItem(slotIndex, 0, stack);
            }

            @Override
            public void sendDataChange(AbstractContainerMenu menu, int dataIndex, int value) {
                clientMenu.setData(dataIndex, value);
            }
        });
        clientPlayer.containerMenu = clientMenu;
        minecraft.gui.setScreen(MenuScreens.create(clientMenu, clientPlayer.getInventory(), provider.getDisplayName()));
    }
}
