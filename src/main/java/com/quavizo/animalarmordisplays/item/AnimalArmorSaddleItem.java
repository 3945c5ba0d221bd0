/*
 * An item tied to one entity type, which the interaction handler compares with the clicked animal;
 * the stack size is forced to one.
 */
package com.quavizo.animalarmordisplays.item;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

/**
 * Saddle variant used for the matching animal's armor.
 */
public final class AnimalArmorSaddleItem extends Item {

    private final EntityType<?> animalType;

    public AnimalArmorSaddleItem(Item.Properties properties, EntityType<?> animalType) {
        super(properties.stacksTo(1));
        this.animalType = animalType;
    }

    public EntityType<?> getAnimalType() {
        return animalType;
    }

}
