/*
 * Marks an animal's body armor as carrying an armor saddle by writing a boolean flag into that
 * armor item's custom data, and turns the flag back into a fresh saddle item chosen by the
 * animal's type. The flag lives on the armor stack, so it moves with that item and is lost along
 * with it. Setting and removing the flag both edit the stack in place and then write it back into
 * the body slot.
 */
package com.quavizo.animalarmordisplays.attachment;

import com.quavizo.animalarmordisplays.item.ModItems;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class ModAttachments {
    private static final String ARMOR_SADDLE_TAG = "animal_armor_displays_armor_saddle";

    /**
     * Returns a new pig or camel armor saddle stack when the flag is present. An empty body slot,
     * a missing flag or any other entity type all give an empty stack.
     */
    public static ItemStack getAnimalArmorSaddle(LivingEntity animal) {
        ItemStack bodyArmor = animal.getItemBySlot(EquipmentSlot.BODY);
        if (bodyArmor.isEmpty()) {
            return ItemStack.EMPTY;
        }
        CustomData data = bodyArmor.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // Only the key's presence is checked, not the boolean stored under it.
        if (!data.copyTag().contains(ARMOR_SADDLE_TAG)) {
            return ItemStack.EMPTY;
        }
        if (animal.getType() == EntityTypes.PIG) {
            return new ItemStack(ModItems.PIG_ARMOR_SADDLE.get());
        }
        if (animal.getType() == EntityTypes.CAMEL) {
            return new ItemStack(ModItems.CAMEL_ARMOR_SADDLE.get());
        }
        return ItemStack.EMPTY;
    }

    public static void setAnimalArmorSaddle(LivingEntity animal, ItemStack saddle) {
        ItemStack bodyArmor = animal.getItemBySlot(EquipmentSlot.BODY);
        // Nothing is stored when there is no armor to hold the flag. An empty saddle is ignored
        // rather than clearing the flag.
        if (bodyArmor.isEmpty() || saddle.isEmpty()) {
            return;
        }
        CustomData.update(DataComponents.CUSTOM_DATA, bodyArmor, tag -> tag.putBoolean(ARMOR_SADDLE_TAG, true));
        animal.setItemSlot(EquipmentSlot.BODY, bodyArmor);
    }

    public static void removeAnimalArmorSaddle(LivingEntity animal) {
        ItemStack bodyArmor = animal.getItemBySlot(EquipmentSlot.BODY);
        if (bodyArmor.isEmpty()) {
            return;
        }
        CustomData.update(DataComponents.CUSTOM_DATA, bodyArmor, tag -> tag.remove(ARMOR_SADDLE_TAG));
        animal.setItemSlot(EquipmentSlot.BODY, bodyArmor);
    }

    private ModAttachments() {
    }
}
