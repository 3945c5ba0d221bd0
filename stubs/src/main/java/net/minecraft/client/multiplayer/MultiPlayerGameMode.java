// Plain stand-in of Minecraft's MultiPlayerGameMode (the host is not rebuilt here): hands menu clicks to the server's menu.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    private final Player serverPlayer;

    /** The player as the server knows it; clicks reach its open menu directly instead of by packet. */
    public MultiPlayerGameMode(Player serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    /** A menu button (for example a recipe choice); ignored when that menu is no longer open on the server. */
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        AbstractContainerMenu menu = serverPlayer.containerMenu;
        if (menu != null && menu.containerId == containerId && menu.clickMenuButton(serverPlayer, buttonId)) {
            menu.broadcastChanges();
        }
    }

    /** A click on a slot of the open menu. */
    public void handleInventoryMouseClick(int containerId, int slotIndex, int button, ClickType clickType) {
        AbstractContainerMenu menu = serverPlayer.containerMenu;
        if (menu != null && menu.containerId == containerId) {
            menu.clicked(slotIndex, button, clickType, serverPlayer);
            menu.broadcastChanges();
        }
    }
}
