package com.quavizo.animalarmordisplays;

import com.quavizo.animalarmordisplays.block.ModBlockEntities;
import com.quavizo.animalarmordisplays.block.ModBlocks;
import com.quavizo.animalarmordisplays.entity.ModEntities;
import com.quavizo.animalarmordisplays.event.AnimalArmorInventoryEvents;
import com.quavizo.animalarmordisplays.event.GlassCasePlacementEvents;
import com.quavizo.animalarmordisplays.event.SockelEvents;
import com.quavizo.animalarmordisplays.item.ModCreativeTabs;
import com.quavizo.animalarmordisplays.item.ModItems;
import com.quavizo.animalarmordisplays.menu.ModMenus;
import com.quavizo.animalarmordisplays.network.PortNetwork;
import com.quavizo.animalarmordisplays.recipe.ModRecipes;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entry point. Blocks come before the items that place them, items before the block
 * entities, entities, menus and recipes that use them, and the creative tab last; then the
 * payloads and the event handlers.
 */
public final class AnimalArmorDisplays implements ModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("animal_armor_displays");

    @Override
    public void onInitialize() {
        ModBlocks.BLOCKS.register();
        ModItems.ITEMS.register();
        ModBlockEntities.BLOCK_ENTITY_TYPES.register();
        ModEntities.ENTITY_TYPES.register();
        ModMenus.MENU_TYPES.register();
        ModRecipes.RECIPE_TYPES.register();
        ModRecipes.RECIPE_SERIALIZERS.register();
        ModCreativeTabs.CREATIVE_MODE_TABS.register();
        PortNetwork.register();
        SockelEvents.register();
        AnimalArmorInventoryEvents.register();
        GlassCasePlacementEvents.register();
    }
}
