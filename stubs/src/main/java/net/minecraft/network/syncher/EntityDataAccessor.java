// Plain stand-in of Minecraft's EntityDataAccessor (the host is not rebuilt here): the id and kind of one synched value.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
