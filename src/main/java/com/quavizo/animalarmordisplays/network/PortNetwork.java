/*
 * Registers the mod's payload types with Fabric networking and routes them. Open and HeightChanged
 * go to clients, while Save and Place come to the server and are passed to PlaqueNetwork.save and
 * SockelContents.placeMeasured. register has to run before any of these payloads is sent or
 * received.
 */
package com.quavizo.animalarmordisplays.network;

import com.quavizo.animalarmordisplays.block.SockelContents;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class PortNetwork {
    /**
     * Client send hook; until something replaces this no-op, sendToServer discards every payload.
     */
    public static Consumer<CustomPacketPayload> server = packet -> {};

    public static void register() {
        PayloadTypeRegistry.clientboundPlay().register(PlaqueNetwork.Open.TYPE, PlaqueNetwork.Open.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(PlaqueNetwork.HeightChanged.TYPE, PlaqueNetwork.HeightChanged.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(PlaqueNetwork.Save.TYPE, PlaqueNetwork.Save.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(SockelContentNetwork.Place.TYPE, SockelContentNetwork.Place.CODEC);

        // Only serverbound payloads get receivers here; the clientbound ones are only registered
        // with their codecs.
        ServerPlayNetworking.registerGlobalReceiver(PlaqueNetwork.Save.TYPE, (packet, context) -> PlaqueNetwork.save(context.player(), packet));
        ServerPlayNetworking.registerGlobalReceiver(SockelContentNetwork.Place.TYPE, (packet, context) ->
            SockelContents.placeMeasured(context.player(), packet.pos(),
                packet.hand(), packet.expected(), packet.bounds()));
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        ServerPlayNetworking.send(player, payload);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        server.accept(payload);
    }
}
