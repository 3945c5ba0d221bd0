// Plain stand-in of Minecraft's ServerGamePacketListenerImpl (the host is not rebuilt here): keeps what is sent to the player, delivers mod payloads.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ClientboundBundlePacket;

public class ServerGamePacketListenerImpl {
    private final List<Packet<?>> sent = new ArrayList<>();

    /**
     * Keeps the packet; a mod payload in it (alone or in a bundle) goes through its clientbound codec to the
     * client's receiver, like ServerPlayNetworking.send. Block packets need no delivery: the client shares the world.
     */
    public void send(Packet<?> packet) {
        sent.add(packet);
        if (packet instanceof ClientboundBundlePacket bundle) {
            bundle.subPackets().forEach(this::deliver);
        } else {
            deliver(packet);
        }
    }

    private void deliver(Packet<?> packet) {
        if (packet instanceof ClientboundCustomPayloadPacket custom) {
            ClientPlayNetworking.receive(PayloadTypeRegistry.clientboundPlay().transfer(custom.payload()));
        }
    }

    /** Packets sent since the last call, for a host that looks at them; clears the list. */
    public List<Packet<?>> takeSent() {
        List<Packet<?>> taken = new ArrayList<>(sent);
        sent.clear();
        return taken;
    }
}
