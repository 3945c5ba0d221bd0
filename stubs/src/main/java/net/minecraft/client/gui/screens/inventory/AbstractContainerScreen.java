// Plain stand-in of Minecraft's AbstractContainerScreen (the host is not rebuilt here): a panel showing a menu's slots.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

import org.jspecify.annotations.Nullable;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected final T menu;
    protected final Component playerInventoryTitle;
    protected int imageWidth;
    protected int imageHeight;
    protected int titleLabelX = 8;
    protected int titleLabelY = 6;
    protected int inventoryLabelX = 8;
    protected int inventoryLabelY;
    /** Top-left corner of the panel, centred on the screen by init. */
    protected int leftPos;
    protected int topPos;

    protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title, int imageWidth, int imageHeight) {
        super(title);
        this.menu = menu;
        this.playerInventoryTitle = Component.translatable("container.inventory");
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.inventoryLabelY = imageHeight - 94;
    }

    @Override
    public T getMenu() {
        return menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    /** The contents (slot items and labels) over the background, then the widgets. */
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractContents(graphics, mouseX, mouseY, partialTick);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    /** Every active slot's item and count, the labels in panel coordinates, the hovered item's tooltip. */
    public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Unlike Minecraft, no hover highlight and no cursor-carried item are drawn, only the
        // items and counts of active slots.
        for (Slot slot : menu.slots) {
            if (slot.isActive()) {
                graphics.item(slot.getItem(), leftPos + slot.x, topPos + slot.y);
                graphics.itemDecorations(font, slot.getItem(), leftPos + slot.x, topPos + slot.y);
            }
        }
        graphics.pose().pushMatrix();
        graphics.pose().translate(leftPos, topPos);
        extractLabels(graphics, mouseX, mouseY);
        graphics.pose().popMatrix();
        Slot hovered = slotAt(mouseX, mouseY);
        if (hovered != null && hovered.hasItem()) {
            // The tooltip shows even while an item is carried on the cursor, whereas Minecraft's
            // screen shows it only when nothing is carried.
            graphics.setTooltipForNextFrame(font, hovered.getItem(), mouseX, mouseY);
        }
    }

    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        graphics.text(font, title, titleLabelX, titleLabelY, 0xFF404040, false);
        graphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xFF404040, false);
    }

    /** Widgets first; otherwise a click on a slot goes to the server's menu as a pick-up click. */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (super.mouseClicked(event, doubleClick)) {
            return true;
        }
        Slot slot = slotAt(event.x(), event.y());
        if (slot != null && minecraft.gameMode != null) {
            // Every slot click goes out as PICKUP with the raw button: shift, double-clicks and
            // drags do not become quick-move, pick-all or quick-craft as in Minecraft, and clicks
            // outside every slot send nothing.
            minecraft.gameMode.handleInventoryMouseClick(menu.containerId, menu.slots.indexOf(slot), event.button(), ClickType.PICKUP);
            return true;
        }
        return false;
    }

    private @Nullable Slot slotAt(double mouseX, double mouseY) {
        for (Slot slot : menu.slots) {
            double x = mouseX - leftPos - slot.x;
            double y = mouseY - topPos - slot.y;
            if (slot.isActive() && x >= -1 && y >= -1 && x < 17 && y < 17) {
                return slot;
            }
        }
        return null;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /** Closing the screen closes the player's menu as well. */
    @Override
    public void onClose() {
        if (minecraft.player != null) {
            minecraft.player.closeContainer();
        }
        super.onClose();
    }
}
