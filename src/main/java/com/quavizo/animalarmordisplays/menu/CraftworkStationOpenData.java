/*
 * Carries the station's recipe list from server to client when the menu opens, and the client
 * constructor stores it in the recipe cache. Encoding writes a var-int count, then each recipe's
 * identifier followed by its body through the recipe's own codec. Decoding reads in the same
 * order.
 */
package com.quavizo.animalarmordisplays.menu;

import com.quavizo.animalarmordisplays.recipe.CraftworkStationRecipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.RecipeHolder;

public record CraftworkStationOpenData(List<RecipeHolder<CraftworkStationRecipe>> recipes) {

    public static final StreamCodec<RegistryFriendlyByteBuf, CraftworkStationOpenData> STREAM_CODEC =
            new StreamCodec<>() {

                @Override
                public CraftworkStationOpenData decode(RegistryFriendlyByteBuf buf) {
                    int count = buf.readVarInt();
                    // Negative or oversized counts are rejected before the list is allocated from
                    // the count.
                    if (count < 0 || count > 65536) {
                        throw new IllegalArgumentException("Invalid recipe count");
                    }

                    List<RecipeHolder<CraftworkStationRecipe>> result = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        // The identifier is rebuilt into a recipe registry key to recreate the
                        // holder.
                        result.add(new RecipeHolder<>(
                                ResourceKey.create(
                                        Registries.RECIPE,
                                        buf.readIdentifier()
                                ),
                                CraftworkStationRecipe.STREAM_CODEC.decode(buf)
                        ));
                    }

                    // The decoded list is made unmodifiable.
                    return new CraftworkStationOpenData(List.copyOf(result));
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buf, CraftworkStationOpenData data) {
                    // The write order here must match the read order in decode.
                    buf.writeVarInt(data.recipes.size());
                    for (RecipeHolder<CraftworkStationRecipe> recipe : data.recipes) {
                        buf.writeIdentifier(recipe.id().identifier());
                        CraftworkStationRecipe.STREAM_CODEC.encode(buf, recipe.value());
                    }
                }
            };
}
