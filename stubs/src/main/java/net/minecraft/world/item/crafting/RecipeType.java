// Plain stand-in of Minecraft's RecipeType (the host is not rebuilt here): a registered marker, compared by identity.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
}
