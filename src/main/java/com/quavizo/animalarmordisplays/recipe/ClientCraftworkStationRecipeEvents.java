/*
 * Keeps a client-side cache of craftwork station recipes in step with the server. The cache is
 * filled when synced recipes arrive and emptied on logout, so one server's recipes do not carry
 * over into the next session.
 */
package com.quavizo.animalarmordisplays.recipe;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RecipesReceivedEvent;

@EventBusSubscriber(modid = "animal_armor_displays", value = Dist.CLIENT)
public final class ClientCraftworkStationRecipeEvents {
    private ClientCraftworkStationRecipeEvents() {
    }

    @SubscribeEvent
    public static void receiveRecipes(RecipesReceivedEvent event) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        // With no connection, there is no registry access to resolve recipes against, so the cache
        // is left unchanged.
        if (connection == null) {
            return;
        }

        CraftworkStationRecipeCache.setRecipes(CraftworkStationRecipeBridge.collect(
                event.getRecipeMap(),
                connection.registryAccess()));
    }

    @SubscribeEvent
    public static void clearRecipes(ClientPlayerNetworkEvent.LoggingOut event) {
        CraftworkStationRecipeCache.clear();
    }
}
