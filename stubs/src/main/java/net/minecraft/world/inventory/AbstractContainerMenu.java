// Plain stand-in of Minecraft's AbstractContainerMenu (the host is not rebuilt here): slots that really move items.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The slots a player sees in an open screen. Server and client each build their own; the server's
 * broadcastChanges sends what changed since the last call to its synchronizer, which the host connects
 * to the client's menu (setItem / setData).
 */
public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<ItemStack> remoteSlots = new ArrayList<>();
    private final List<Integer> remoteData = new ArrayList<>();
    private ContainerSynchronizer synchronizer;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected static void checkContainerSize(Container container, int minimumSize) {
        if (container.getContainerSize() < minimumSize) {
            throw new IllegalArgumentException("Container size " + container.getContainerSize()
                    + " is smaller than expected " + minimumSize);
        }
    }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        remoteSlots.add(ItemStack.EMPTY);
        return slot;
    }

    protected DataSlot addDataSlot(DataSlot dataSlot) {
        dataSlots.add(dataSlot);
        remoteData.add(0);
        return dataSlot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack carried) {
        this.carried = carried;
    }

    /** Connects the menu to its client copy and sends everything once. */
    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
        for (int i = 0; i < slots.size(); i++) {
            remoteSlots.set(i, slots.get(i).getItem().copy());
            synchronizer.sendSlotChange(this, i, remoteSlots.get(i).copy());
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            remoteData.set(i, dataSlots.get(i).get());
            synchronizer.sendDataChange(this, i, remoteData.get(i));
        }
    }

    /** Sends every slot and data value that changed since the last call (nothing without a synchronizer). */
    public void broadcastChanges() {
        if (synchronizer == null) {
            return;
        }
        for (int i = 0; i < slots.size(); i++) {
            ItemStack current = slots.get(i).getItem();
            ItemStack remote = remoteSlots.get(i);
            if (current.getCount() != remote.getCount() || !ItemStack.isSameItemSameComponents(current, remote)) {
                remoteSlots.set(i, current.copy());
                synchronizer.sendSlotChange(this, i, current.copy());
            }
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            int value = dataSlots.get(i).get();
            if (value != remoteData.get(i)) {
                remoteData.set(i, value);
                synchronizer.sendDataChange(this, i, value);
            }
        }
    }

    /** Client side: the server says slot slotIndex now holds stack. */
    public void setItem(int slotIndex, int stateId, ItemStack stack) {
        getSlot(slotIndex).set(stack);
    }

    /** Client side: the server says data slot dataIndex now holds value. */
    public void setData(int dataIndex, int value) {
        dataSlots.get(dataIndex).set(value);
    }

    public boolean clickMenuButton(Player player, int buttonId) {
        return false;
    }

    public abstract ItemStack quickMoveStack(Player player, int slotIndex);

    public abstract boolean stillValid(Player player);

    /** The menu closes: a stack still on the cursor goes back to the player. */
    public void removed(Player player) {
        if (!carried.isEmpty()) {
            if (!player.getInventory().add(carried)) {
                player.drop(carried, false);
            }
            carried = ItemStack.EMPTY;
        }
    }

    /**
     * A player's click on slot slotIndex: PICKUP with button 0 (whole stack) or 1 (half / one item),
     * QUICK_MOVE repeats quickMoveStack while it moves something of the same item. Like the server after
     * a click, it ends with broadcastChanges.
     */
    public void clicked(int slotIndex, int button, ClickType clickType, Player player) {
        if (slotIndex < 0 || slotIndex >= slots.size()) {
            return;
        }
        Slot slot = slots.get(slotIndex);
        if (!slot.isActive()) {
            return;
        }
        if (clickType == ClickType.QUICK_MOVE) {
            if (!slot.mayPickup(player)) {
                return;
            }
            ItemStack moved = quickMoveStack(player, slotIndex);
            while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) {
                moved = quickMoveStack(player, slotIndex);
            }
            broadcastChanges();
            return;
        }
        ItemStack inSlot = slot.getItem();
        if (inSlot.isEmpty()) {
            if (!carried.isEmpty()) {
                int count = button == 0 ? carried.getCount() : 1;
                carried = slot.safeInsert(carried, count);
            }
        } else if (slot.mayPickup(player)) {
            if (carried.isEmpty()) {
                int count = button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2;
                ItemStack taken = slot.remove(count);
                carried = taken;
                slot.onTake(player, taken);
            } else if (ItemStack.isSameItemSameComponents(inSlot, carried) && slot.mayPlace(carried)) {
                int count = button == 0 ? carried.getCount() : 1;
                carried = slot.safeInsert(carried, count);
            } else if (ItemStack.isSameItemSameComponents(inSlot, carried)
                    && carried.getCount() + inSlot.getCount() <= carried.getMaxStackSize()) {
                // An output slot (nothing may be placed): its stack joins the carried one.
                ItemStack taken = slot.remove(inSlot.getCount());
                carried.grow(taken.getCount());
                slot.onTake(player, taken);
            } else if (slot.mayPlace(carried) && carried.getCount() <= slot.getMaxStackSize(carried)) {
                ItemStack previous = inSlot;
                slot.setByPlayer(carried);
                carried = previous;
                slot.onTake(player, previous);
            }
        }
        slot.setChanged();
        broadcastChanges();
    }

    /**
     * Moves stack into the slots from startIndex (inclusive) to endIndex (exclusive), first onto matching
     * stacks, then into empty slots; reverse walks from the end. Returns whether anything moved.
     */
    protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int i = 0; i < endIndex - startIndex && !stack.isEmpty(); i++) {
                Slot slot = slots.get(reverse ? endIndex - 1 - i : startIndex + i);
                ItemStack target = slot.getItem();
                if (!target.isEmpty() && ItemStack.isSameItemSameComponents(stack, target)) {
                    int room = slot.getMaxStackSize(target) - target.getCount();
                    if (room > 0) {
                        int count = Math.min(room, stack.getCount());
                        stack.shrink(count);
                        target.grow(count);
                        slot.setChanged();
                        moved = true;
                    }
                }
            }
        }
        for (int i = 0; i < endIndex - startIndex && !stack.isEmpty(); i++) {
            Slot slot = slots.get(reverse ? endIndex - 1 - i : startIndex + i);
            if (!slot.hasItem() && slot.mayPlace(stack)) {
                int count = Math.min(slot.getMaxStackSize(stack), stack.getCount());
                slot.setByPlayer(stack.split(count));
                moved = true;
            }
        }
        return moved;
    }
}
