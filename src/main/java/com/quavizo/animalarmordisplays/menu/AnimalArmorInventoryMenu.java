/*
 * A container menu that lays out a 5x5 armor storage grid, a body armor slot and a saddle slot for
 * the animal whose entity id it holds, then the player's 27 main inventory slots and 9 hotbar
 * slots. How many grid slots can be used is kept in a synced data slot. broadcastChanges
 * recomputes that count on each sync from the armor in the body slot, after pushing that armor
 * into the armor container and refreshing the saddle slot. Shift-clicks send menu items to the
 * player inventory, and send player items to the body slot, then the saddle slot, then the usable
 * grid slots.
 */
package com.quavizo.animalarmordisplays.menu;

import com.quavizo.animalarmordisplays.item.AnimalArmorCarryLimit;
import com.quavizo.animalarmordisplays.item.LeatherAnimalArmorItem;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.equipment.Equippable;

public final class AnimalArmorInventoryMenu extends AbstractContainerMenu {
    /**
     * The grid fills menu slots 0–24. Body armor is at 25, the saddle at 26, and the player
     * inventory starts at 27.
     */
    public static final int MAX_ARMOR_SLOTS = 25;

    private static final int EQUIPMENT_SLOT_INDEX = MAX_ARMOR_SLOTS;
    private static final int SADDLE_SLOT_INDEX = MAX_ARMOR_SLOTS + 1;
    private static final int PLAYER_INVENTORY_START = MAX_ARMOR_SLOTS + 2;

    private final Container armorContainer;
    private final int animalEntityId;
    /**
     * Registered with addDataSlot, so its value is synced to the client menu. Grid slots whose
     * index is at or above this count are inactive.
     */
    private final DataSlot activeArmorSlots = DataSlot.standalone();

    public AnimalArmorInventoryMenu(int containerId, Inventory playerInventory) {
        // Zero usable slots, so no grid slot is active. Without a living entity behind the id, the
        // body and saddle slots get throwaway one-slot containers.
        this(containerId, playerInventory, new SimpleContainer(MAX_ARMOR_SLOTS), 0, -1);
    }

    public AnimalArmorInventoryMenu(
            int containerId,
            Inventory playerInventory,
            AnimalArmorOpenData data
    ) {
        this(containerId, playerInventory, new SimpleContainer(MAX_ARMOR_SLOTS), data.activeSlotCount(), data.animalEntityId());
    }

    public AnimalArmorInventoryMenu(
            int containerId,
            Inventory playerInventory,
            Container armorContainer,
            int activeSlotCount
    ) {
        this(containerId, playerInventory, armorContainer, activeSlotCount, -1);
    }

    public AnimalArmorInventoryMenu(
            int containerId,
            Inventory playerInventory,
            Container armorContainer,
            int activeSlotCount,
            int animalEntityId
    ) {
        super(ModMenus.ANIMAL_ARMOR_INVENTORY.get(), containerId);
        this.animalEntityId = animalEntityId;
        // Rejects a container that has fewer than 25 slots, since every grid slot indexes into it.
        checkContainerSize(armorContainer, MAX_ARMOR_SLOTS);
        this.armorContainer = armorContainer;
        this.activeArmorSlots.set(activeSlotCount);
        this.addDataSlot(this.activeArmorSlots);
        // Paired with stopOpen in removed.
        this.armorContainer.startOpen(playerInventory.player);

        for (int row = 0; row < 5; row++) {
            for (int column = 0; column < 5; column++) {
                // Row-major index. For example, row 2 column 3 gives 13, drawn at x 182+60=242, y
                // 18+40=58.
                int slotIndex = column + row * 5;
                this.addSlot(new Slot(this.armorContainer, slotIndex, 182 + column * 20, 18 + row * 20) {
                    @Override
                    public boolean isActive() {
                        // Read on every call, so grid slots appear and vanish as the synced count
                        // changes. A count of 9 makes only slots 0–8 active.
                        return slotIndex < getActiveArmorSlotCount();
                    }

                    @Override
                    public boolean mayPlace(ItemStack stack) {
                        if (!this.isActive()) {
                            return false;
                        }
                        // An occupied slot accepts placements without the carry check, so only
                        // filling an empty slot consults AnimalArmorCarryLimit with the player and
                        // the container's armor stack.
                        if (this.hasItem()) {
                            return true;
                        }
                        if (armorContainer instanceof AnimalArmorContainer animalArmorContainer) {
                            return AnimalArmorCarryLimit.canFillAnotherSlot(
                                    playerInventory.player,
                                    animalArmorContainer.getArmorStack()
                            );
                        }
                        return true;
                    }
                });
            }
        }

        Entity menuEntity = playerInventory.player.level().getEntity(this.animalEntityId);
        // A missing or non-living entity leaves menuAnimal null, and the body slot then refuses
        // every item.
        LivingEntity menuAnimal =
                menuEntity instanceof LivingEntity livingEntity ? livingEntity : null;
        Container bodyArmorContainer = menuAnimal == null
                ? new SimpleContainer(1)
                : new AnimalEquipmentContainer(
                        menuAnimal,
                        EquipmentSlot.BODY
                );
        this.addSlot(new Slot(bodyArmorContainer, 0, 8, 18) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                if (menuAnimal == null) {
                    return false;
                }

                Equippable equippable =
                        stack.get(DataComponents.EQUIPPABLE);
                // Accepts only a stack whose Equippable component targets the BODY slot and allows
                // this animal's type.
                return equippable != null
                        && equippable.slot() == EquipmentSlot.BODY
                        && equippable.canBeEquippedBy(menuAnimal.typeHolder());
            }

            @Override
            public boolean mayPickup(Player player) {
                ItemStack equippedArmor = this.getItem();
                // An empty slot can always be clicked. Taking worn armor must pass
                // AnimalArmorCarryLimit.canAddArmor for that player.
                return equippedArmor.isEmpty()
                        || AnimalArmorCarryLimit.canAddArmor(
                                player,
                                equippedArmor
                        );
            }
        });
        Container saddleContainer = menuAnimal == null
                ? new SimpleContainer(1)
                : new AnimalArmorSaddleContainer(menuAnimal);
        this.addSlot(new Slot(saddleContainer, 0, 8, 38) {
            @Override
            public boolean isActive() {
                if (menuAnimal == null) {
                    return false;
                }
                // The saddle slot only shows for pigs and camels.
                return menuAnimal.getType() == EntityTypes.PIG
                        || menuAnimal.getType() == EntityTypes.CAMEL;
            }

            @Override
            public boolean mayPlace(ItemStack stack) {
                if (!this.isActive()) {
                    return false;
                }
                // Only a plain saddle is accepted, and only while the animal's vanilla saddle slot
                // is empty.
                if (stack.is(Items.SADDLE)) {
                    return menuAnimal.getItemBySlot(EquipmentSlot.SADDLE).isEmpty();
                }
                return false;
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Inventory indices 9–35 are the main rows. For example, row 1 column 0 maps to
                // index 18 at (65, 151).
                this.addSlot(new Slot(playerInventory, column + row * 9 + 9, 65 + column * 18, 133 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            // Hotbar indices 0–8, one row below the main inventory.
            this.addSlot(new Slot(playerInventory, column, 65 + column * 18, 191));
        }
    }

    public int getActiveArmorSlotCount() {
        return this.activeArmorSlots.get();
    }

    public int getAnimalEntityId() {
        return animalEntityId;
    }

    @Override
    public void broadcastChanges() {
        // Copies whatever is in the body slot into the armor container, so the grid always
        // reflects the armor the animal wears now.
        ItemStack equippedArmor = this.slots.get(EQUIPMENT_SLOT_INDEX).getItem();
        if (this.armorContainer instanceof AnimalArmorContainer animalArmorContainer) {
            animalArmorContainer.setArmorStack(equippedArmor);
        }
        // The saddle slot follows the animal the same way: an armor saddle leaves with the armor.
        if (this.slots.get(SADDLE_SLOT_INDEX).container instanceof AnimalArmorSaddleContainer saddleContainer) {
            saddleContainer.refresh();
        }

        // Any item that is not a LeatherAnimalArmorItem, including an empty slot, gives 0 usable
        // grid slots.
        int currentArmorSlots = 0;
        if (equippedArmor.getItem() instanceof LeatherAnimalArmorItem armorItem) {
            currentArmorSlots = armorItem.getInventorySlots();
        }
        // Set before super.broadcastChanges, so the new count goes out in this same sync.
        this.activeArmorSlots.set(currentArmorSlots);
        super.broadcastChanges();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        Slot slot = this.slots.get(slotIndex);
        if (!slot.hasItem()) {
            if (slotIndex == EQUIPMENT_SLOT_INDEX && !slot.mayPickup(player)) {
                return ItemStack.EMPTY;
            }
            return ItemStack.EMPTY;
        }

        ItemStack stackInSlot = slot.getItem();
        ItemStack originalStack = stackInSlot.copy();

        if (slotIndex < PLAYER_INVENTORY_START) {
            // Menu slots 0–26 move into the player inventory. The search runs from the end, so the
            // hotbar is filled first.
            if (!this.moveItemStackTo(stackInSlot, PLAYER_INVENTORY_START, this.slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else {
            Slot equipmentSlot = this.slots.get(EQUIPMENT_SLOT_INDEX);
            Slot saddleSlot = this.slots.get(SADDLE_SLOT_INDEX);
            // Player items try the body slot first (range 25 to 26), then the saddle slot (26 to
            // 27), then the usable grid.
            if (!equipmentSlot.hasItem() && equipmentSlot.mayPlace(stackInSlot)) {
                if (!this.moveItemStackTo(stackInSlot, EQUIPMENT_SLOT_INDEX, SADDLE_SLOT_INDEX, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (!saddleSlot.hasItem() && saddleSlot.isActive() && saddleSlot.mayPlace(stackInSlot)) {
                if (!this.moveItemStackTo(stackInSlot, SADDLE_SLOT_INDEX, PLAYER_INVENTORY_START, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (!this.moveItemStackTo(stackInSlot, 0, this.getActiveArmorSlotCount(), false)) {
                return ItemStack.EMPTY;
            }
        }

        // An emptied source slot is cleared through setByPlayer. A partial move only marks the
        // slot changed.
        if (stackInSlot.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // Returns the pre-move copy, while EMPTY on the paths above means nothing moved.
        return originalStack;
    }

    @Override
    public boolean stillValid(Player player) {
        // Validity rests only on the armor container, not on the body or saddle containers.
        return this.armorContainer.stillValid(player);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        this.armorContainer.stopOpen(player);
    }
}
