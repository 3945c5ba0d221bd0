/*
 * Holds the current craftwork station recipe list as an immutable copy, empty until setRecipes is
 * called; clear also empties the bridge cache so the next collect rebuilds from scratch.
 */
package com.quavizo.animalarmordisplays.recipe;

import java.util.List;

import net.minecraft.world.item.crafting.RecipeHolder;

public final class CraftworkStationRecipeCache {
    private static List<RecipeHolder<CraftworkStationRecipe>> recipes = List.of();

    private CraftworkStationRecipeCache() {}

    public static void setRecipes(List<RecipeHolder<CraftworkStationRecipe>> newRecipes) {
        recipes = List.copyOf(newRecipes);
    }

    public static List<RecipeHolder<CraftworkStationRecipe>> getRecipes() {
        return recipes;
    }

    public static void clear() {
        recipes = List.of();
        CraftworkStationRecipeBridge.clear();
    }
}
