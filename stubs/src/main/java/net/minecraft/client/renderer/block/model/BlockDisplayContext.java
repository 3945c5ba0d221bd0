// Plain stand-in of Minecraft's BlockDisplayContext (the host is not rebuilt here): the setting a block model is resolved for.
package net.minecraft.client.renderer.block.model;

public final class BlockDisplayContext {
    private BlockDisplayContext() {
    }

    public static BlockDisplayContext create() {
        return new BlockDisplayContext();
    }
}
