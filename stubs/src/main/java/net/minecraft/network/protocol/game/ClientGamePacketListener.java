// Plain stand-in of Minecraft's ClientGamePacketListener (the host is not rebuilt here): the client side that receives game packets.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
