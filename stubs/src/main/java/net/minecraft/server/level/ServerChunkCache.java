// Plain stand-in of Minecraft's ServerChunkCache (the host is not rebuilt here): only what the mod calls.
package net.minecraft.server.level;

public class ServerChunkCache {
    public final ChunkMap chunkMap;

    ServerChunkCache(ServerLevel level) {
        this.chunkMap = new ChunkMap(level);
    }
}
