// Plain stand-in of Minecraft's ServerGamePacketListenerImpl (the host is not rebuilt here): keeps what is sent to the player.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    private final List<Packet<?>> sent = new ArrayList<>();

    public void send(Packet<?> packet) {
        sent.add(packet);
    }

    /** Packets sent since the last call, for the host to deliver; clears the list. */
    public List<Packet<?>> takeSent() {
        List<Packet<?>> taken = new ArrayList<>(sent);
        sent.clear();
        return taken;
    }
}
