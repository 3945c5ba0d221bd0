/*
 * Tests CraftworkStationRecipe and CraftworkStationRecipeBridge: the mod's bundled recipe files
 * against what collect returns, the codec's defaults and required result, exact per-slot matching,
 * and re-reading another mod's station recipes. The last test registers PawroughtRecipe's type and
 * serializer under pawrought:craftwork_station if that id is still free. It adds two such recipes
 * and captures System.err to check that the one collect cannot read is logged and left out. parse
 * and pawrought build recipes through Recipe.DIRECT_CODEC, the codec the tests use to read recipe
 * JSON.
 */
package com.quavizo.animalarmordisplays.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import host.HostExample;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeBookCategories;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class CraftworkStationRecipeTest {
    @Test
    void everyRecipeFileLoadsAndTheBookItemsAndDisplaysHaveOne() throws IOException, URISyntaxException {
        HostExample host = HostExample.start();
        Path dir = Path.of(getClass().getClassLoader().getResource("data/animal_armor_displays/recipe").toURI());
        List<String> files;
        try (Stream<Path> paths = Files.list(dir)) {
            // Each file name becomes an id, for example chisel.json becomes
            // animal_armor_displays:chisel. The list is sorted, so collect must return exactly
            // these ids in id order.
            files = paths.map(path -> "animal_armor_displays:" + path.getFileName().toString().replace(".json", "")).sorted().toList();
        }
        List<RecipeHolder<CraftworkStationRecipe>> recipes = CraftworkStationRecipeBridge.collect(
                host.server().getRecipeManager().getRecipes(), RegistryAccess.EMPTY);

        assertEquals(files, recipes.stream().map(holder -> holder.id().identifier().toString()).toList());
        // Holds the item paths of the results of DISPLAY recipes only.
        List<String> displayResults = recipes.stream()
                .filter(holder -> holder.value().category() == CraftworkStationRecipe.Category.DISPLAY)
                .map(holder -> BuiltInRegistries.ITEM.getKey(holder.value().result().create().getItem()).getPath()).toList();
        Set<String> needed = new LinkedHashSet<>(List.of("animal_armor_display_key", "chisel", "plaque", "sockel_one_block_1"));
        for (Identifier id : BuiltInRegistries.ITEM.keySet()) {
            // Adds every mod item that is a glass case or matches the armor display pattern, on
            // top of the four named items.
            if (id.getNamespace().equals("animal_armor_displays") && id.getPath().matches("glass_case_[a-z]+|[a-z]+_armor_display_[a-z_]+")) {
                needed.add(id.getPath());
            }
        }
        // 4 + 3 + 8 * 12 = 103 items must each have a display recipe.
        assertEquals(4 + 3 + 8 * 12, needed.size());
        // The list of needed paths without a recipe must be empty, which names any missing item
        // when the check fails.
        assertEquals(List.of(), needed.stream().filter(path -> !displayResults.contains(path)).toList());

        CraftworkStationRecipe chisel = recipes.stream().filter(holder -> holder.id().identifier().getPath().equals("chisel"))
                .findFirst().orElseThrow().value();
        // The chisel needs iron in the first input, and all five other ingredients are absent.
        assertTrue(chisel.first().orElseThrow().test(new ItemStack(Items.IRON_INGOT)));
        assertEquals(List.of(), Stream.of(chisel.second(), chisel.third(), chisel.fourth(), chisel.fifth(), chisel.sixth())
                .flatMap(Optional::stream).toList());
    }

    @Test
    void theCodecDefaultsTheCategoryToDisplayAndNeedsAResult() {
        HostExample.start();
        // Without a category the recipe defaults to DISPLAY. The unknown spelling "armour" also
        // gives DISPLAY rather than an error, and only "armor" gives ARMOR.
        assertEquals(CraftworkStationRecipe.Category.DISPLAY, parse("").getOrThrow().category());
        assertEquals(CraftworkStationRecipe.Category.DISPLAY, parse(",\"category\":\"armour\"").getOrThrow().category());
        assertEquals(CraftworkStationRecipe.Category.ARMOR, parse(",\"category\":\"armor\"").getOrThrow().category());
        // A recipe without a result must fail to parse.
        assertTrue(Recipe.DIRECT_CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(
                "{\"type\":\"animal_armor_displays:craftwork_station\",\"first\":\"minecraft:bone\"}")).isError());
    }

    @Test
    void eachIngredientMustSitInItsOwnSlotAndAnAbsentOneNeedsAnEmptySlot() {
        HostExample.start();
        // The recipe has a bone first and leather third.
        CraftworkStationRecipe recipe = parse(",\"third\":\"minecraft:leather\"").getOrThrow();
        ItemStack bone = new ItemStack(Items.BONE);
        ItemStack leather = new ItemStack(Items.LEATHER);
        ItemStack none = ItemStack.EMPTY;

        // Only the exact layout matches. Swapping the two items fails, an extra bone in the sixth
        // slot fails, and leaving out the leather fails.
        assertTrue(recipe.matches(new CraftworkStationRecipeInput(bone, none, leather, none, none, none), null));
        assertFalse(recipe.matches(new CraftworkStationRecipeInput(leather, none, bone, none, none, none), null));
        assertFalse(recipe.matches(new CraftworkStationRecipeInput(bone, none, leather, none, none, bone), null));
        assertFalse(recipe.matches(new CraftworkStationRecipeInput(bone, none, none, none, none, none), null));
    }

    @Test
    void anotherOwnersRecipesAreReReadAndAnUnreadableOneIsLoggedAndLeftOut() {
        HostExample host = HostExample.start();
        Identifier id = Identifier.fromNamespaceAndPath("pawrought", "craftwork_station");
        // The registries are global, so the id is registered only while it is still free, which
        // keeps a second run in the same JVM from registering it again.
        if (!BuiltInRegistries.RECIPE_TYPE.containsKey(id)) {
            Registry.register(BuiltInRegistries.RECIPE_TYPE, id, PawroughtRecipe.TYPE);
            Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, id, PawroughtRecipe.SERIALIZER);
        }
        List<RecipeHolder<?>> recipes = new ArrayList<>(host.server().getRecipeManager().getRecipes());
        // wolf_armor has a result and can be shared. dyed_armor has none, which the station recipe
        // codec requires.
        recipes.add(pawrought("wolf_armor", "{\"first\":\"minecraft:leather\",\"category\":\"armor\",\"result\":{\"id\":\"minecraft:wolf_armor\"}}"));
        recipes.add(pawrought("dyed_armor", "{\"first\":\"minecraft:leather\",\"category\":\"armor\"}"));

        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        // System.err is swapped for a buffer while collect runs, and restored in finally even if
        // collect throws.
        System.setErr(new PrintStream(log, true));
        Map<String, CraftworkStationRecipe> collected;
        try {
            collected = CraftworkStationRecipeBridge.collect(recipes, RegistryAccess.EMPTY).stream()
                    .collect(Collectors.toMap(holder -> holder.id().identifier().toString(), RecipeHolder::value));
        } finally {
            System.setErr(err);
        }

        // Every recipe except dyed_armor survives: the host's own plus wolf_armor.
        assertEquals(recipes.size() - 1, collected.size());
        CraftworkStationRecipe wolfArmor = collected.get("pawrought:wolf_armor");
        assertEquals(CraftworkStationRecipe.Category.ARMOR, wolfArmor.category());
        assertEquals(Items.WOLF_ARMOR, wolfArmor.result().create().getItem());
        // The category, result and first ingredient all carry over from the other mod's fields.
        assertTrue(wolfArmor.first().orElseThrow().test(new ItemStack(Items.LEATHER)));
        assertFalse(collected.containsKey("pawrought:dyed_armor"));
        // (?s) lets .* cross line breaks. The message must name the dropped id, and the captured
        // log is shown if it does not.
        assertTrue(log.toString().matches("(?s).*Cannot share craftwork recipe .*pawrought:dyed_armor.*"), log.toString());
    }

    /** A station recipe read from JSON (fields after "type" and a bone "first") as the server reads the mod's data. */
    private static DataResult<CraftworkStationRecipe> parse(String fields) {
        // The extra fields are inserted before the closing brace, after a bone first and a saddle
        // result. The cast is needed because DIRECT_CODEC yields a plain Recipe.
        return Recipe.DIRECT_CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(
                "{\"type\":\"animal_armor_displays:craftwork_station\",\"first\":\"minecraft:bone\",\"result\":{\"id\":\"minecraft:saddle\"}"
                        + fields + "}")).map(recipe -> (CraftworkStationRecipe) recipe);
    }

    /** A recipe of the other owner, read as its server would load it. */
    private static RecipeHolder<?> pawrought(String path, String json) {
        // The type goes in right after the first brace, for example {"first":…} becomes
        // {"type":"pawrought:craftwork_station","first":…}.
        Recipe<?> recipe = Recipe.DIRECT_CODEC.parse(JsonOps.INSTANCE,
                JsonParser.parseString(json.replaceFirst("\\{", "{\"type\":\"pawrought:craftwork_station\","))).getOrThrow();
        // The holder is keyed in the pawrought namespace under the given path.
        return new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, Identifier.fromNamespaceAndPath("pawrought", path)), recipe);
    }

    /** The other owner's station recipe as that mod would write it: the same fields, but a result it may leave out. */
    private record PawroughtRecipe(Optional<Ingredient> first, Optional<Ingredient> second, Optional<Ingredient> third,
            Optional<Ingredient> fourth, Optional<Ingredient> fifth, Optional<Ingredient> sixth, String category,
            Optional<ItemStackTemplate> result) implements Recipe<CraftworkStationRecipeInput> {
        static final RecipeType<PawroughtRecipe> TYPE = new RecipeType<>() {
        };
        /**
         * Uses the same field names as the station recipe, but category is a required free string
         * and result is optional.
         */
        static final MapCodec<PawroughtRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Ingredient.CODEC.optionalFieldOf("first").forGetter(PawroughtRecipe::first),
                Ingredient.CODEC.optionalFieldOf("second").forGetter(PawroughtRecipe::second),
                Ingredient.CODEC.optionalFieldOf("third").forGetter(PawroughtRecipe::third),
                Ingredient.CODEC.optionalFieldOf("fourth").forGetter(PawroughtRecipe::fourth),
                Ingredient.CODEC.optionalFieldOf("fifth").forGetter(PawroughtRecipe::fifth),
                Ingredient.CODEC.optionalFieldOf("sixth").forGetter(PawroughtRecipe::sixth),
                Codec.STRING.fieldOf("category").forGetter(PawroughtRecipe::category),
                ItemStackTemplate.CODEC.optionalFieldOf("result").forGetter(PawroughtRecipe::result)
        ).apply(instance, PawroughtRecipe::new));
        /** Never sent in this test. */
        static final RecipeSerializer<PawroughtRecipe> SERIALIZER = new RecipeSerializer<>(CODEC, null);

        @Override
        public boolean matches(CraftworkStationRecipeInput input, Level level) {
            // It never matches itself; the test only checks what collect builds from its fields.
            return false;
        }

        @Override
        public ItemStack assemble(CraftworkStationRecipeInput input) {
            // When the result is absent, the recipe yields an empty stack.
            return result.map(ItemStackTemplate::create).orElse(ItemStack.EMPTY);
        }

        @Override
        public RecipeSerializer<PawroughtRecipe> getSerializer() {
            return SERIALIZER;
        }

        @Override
        public RecipeType<PawroughtRecipe> getType() {
            return TYPE;
        }

        @Override
        public PlacementInfo placementInfo() {
            // There are no placement ingredients.
            return PlacementInfo.create(List.of());
        }

        @Override
        public RecipeBookCategory recipeBookCategory() {
            return RecipeBookCategories.CRAFTING_MISC;
        }
    }
}
