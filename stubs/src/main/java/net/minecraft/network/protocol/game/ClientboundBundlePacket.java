// Plain stand-in of Minecraft's ClientboundBundlePacket (the host is not rebuilt here): packets the client handles together.
package net.minecraft.network.protocol.game;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

public final class ClientboundBundlePacket implements Packet<ClientGamePacketListener> {
    private final List<Packet<? super ClientGamePacketListener>> subPackets = new ArrayList<>();

    public ClientboundBundlePacket(Iterable<Packet<? super ClientGamePacketListener>> packets) {
        packets.forEach(subPackets::add);
    }

    public Iterable<Packet<? super ClientGamePacketListener>> subPackets() {
        return subPackets;
    }
}
