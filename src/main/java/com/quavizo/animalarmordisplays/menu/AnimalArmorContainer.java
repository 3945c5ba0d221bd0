package com.quavizo.animalarmordisplays.menu;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

/**
 * The armor grid of an animal's leather armor. The items live in the armor's CONTAINER component:
 * the grid is filled from it and every change is written back, so the armor keeps its contents
 * wherever it goes.
 */
public final class AnimalArmorContainer extends SimpleContainer {
    private ItemStack armorStack;
    /**
     * Set while the grid is refilled from the armor, so the refill does not write back.
     */
    private boolean loading;

    public AnimalArmorContainer(ItemStack armorStack, int size) {
        super(size);
        setArmorStack(armorStack);
    }

    public ItemStack getArmorStack() {
        return this.armorStack;
    }

    /**
     * Switches to the given armor and shows its contents. The menu calls this before every sync,
     * so the grid follows the armor the animal wears; without armor the grid is empty.
     */
    public void setArmorStack(ItemStack armorStack) {
        this.armorStack = armorStack;
        NonNullList<ItemStack> contents = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY);
        armorStack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).copyInto(contents);
        this.loading = true;
        for (int slot = 0; slot < contents.size(); slot++) {
            setItem(slot, contents.get(slot));
        }
        this.loading = false;
    }

    @Override
    public void setChanged() {
        super.setChanged();
        // Nothing is written while refilling or while no armor is worn.
        if (!this.loading && !this.armorStack.isEmpty()) {
            this.armorStack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(getItems()));
        }
    }
}
