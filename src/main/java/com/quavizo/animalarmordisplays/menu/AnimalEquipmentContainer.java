/*
 * Exposes one equipment slot of a living entity as a one-slot Container with no storage of its
 * own. Every read goes through getItemBySlot and every write through setItemSlot, so menu slots
 * always show the animal's current gear. Index 0 is the only real slot: other indices read as
 * empty and writes to them are ignored.
 */
package com.quavizo.animalarmordisplays.menu;

import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class AnimalEquipmentContainer implements Container {
    private final LivingEntity animal;
    private final EquipmentSlot equipmentSlot;

    public AnimalEquipmentContainer(
            LivingEntity animal,
            EquipmentSlot equipmentSlot
    ) {
        this.animal = animal;
        this.equipmentSlot = equipmentSlot;
    }

    @Override
    public int getContainerSize() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return this.getItem(0).isEmpty();
    }

    @Override
    public ItemStack getItem(int slot) {
        return slot == 0 ? this.animal.getItemBySlot(this.equipmentSlot) : ItemStack.EMPTY;
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        if (slot != 0) {
            return ItemStack.EMPTY;
        }

        ItemStack equippedStack = this.getItem(0);
        if (equippedStack.isEmpty()) {
            return ItemStack.EMPTY;
        }

        // split shrinks the stack the animal returned. The remainder is then written back with
        // setItemSlot so the entity records the change. For example, taking 1 from a single item
        // leaves it empty, and the slot is cleared.
        ItemStack removedStack = equippedStack.split(amount);
        if (equippedStack.isEmpty()) {
            this.animal.setItemSlot(this.equipmentSlot, ItemStack.EMPTY);
        } else {
            this.animal.setItemSlot(this.equipmentSlot, equippedStack);
        }
        return removedStack;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        if (slot != 0) {
            return ItemStack.EMPTY;
        }

        ItemStack equippedStack = this.getItem(0);
        if (equippedStack.isEmpty()) {
            return ItemStack.EMPTY;
        }

        // copyAndClear hands back the whole stack and empties the original, and the slot is then
        // cleared as well.
        ItemStack removedStack = equippedStack.copyAndClear();
        this.animal.setItemSlot(this.equipmentSlot, ItemStack.EMPTY);
        return removedStack;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot == 0) {
            // The stack is stored without checks. What may be placed is decided by the menu slot's
            // mayPlace.
            this.animal.setItemSlot(this.equipmentSlot, stack);
        }
    }

    @Override
    public void setChanged() {
        // Changes are written straight to the animal's equipment slot.
    }

    @Override
    public boolean stillValid(Player player) {
        // Uses the same 8-block reach as the saddle container.
        return this.animal.isAlive() && player.distanceToSqr(this.animal) <= 64.0;
    }

    @Override
    public void clearContent() {
        this.animal.setItemSlot(this.equipmentSlot, ItemStack.EMPTY);
    }
}
