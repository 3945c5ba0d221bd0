// Plain stand-in of Minecraft's ServerExplosion (the host is not rebuilt here): the two members the mod's mixin names.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class ServerExplosion {
    private final ServerLevel level;

    public ServerExplosion(ServerLevel level) {
        this.level = level;
    }

    public ServerLevel level() {
        return level;
    }

    /** Destroys the blocks the explosion reached. */
    protected void interactWithBlocks(List<BlockPos> blocks) {
        for (BlockPos pos : blocks) level.removeBlock(pos, false);
    }
}
