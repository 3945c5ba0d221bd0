/*
 * Gathers the craftwork station recipes of two namespaces into one sorted, immutable list of this
 * mod's recipe class. Recipes of the other namespace are converted through a JSON round trip.
 * Results are cached per recipe collection until clear is called.
 */
package com.quavizo.animalarmordisplays.recipe;

import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;
import com.quavizo.animalarmordisplays.AnimalArmorDisplays;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;

public final class CraftworkStationRecipeBridge {
    private static final String[] OWNERS = {"animal_armor_displays", "pawrought"};
    /**
     * WeakHashMap holds its keys weakly, so a cached list disappears once its recipe collection is
     * no longer referenced elsewhere; lookups use the collection's equals and hashCode.
     */
    private static final Map<Collection<RecipeHolder<?>>, List<RecipeHolder<CraftworkStationRecipe>>> CACHE = new WeakHashMap<>();

    private CraftworkStationRecipeBridge() {}

    /**
     * synchronized because collect and clear share a WeakHashMap, which is not thread-safe.
     */
    public static synchronized List<RecipeHolder<CraftworkStationRecipe>> collect(
        Collection<RecipeHolder<?>> recipes, HolderLookup.Provider registries) {
        List<RecipeHolder<CraftworkStationRecipe>> cached = CACHE.get(recipes);
        if (cached != null) return cached;

        List<RecipeHolder<CraftworkStationRecipe>> result = new ArrayList<>();
        RegistryOps<JsonElement> ops = registries.createSerializationContext(JsonOps.INSTANCE);
        for (String owner : OWNERS) {
            Identifier id = Identifier.fromNamespaceAndPath(owner, "craftwork_station");
            // A namespace whose craftwork_station recipe type is not registered is skipped, so the
            // list can be built with only one of the two present.
            if (!BuiltInRegistries.RECIPE_TYPE.containsKey(id)) continue;
            RecipeType<?> type = BuiltInRegistries.RECIPE_TYPE.getValue(id);
            for (RecipeHolder<?> holder : recipes) {
                if (holder.value().getType() != type) continue;
                if (holder.value() instanceof CraftworkStationRecipe ownRecipe) {
                    result.add(new RecipeHolder<>(holder.id(), ownRecipe));
                    continue;
                }

                // Recipes of another owner are re-encoded and parsed as this mod's recipe
                Recipe.DIRECT_CODEC.encodeStart(ops, holder.value())
                    .flatMap(data -> CraftworkStationRecipe.CODEC.codec().parse(ops, data))
                    .resultOrPartial(error -> AnimalArmorDisplays.LOGGER.warn(
                        "Cannot share craftwork recipe {}: {}", holder.id(), error))
                    .ifPresent(recipe -> result.add(new RecipeHolder<>(holder.id(), recipe)));
            }
        }
        // Sorting by id string gives the same order whatever the order of the input collection.
        result.sort(Comparator.comparing(holder -> holder.id().identifier().toString()));
        // The immutable copy is what gets cached, so callers that share it cannot change it.
        List<RecipeHolder<CraftworkStationRecipe>> immutable = List.copyOf(result);
        CACHE.put(recipes, immutable);
        return immutable;
    }

    public static synchronized void clear() {
        CACHE.clear();
    }
}
