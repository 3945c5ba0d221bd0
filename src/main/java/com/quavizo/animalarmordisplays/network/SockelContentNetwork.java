/*
 * Defines the Place payload a client sends with a block position, the hand, the item stack it
 * expects and a bounding box; the server's receiver passes these fields to
 * SockelContents.placeMeasured.
 */
package com.quavizo.animalarmordisplays.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

public final class SockelContentNetwork {
    private SockelContentNetwork() {}

    public record Place(BlockPos pos, InteractionHand hand, ItemStack expected, AABB bounds)
        implements CustomPacketPayload {
        public static final Type<Place> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("animal_armor_displays", "place_sockel_content"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Place> CODEC = new StreamCodec<>() {
            @Override
            public Place decode(RegistryFriendlyByteBuf buffer) {
                BlockPos pos = buffer.readBlockPos();
                // The hand travels as its enum ordinal, so reordering the InteractionHand
                // constants would change the wire format.
                InteractionHand hand = buffer.readEnum(InteractionHand.class);
                // ItemStack.STREAM_CODEC needs a registry-aware buffer, which is why this codec is
                // typed on RegistryFriendlyByteBuf.
                ItemStack stack = ItemStack.STREAM_CODEC.decode(buffer);
                // The six doubles come back as minX, minY, minZ, maxX, maxY, maxZ, matching
                // encode; Java evaluates the arguments left to right, which keeps that order.
                return new Place(pos, hand, stack, new AABB(buffer.readDouble(), buffer.readDouble(), buffer.readDouble(),
                    buffer.readDouble(), buffer.readDouble(), buffer.readDouble()));
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buffer, Place packet) {
                buffer.writeBlockPos(packet.pos);
                buffer.writeEnum(packet.hand);
                ItemStack.STREAM_CODEC.encode(buffer, packet.expected);
                // The box is sent as six full doubles, 48 bytes, after the stack.
                buffer.writeDouble(packet.bounds.minX);
                buffer.writeDouble(packet.bounds.minY);
                buffer.writeDouble(packet.bounds.minZ);
                buffer.writeDouble(packet.bounds.maxX);
                buffer.writeDouble(packet.bounds.maxY);
                buffer.writeDouble(packet.bounds.maxZ);
            }
        };

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
