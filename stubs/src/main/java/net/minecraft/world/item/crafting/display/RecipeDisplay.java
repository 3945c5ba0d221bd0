// Plain stand-in of Minecraft's RecipeDisplay (the host is not rebuilt here): how a recipe book shows a recipe.
package net.minecraft.world.item.crafting.display;

public interface RecipeDisplay {
}
