/*
 * Carries the usable grid-slot count and the animal's entity id to the menu when it opens. encode
 * writes both as var-ints in that order, so decode must read them in the same order.
 */
package com.quavizo.animalarmordisplays.menu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record AnimalArmorOpenData(int activeSlotCount, int animalEntityId) {
    public static final StreamCodec<RegistryFriendlyByteBuf, AnimalArmorOpenData> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public AnimalArmorOpenData decode(RegistryFriendlyByteBuf buffer) {
                    // Java evaluates arguments left to right, so the first read becomes
                    // activeSlotCount.
                    return new AnimalArmorOpenData(buffer.readVarInt(), buffer.readVarInt());
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buffer, AnimalArmorOpenData data) {
                    buffer.writeVarInt(data.activeSlotCount());
                    buffer.writeVarInt(data.animalEntityId());
                }
            };
}
