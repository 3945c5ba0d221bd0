/*
 * Draws the animal armor menu screen entirely from solid fills, with no texture. The animal is
 * looked up once, when the screen is built, from the client level using the menu's entity id. Each
 * background pass paints the panel, a framed preview box showing the animal turned toward the
 * mouse, and slot frames: one or two on the left, the menu's active armor slots, and the player
 * inventory with its hotbar. The slot frames are drawn where the menu's slots are expected to sit.
 */
package com.quavizo.animalarmordisplays.screen;

import com.quavizo.animalarmordisplays.menu.AnimalArmorInventoryMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;

import org.jspecify.annotations.Nullable;

public final class AnimalArmorInventoryScreen extends AbstractContainerScreen<AnimalArmorInventoryMenu> {
    private static final int BACKGROUND_COLOR = 0xFFC6C6C6;
    private static final int BORDER_COLOR = 0xFF373737;
    private static final int SLOT_COLOR = 0xFF8B8B8B;
    private static final int SLOT_BORDER_COLOR = 0xFF373737;

    private final @Nullable LivingEntity animal;

    public AnimalArmorInventoryScreen(
            AnimalArmorInventoryMenu menu,
            Inventory playerInventory,
            Component title
    ) {
        // The panel is 292 by 214 pixels, and all offsets below are relative to leftPos and
        // topPos.
        super(menu, playerInventory, title, 292, 214);
        ClientLevel level = Minecraft.getInstance().level;
        Entity entity = level == null
                ? null
                : level.getEntity(menu.getAnimalEntityId());
        // This is null when there is no level, the id is unknown, or the entity is not living, and
        // then the preview and the second left slot are skipped.
        this.animal = entity instanceof LivingEntity livingEntity ? livingEntity : null;
        this.titleLabelX = 36;
        this.titleLabelY = 6;
        this.inventoryLabelX = 65;
        this.inventoryLabelY = 121;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.fill(this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, BACKGROUND_COLOR);
        graphics.outline(this.leftPos, this.topPos, this.imageWidth, this.imageHeight, BORDER_COLOR);
        // A two-pixel border, then a dark inner box, which is the same rectangle the entity
        // preview is clipped to.
        graphics.fill(this.leftPos + 35, this.topPos + 17, this.leftPos + 165, this.topPos + 116, BORDER_COLOR);
        graphics.fill(this.leftPos + 37, this.topPos + 19, this.leftPos + 163, this.topPos + 114, 0xFF202020);

        if (this.animal != null) {
            InventoryScreen.extractEntityInInventoryFollowsMouse(
                    graphics,
                    this.leftPos + 37,
                    this.topPos + 19,
                    this.leftPos + 163,
                    this.topPos + 114,
                    this.getAnimalPreviewScale(),
                    0.25F,
                    mouseX,
                    mouseY,
                    this.animal
            );
        }

        this.drawSlot(graphics, 8, 18);
        if (this.animal != null
                && (this.animal.getType() == EntityTypes.PIG || this.animal.getType() == EntityTypes.CAMEL)) {
            // A second slot sits 20 pixels below the first, only for pigs and camels.
            this.drawSlot(graphics, 8, 18 + 20);
        }

        int activeSlots = this.menu.getActiveArmorSlotCount();
        for (int slotIndex = 0; slotIndex < activeSlots; slotIndex++) {
            // Armor slots wrap five per row, 20 pixels apart: index 7 gives column 2 and row 1, so
            // the slot is at 222, 38.
            int column = slotIndex % 5;
            int row = slotIndex / 5;
            this.drawSlot(graphics, 182 + column * 20, 18 + row * 20);
        }

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                this.drawSlot(graphics, 65 + column * 18, 133 + row * 18);
            }
        }

        for (int column = 0; column < 9; column++) {
            // The three inventory rows end at 133 + 54 = 187, so the hotbar at 191 leaves a
            // 4-pixel gap.
            this.drawSlot(graphics, 65 + column * 18, 133 + 58);
        }
    }

    private void drawSlot(GuiGraphicsExtractor graphics, int slotX, int slotY) {
        // Slot coordinates are item positions, so the 18-pixel frame starts one pixel up and left
        // and encloses a 16-pixel well.
        int x = this.leftPos + slotX - 1;
        int y = this.topPos + slotY - 1;
        graphics.fill(x, y, x + 18, y + 18, SLOT_BORDER_COLOR);
        graphics.fill(x + 1, y + 1, x + 17, y + 17, SLOT_COLOR);
    }

    private int getAnimalPreviewScale() {
        if (this.animal == null) {
            return 20;
        }

        float animalSize = Math.max(this.animal.getBbWidth(), this.animal.getBbHeight());
        // Bigger entities get a smaller scale: a height of 1.4 gives 34 / 1.4 = 24, while 3.0
        // gives 11, which is clamped up to 12. A size of 0 gives infinity, which the int cast
        // turns into Integer.MAX_VALUE and the clamp turns into 34.
        int calculatedScale = (int) (34.0F / animalSize);
        return Math.max(12, Math.min(34, calculatedScale));
    }
}
