// Plain stand-in of Minecraft's RecipeBookCategories (the host is not rebuilt here): only the category the mod names.
package net.minecraft.world.item.crafting;

public final class RecipeBookCategories {
    public static final RecipeBookCategory CRAFTING_MISC = new RecipeBookCategory();

    private RecipeBookCategories() {
    }
}
