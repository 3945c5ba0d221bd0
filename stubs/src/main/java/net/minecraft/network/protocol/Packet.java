// Plain stand-in of Minecraft's Packet (the host is not rebuilt here): a message for one kind of listener; the stand-in delivers it directly.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
