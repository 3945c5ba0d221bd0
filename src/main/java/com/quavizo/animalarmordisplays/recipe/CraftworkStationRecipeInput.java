/*
 * Holds the six stacks checked by the six-slot recipe, exposed by index 0 to 5 in the order first
 * through sixth.
 */
package com.quavizo.animalarmordisplays.recipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

public record CraftworkStationRecipeInput(
        ItemStack first,
        ItemStack second,
        ItemStack third,
        ItemStack fourth,
        ItemStack fifth,
        ItemStack sixth
) implements RecipeInput {
    public ItemStack getItem(int slot) {
        return switch (slot) {
            case 0 -> first;
            case 1 -> second;
            case 2 -> third;
            case 3 -> fourth;
            case 4 -> fifth;
            case 5 -> sixth;
            // Any index outside 0 to 5 throws instead of returning an empty stack.
            default -> throw new IllegalArgumentException("No item for slot " + slot);
        };
    }

    public int size() {
        return 6;
    }
}
