/*
 * On datapack sync, the server sends the craftwork station recipe type to clients, where
 * RecipesReceivedEvent lets the client handler rebuild its cache.
 */
package com.quavizo.animalarmordisplays.recipe;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;

@EventBusSubscriber(modid = "animal_armor_displays")
public final class CraftworkStationRecipeEvents {
    private CraftworkStationRecipeEvents() {
    }

    @SubscribeEvent
    public static void sendRecipesToPlayers(OnDatapackSyncEvent event) {
        event.sendRecipes(ModRecipes.CRAFTWORK_STATION_TYPE.get());
    }
}
