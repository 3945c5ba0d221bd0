// Plain stand-in of Minecraft's RecipeBookCategory (the host is not rebuilt here): a recipe book tab.
package net.minecraft.world.item.crafting;

public final class RecipeBookCategory {
}
