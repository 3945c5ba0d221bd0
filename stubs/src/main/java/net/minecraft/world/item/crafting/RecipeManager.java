// Plain stand-in of Minecraft's RecipeManager (the host is not rebuilt here): the server's loaded recipes.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RecipeManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(RecipeManager.class);

    /** A new immutable list on every load, so callers may cache by it. */
    private List<RecipeHolder<?>> recipes = List.of();

    /**
     * Replaces the recipes with those parsed from recipe JSON by id (data/ns/recipe/path.json is ns:path),
     * each through Recipe.DIRECT_CODEC, so its "type" picks the registered serializer. A file that does
     * not parse is skipped with a message, as the game does.
     */
    public void load(Map<Identifier, JsonElement> jsonById) {
        Map<ResourceKey<Recipe<?>>, RecipeHolder<?>> loaded = new LinkedHashMap<>();
        jsonById.forEach((id, json) -> Recipe.DIRECT_CODEC.parse(JsonOps.INSTANCE, json)
                .resultOrPartial(error -> LOGGER.error("Skipping recipe {}: {}", id, error))
                .ifPresent(recipe -> {
                    ResourceKey<Recipe<?>> key = ResourceKey.create(Registries.RECIPE, id);
                    loaded.put(key, new RecipeHolder<>(key, recipe));
                }));
        recipes = List.copyOf(loaded.values());
    }

    public Collection<RecipeHolder<?>> getRecipes() {
        return recipes;
    }
}
