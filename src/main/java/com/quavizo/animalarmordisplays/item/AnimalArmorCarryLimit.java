package com.quavizo.animalarmordisplays.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.component.ItemContainerContents;

/**
 * Counts items stored inside leather armor anywhere in the main inventory and checks them against
 * the largest armor capacity found.
 */
public final class AnimalArmorCarryLimit {
    /**
     * Caps recursion so armor nested inside armor cannot recurse without bound. Depths 0 to 16 are
     * scanned.
     */
    private static final int MAX_NESTING_DEPTH = 16;

    private AnimalArmorCarryLimit() {
    }

    /**
     * Returns true when picking up this armor would still keep the carried items within the slot limit.
     */
    public static boolean canAddArmor(Player player, ItemStack additionalArmor) {
        CarryData carryData = new CarryData();

        for (ItemStack inventoryStack : player.getInventory().getNonEquipmentItems()) {
            scanArmor(inventoryStack, carryData, 0);
        }

        // The new armor counts as already carried, so a larger shell can raise the maximum.
        scanArmor(additionalArmor, carryData, 0);
        return carryData.usedSlots <= carryData.maximumSlots;
    }

    /** Checks whether the carried layout can accept at least one more slot inside the equipped armor. */
    public static boolean canFillAnotherSlot(Player player, ItemStack equippedArmor) {
        CarryData carryData = collectPlayerData(player);
        scanArmor(equippedArmor, carryData, 0);
        // Strict comparison because one more slot must fit. With 8 used of 8 this returns false.
        return carryData.usedSlots < carryData.maximumSlots;
    }

    /**
     * Returns whether the player may still carry every item after removing the supplied armor shell.
     *
     * <p>The supplied stack is matched by same instance, so only that exact stack is skipped even when
     * identical stacks are present.</p>
     */
    public static boolean canRemoveArmor(Player player, ItemStack armorToRemove) {
        CarryData carryData = new CarryData();
        boolean armorSkipped = false;

        for (ItemStack inventoryStack : player.getInventory().getNonEquipmentItems()) {
            // Identity comparison: only the first occurrence of that exact instance is skipped.
            if (!armorSkipped && inventoryStack == armorToRemove) {
                armorSkipped = true;
                continue;
            }

            scanArmor(inventoryStack, carryData, 0);
        }

        return carryData.usedSlots <= carryData.maximumSlots;
    }

    /** Only non-equipment inventory slots are counted. */
    public static boolean isWithinLimit(Player player) {
        CarryData carryData = collectPlayerData(player);
        return carryData.usedSlots <= carryData.maximumSlots;
    }

    public static int getUsedSlots(Player player) {
        return collectPlayerData(player).usedSlots;
    }

    public static int getMaximumSlots(Player player) {
        return collectPlayerData(player).maximumSlots;
    }

    private static CarryData collectPlayerData(Player player) {
        CarryData carryData = new CarryData();
        for (ItemStack inventoryStack : player.getInventory().getNonEquipmentItems()) {
            scanArmor(inventoryStack, carryData, 0);
        }
        return carryData;
    }

    private static void scanArmor(ItemStack stack, CarryData carryData, int depth) {
        if (stack.isEmpty() || depth > MAX_NESTING_DEPTH) {
            return;
        }

        // Items that are not leather armor add no capacity and are not searched.
        if (!(stack.getItem() instanceof LeatherAnimalArmorItem armorItem)) {
            return;
        }

        // The largest shell's capacity is used; capacities of several shells are not summed.
        carryData.maximumSlots = Math.max(carryData.maximumSlots, armorItem.getInventorySlots());

        ItemContainerContents contents = stack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
        for (ItemStackTemplate containedTemplate : contents.nonEmptyItems()) {
            ItemStack containedStack = containedTemplate.create();
            // Each non-empty contained stack uses one slot whatever its count. Nested armor adds
            // its own contents. Armor holding a shell with 2 items uses 3 slots.
            carryData.usedSlots++;
            scanArmor(containedStack, carryData, depth + 1);
        }
    }

    /**
     * Both fields start at 0, so with no armor carried the limit holds but no slot can be filled.
     */
    private static final class CarryData {
        private int usedSlots;
        private int maximumSlots;
    }

}
