// Plain stand-in of Minecraft's ClientPacketListener (the host is not rebuilt here): the client's connection, handed to disconnect listeners.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
