// Plain stand-in of Minecraft's MinecraftServer (the host is not rebuilt here): holds the recipe manager and the level.
package net.minecraft.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinecraftServer {
    private static final Logger LOGGER = LoggerFactory.getLogger(MinecraftServer.class);

    private final RecipeManager recipeManager;
    private final Map<Identifier, List<Item>> lootTables = new HashMap<>();

    public MinecraftServer(RecipeManager recipeManager) {
        this.recipeManager = recipeManager;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    /**
     * Replaces the loot tables with those read from loot table JSON by id (data/ns/loot_table/path.json is
     * ns:path). Plain: only item entries count, each gives one item; rolls, weights, conditions and
     * functions are not read. A table naming an unknown item is skipped with a message, as the game does.
     */
    public void loadLootTables(Map<Identifier, JsonElement> jsonById) {
        lootTables.clear();
        jsonById.forEach((id, json) -> {
            List<Item> items = new ArrayList<>();
            JsonArray pools = json.getAsJsonObject().has("pools") ? json.getAsJsonObject().getAsJsonArray("pools") : new JsonArray();
            for (JsonElement pool : pools) {
                for (JsonElement entry : pool.getAsJsonObject().getAsJsonArray("entries")) {
                    JsonObject object = entry.getAsJsonObject();
                    if (!Identifier.parse(object.get("type").getAsString()).equals(Identifier.withDefaultNamespace("item"))) continue;
                    Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(object.get("name").getAsString()));
                    if (item == null) {
                        LOGGER.error("Skipping loot table {}: unknown item {}", id, object.get("name").getAsString());
                        return;
                    }
                    items.add(item);
                }
            }
            lootTables.put(id, List.copyOf(items));
        });
    }

    /** New stacks of what the loot table drops; nothing for a table that is not loaded. */
    public List<ItemStack> getLootTableDrops(Identifier id) {
        return lootTables.getOrDefault(id, List.of()).stream().map(ItemStack::new).toList();
    }
}
