/*
 * Decides whether an item stack counts as Pawrought body armor or a Pawrought saddle for an animal
 * named by a plain string such as "wolf". The armor check trusts the stack's equippable component
 * when it has one and otherwise falls back to an ID naming pattern, while the saddle check only
 * matches one exact ID.
 */
package com.quavizo.animalarmordisplays.compat;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

/**
 * Runtime checks that tell whether an item stack is a Pawrought armor piece or saddle for a given animal.
 */
public final class DisplayArmorCompatibility {
    private DisplayArmorCompatibility() {
    }

    public static boolean isPawroughtArmor(final ItemStack stack, final String animal) {
        if (stack.isEmpty()) return false;
        final Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // Items from any other namespace are rejected before the component is read.
        if (!id.getNamespace().equals("pawrought")) return false;

        final Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        if (equippable != null) {
            // animalType throws for an unknown name, so a bad animal string only fails here, when
            // the stack has an equippable component.
            return equippable.slot() == EquipmentSlot.BODY && equippable.canBeEquippedBy(animalType(animal).builtInRegistryHolder());
        }
        // For "wolf", "wolf_leather_armor" matches, but "wolf_armor_saddle" does not, because it
        // lacks the "_armor" ending.
        return id.getPath().startsWith(animal + "_") && id.getPath().endsWith("_armor");
    }

    public static boolean isPawroughtSaddle(final ItemStack stack, final String animal) {
        if (stack.isEmpty()) return false;
        final Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // For "camel", only "pawrought:camel_armor_saddle" passes.
        return id.getNamespace().equals("pawrought") && id.getPath().equals(animal + "_armor_saddle");
    }

    /**
     * Only these eight names are supported.
     */
    private static EntityType<?> animalType(final String animal) {
        return switch (animal) {
            case "wolf" -> EntityTypes.WOLF;
            case "pig" -> EntityTypes.PIG;
            case "sheep" -> EntityTypes.SHEEP;
            case "cat" -> EntityTypes.CAT;
            case "chicken" -> EntityTypes.CHICKEN;
            case "camel" -> EntityTypes.CAMEL;
            case "cow" -> EntityTypes.COW;
            case "horse" -> EntityTypes.HORSE;
            default -> throw new IllegalArgumentException("Unknown display animal: " + animal);
        };
    }
}
