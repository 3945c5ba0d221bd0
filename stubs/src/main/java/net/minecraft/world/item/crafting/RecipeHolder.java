// Plain stand-in of Minecraft's RecipeHolder (the host is not rebuilt here): a loaded recipe with its id.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceKey;

public record RecipeHolder<T extends Recipe<?>>(ResourceKey<Recipe<?>> id, T value) {
}
