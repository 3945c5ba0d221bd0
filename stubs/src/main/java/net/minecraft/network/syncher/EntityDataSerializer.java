// Plain stand-in of Minecraft's EntityDataSerializer (the host is not rebuilt here): the kind of a synched value.
package net.minecraft.network.syncher;

/** Values are shared between the stand-in's sides, so a kind needs no behaviour. */
public final class EntityDataSerializer<T> {
    EntityDataSerializer() {
    }
}
