// Plain stand-in of Minecraft's RenderShape (the host is not rebuilt here): only what the mod calls.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE,
    MODEL
}
