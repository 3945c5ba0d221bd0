// Plain stand-in of Minecraft's ChunkPos (the host is not rebuilt here): a 16x16 column by its chunk coordinates.
package net.minecraft.world.level;

public record ChunkPos(int x, int z) {
}
