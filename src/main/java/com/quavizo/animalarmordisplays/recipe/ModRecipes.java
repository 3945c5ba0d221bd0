/*
 * Declares the mod's craftwork station recipe type and its serializer in registers under the
 * animal_armor_displays namespace; each register call hands back a Supplier for its entry.
 */
package com.quavizo.animalarmordisplays.recipe;

import com.quavizo.animalarmordisplays.platform.FabricDeferredRegister;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

public final class ModRecipes {
    public static final FabricDeferredRegister<RecipeType<?>> RECIPE_TYPES =
        FabricDeferredRegister.create(Registries.RECIPE_TYPE, "animal_armor_displays");
    public static final FabricDeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
        FabricDeferredRegister.create(Registries.RECIPE_SERIALIZER, "animal_armor_displays");

    public static final Supplier<RecipeType<CraftworkStationRecipe>> CRAFTWORK_STATION_TYPE =
        RECIPE_TYPES.register("craftwork_station", () -> new RecipeType<>() {
            @Override
            public String toString() {
                return "animal_armor_displays:craftwork_station";
            }
        });

    public static final Supplier<RecipeSerializer<CraftworkStationRecipe>> CRAFTWORK_STATION_SERIALIZER =
        RECIPE_SERIALIZERS.register("craftwork_station",
            () -> new RecipeSerializer<>(CraftworkStationRecipe.CODEC, CraftworkStationRecipe.STREAM_CODEC));

    private ModRecipes() {}
}
