/*
 * Defines a six-slot recipe in which each slot either holds an ingredient that the matching input
 * stack must pass, or is absent and requires that stack to be empty. A successful match produces a
 * new stack built from the result template, whatever the input is. CODEC reads the recipe from
 * data files, and STREAM_CODEC carries the same eight values over the network, both feeding the
 * one constructor. Recipe placement info is built lazily from the ingredients that are present.
 * The type and serializer are looked up through ModRecipes.
 */
package com.quavizo.animalarmordisplays.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeBookCategories;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.level.Level;

public final class CraftworkStationRecipe implements Recipe<CraftworkStationRecipeInput> {
    /**
     * Any of the six slots may be omitted, and a missing "category" defaults to DISPLAY. Only
     * "result" is required.
     */
    public static final MapCodec<CraftworkStationRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Ingredient.CODEC.optionalFieldOf("first").forGetter(recipe -> recipe.first),
            Ingredient.CODEC.optionalFieldOf("second").forGetter(recipe -> recipe.second),
            Ingredient.CODEC.optionalFieldOf("third").forGetter(recipe -> recipe.third),
            Ingredient.CODEC.optionalFieldOf("fourth").forGetter(recipe -> recipe.fourth),
            Ingredient.CODEC.optionalFieldOf("fifth").forGetter(recipe -> recipe.fifth),
            Ingredient.CODEC.optionalFieldOf("sixth").forGetter(recipe -> recipe.sixth),
            Category.CODEC.optionalFieldOf("category", Category.DISPLAY).forGetter(recipe -> recipe.category),
            ItemStackTemplate.CODEC.fieldOf("result").forGetter(recipe -> recipe.result)
    ).apply(instance, CraftworkStationRecipe::new));

    /**
     * The pairs must follow the constructor's argument order. Category travels as its name string
     * and is decoded through fromName, so any unknown name arrives as DISPLAY.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CraftworkStationRecipe> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.optional(Ingredient.CONTENTS_STREAM_CODEC), recipe -> recipe.first,
            ByteBufCodecs.optional(Ingredient.CONTENTS_STREAM_CODEC), recipe -> recipe.second,
            ByteBufCodecs.optional(Ingredient.CONTENTS_STREAM_CODEC), recipe -> recipe.third,
            ByteBufCodecs.optional(Ingredient.CONTENTS_STREAM_CODEC), recipe -> recipe.fourth,
            ByteBufCodecs.optional(Ingredient.CONTENTS_STREAM_CODEC), recipe -> recipe.fifth,
            ByteBufCodecs.optional(Ingredient.CONTENTS_STREAM_CODEC), recipe -> recipe.sixth,
            ByteBufCodecs.STRING_UTF8
                    .map(Category::fromName, Category::getName), recipe -> recipe.category,
            ItemStackTemplate.STREAM_CODEC, recipe -> recipe.result,
            CraftworkStationRecipe::new
    );

    private final Optional<Ingredient> first;
    private final Optional<Ingredient> second;
    private final Optional<Ingredient> third;
    private final Optional<Ingredient> fourth;
    private final Optional<Ingredient> fifth;
    private final Optional<Ingredient> sixth;
    private final Category category;
    private final ItemStackTemplate result;
    /**
     * A cache that is null until the first placementInfo() call. It is not part of either codec.
     */
    private PlacementInfo placementInfo;

    public CraftworkStationRecipe(
            Optional<Ingredient> first,
            Optional<Ingredient> second,
            Optional<Ingredient> third,
            Optional<Ingredient> fourth,
            Optional<Ingredient> fifth,
            Optional<Ingredient> sixth,
            Category category,
            ItemStackTemplate result
    ) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.category = category;
        this.result = result;
    }

    @Override
    public boolean matches(CraftworkStationRecipeInput input, Level level) {
        // Slots are compared by position only: the recipe's first ingredient against the input's
        // first stack, and so on. Evaluation stops at the first slot that fails.
        return matchesSlot(first, input.first())
                && matchesSlot(second, input.second())
                && matchesSlot(third, input.third())
                && matchesSlot(fourth, input.fourth())
                && matchesSlot(fifth, input.fifth())
                && matchesSlot(sixth, input.sixth());
    }

    private static boolean matchesSlot(Optional<Ingredient> ingredient, ItemStack stack) {
        // An absent ingredient demands an empty stack, so any item in an unused slot blocks the
        // match. For example, a recipe with only first set fails if the third input slot holds
        // anything.
        if (ingredient.isEmpty()) {
            return stack.isEmpty();
        }

        return ingredient.get().test(stack);
    }

    @Override
    public ItemStack assemble(CraftworkStationRecipeInput input) {
        // The input is ignored, and each call creates a fresh stack from the template.
        return result.create();
    }

    public boolean isSpecial() {
        return true;
    }

    public boolean showNotification() {
        return false;
    }

    public String group() {
        return "";
    }

    public PlacementInfo placementInfo() {
        if (placementInfo == null) {
            // Absent slots are dropped while slot order is kept. A recipe with only first and
            // fourth set yields a two-element list.
            List<Ingredient> usedIngredients = Stream.of(first, second, third, fourth, fifth, sixth)
                    .flatMap(Optional::stream)
                    .toList();
            placementInfo = PlacementInfo.create(usedIngredients);
        }

        return placementInfo;
    }

    /**
     * Returns no displays, so no recipe display entries are offered.
     */
    public List<RecipeDisplay> display() {
        return List.of();
    }

    public RecipeBookCategory recipeBookCategory() {
        return RecipeBookCategories.CRAFTING_MISC;
    }

    public RecipeSerializer<? extends Recipe<CraftworkStationRecipeInput>> getSerializer() {
        return ModRecipes.CRAFTWORK_STATION_SERIALIZER.get();
    }

    @Override
    public RecipeType<? extends Recipe<CraftworkStationRecipeInput>> getType() {
        return ModRecipes.CRAFTWORK_STATION_TYPE.get();
    }

    public Optional<Ingredient> first() {
        return first;
    }

    public Optional<Ingredient> second() {
        return second;
    }

    public Optional<Ingredient> third() {
        return third;
    }

    public Optional<Ingredient> fourth() {
        return fourth;
    }

    public Optional<Ingredient> fifth() {
        return fifth;
    }

    public Optional<Ingredient> sixth() {
        return sixth;
    }

    public Category category() {
        return category;
    }

    public ItemStackTemplate result() {
        return result;
    }

    /**
     * Only two categories exist. An omitted category in data decodes to DISPLAY.
     */
    public enum Category {
        DISPLAY("display"),
        ARMOR("armor");

        /**
         * Decoding never fails on text. Unknown names map to DISPLAY through fromName.
         */
        public static final Codec<Category> CODEC = Codec.STRING.xmap(Category::fromName, Category::getName);

        private final String name;

        Category(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        private static Category fromName(String name) {
            // Only the exact string "armor" selects ARMOR. Every other name, including "display"
            // and misspellings such as "Armor", becomes DISPLAY.
            return switch (name) {
                case "armor" -> ARMOR;
                default -> DISPLAY;
            };
        }
    }
}
