// Plain stand-in of Minecraft's Containers (the host is not rebuilt here): only what the mod calls.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public final class Containers {
    private Containers() {
    }

    /** Drops every non-empty slot at the position and empties the container. */
    public static void dropContents(Level level, BlockPos pos, Container container) {
        for (int slot = 0; slot < container.getContainerSize(); slot++) {
            Block.popResource(level, pos, container.removeItemNoUpdate(slot));
        }
    }
}
