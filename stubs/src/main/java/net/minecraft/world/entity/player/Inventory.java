// Plain stand-in of Minecraft's player Inventory (the host is not rebuilt here): 36 main slots (0..8 the hotbar) and the off hand (40).
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int MAIN_SIZE = 36;
    public static final int SLOT_OFFHAND = 40;
    private static final int SIZE = 41;
    /** The selected hotbar slot: always the first one here. */
    private static final int SELECTED = 0;

    public final Player player;
    private final ItemStack[] items = new ItemStack[SIZE];

    public Inventory(Player player) {
        this.player = player;
        clearContent();
    }

    /** The 36 main slots, as a live list. */
    public List<ItemStack> getNonEquipmentItems() {
        return Arrays.asList(items).subList(0, MAIN_SIZE);
    }

    public ItemStack getSelectedItem() {
        return items[SELECTED];
    }

    public void setSelectedItem(ItemStack stack) {
        items[SELECTED] = stack;
    }

    /**
     * Moves as much of the stack as fits into the main slots: first onto equal stacks, then into
     * empty slots. The stack keeps what did not fit; true when it all went in.
     */
    public boolean add(ItemStack stack) {
        for (int slot = 0; slot < MAIN_SIZE && !stack.isEmpty(); slot++) {
            ItemStack present = items[slot];
            if (!present.isEmpty() && ItemStack.isSameItemSameComponents(present, stack)) {
                int moved = Math.min(stack.getCount(), present.getMaxStackSize() - present.getCount());
                if (moved > 0) {
                    present.grow(moved);
                    stack.shrink(moved);
                }
            }
        }
        for (int slot = 0; slot < MAIN_SIZE && !stack.isEmpty(); slot++) {
            if (items[slot].isEmpty()) {
                items[slot] = stack.split(Math.min(stack.getCount(), stack.getMaxStackSize()));
            }
        }
        return stack.isEmpty();
    }

    @Override
    public int getContainerSize() {
        return SIZE;
    }

    @Override
    public boolean isEmpty() {
        for (ItemStack stack : items) {
            if (!stack.isEmpty()) return false;
        }
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack taken = items[slot].split(amount);
        if (items[slot].isEmpty()) items[slot] = ItemStack.EMPTY;
        return taken;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack taken = items[slot];
        items[slot] = ItemStack.EMPTY;
        return taken;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    @Override
    public void setChanged() {
    }

    @Override
    public boolean stillValid(Player player) {
        return !this.player.isRemoved();
    }

    @Override
    public void clearContent() {
        Arrays.fill(items, ItemStack.EMPTY);
    }
}
