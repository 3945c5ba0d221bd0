/*
 * A one-slot container that mirrors an animal's saddle. It shows the armor saddle attachment when
 * there is one, otherwise the vanilla saddle equipment slot. Edits made through the slot are
 * written back to whichever store fits the new item. The updating flag keeps display refreshes,
 * which go through SimpleContainer.setItem and so through setChanged, from being written back to
 * the animal.
 */
package com.quavizo.animalarmordisplays.menu;

import com.quavizo.animalarmordisplays.attachment.ModAttachments;
import com.quavizo.animalarmordisplays.item.AnimalArmorSaddleItem;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class AnimalArmorSaddleContainer extends SimpleContainer {
    private final LivingEntity animal;
    /**
     * Starts true so the constructor's first fill does not write back, and is cleared once the
     * constructor ends.
     */
    private boolean updating = true;

    public AnimalArmorSaddleContainer(LivingEntity animal) {
        super(1);
        this.animal = animal;
        refreshDisplayedSaddle();
        updating = false;
    }

    /**
     * Re-reads the animal without writing back. The menu calls this before every sync, so the slot
     * follows the armor the animal wears.
     */
    void refresh() {
        this.updating = true;
        refreshDisplayedSaddle();
        this.updating = false;
    }

    private void refreshDisplayedSaddle() {
        ItemStack armorSaddle = ModAttachments.getAnimalArmorSaddle(this.animal);
        ItemStack displayedSaddle = armorSaddle.isEmpty()
                ? this.animal.getItemBySlot(EquipmentSlot.SADDLE)
                : armorSaddle;
        // A copy, so edits in the slot never change the animal's own stack in place.
        super.setItem(0, displayedSaddle.copy());
    }

    @Override
    public void setChanged() {
        super.setChanged();
        if (this.updating) {
            return;
        }

        // Read before any write, so an emptied slot knows which store held the saddle.
        ItemStack previousArmorSaddle = ModAttachments.getAnimalArmorSaddle(this.animal);
        ItemStack previousVanillaSaddle = this.animal.getItemBySlot(EquipmentSlot.SADDLE);
        ItemStack slotStack = this.getItem(0).copy();
        this.updating = true;
        // For example, with both an armor saddle and a vanilla saddle present, emptying the slot
        // removes only the attachment, and the refresh then shows the vanilla saddle. Other items
        // write nothing, and the refresh puts the previous display back.
        if (slotStack.getItem() instanceof AnimalArmorSaddleItem) {
            ModAttachments.setAnimalArmorSaddle(this.animal, slotStack);
        } else if (slotStack.is(Items.SADDLE)) {
            ModAttachments.removeAnimalArmorSaddle(this.animal);
            this.animal.setItemSlot(EquipmentSlot.SADDLE, slotStack);
        } else if (slotStack.isEmpty()) {
            if (!previousArmorSaddle.isEmpty()) {
                ModAttachments.removeAnimalArmorSaddle(this.animal);
            } else if (!previousVanillaSaddle.isEmpty()) {
                this.animal.setItemSlot(EquipmentSlot.SADDLE, ItemStack.EMPTY);
            }
        }
        refreshDisplayedSaddle();
        this.updating = false;
    }

    @Override
    public boolean stillValid(Player player) {
        // A squared distance of 64 allows the player to be up to 8 blocks away.
        return this.animal.isAlive() && player.distanceToSqr(this.animal) <= 64.0;
    }
}
