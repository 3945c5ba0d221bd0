package com.quavizo.animalarmordisplays.item;

import com.quavizo.animalarmordisplays.menu.AnimalArmorInventoryMenu;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.equipment.Equippable;

/**
 * Leather body armor for one animal type that doubles as storage: the items it carries live in its
 * CONTAINER component, and getInventorySlots() of the 25 grid slots can be used.
 */
public final class LeatherAnimalArmorItem extends Item {

    private final EntityType<?> animalType;
    private final int inventorySlots;

    public LeatherAnimalArmorItem(Item.Properties properties, EntityType<?> animalType, int inventorySlots) {
        // One per stack, so the contents of two armors never merge. The equippable component lets
        // the menu put the armor back into the body slot, of this animal type only.
        super(properties.stacksTo(1).component(DataComponents.EQUIPPABLE,
                Equippable.builder(EquipmentSlot.BODY).setAllowedEntities(animalType).build()));
        this.animalType = animalType;
        // The menu grid has 25 slots, so no armor opens more.
        this.inventorySlots = Math.clamp(inventorySlots, 0, AnimalArmorInventoryMenu.MAX_ARMOR_SLOTS);
    }

    /**
     * Compared by identity with the target entity's type.
     */
    public EntityType<?> getAnimalType() {
        return animalType;
    }

    public int getInventorySlots() {
        return inventorySlots;
    }
}
