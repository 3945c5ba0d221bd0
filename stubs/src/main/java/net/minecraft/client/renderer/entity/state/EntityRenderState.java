// Plain stand-in of Minecraft's EntityRenderState (the host is not rebuilt here): what an entity renderer draws from.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.EntityType;

import org.jspecify.annotations.Nullable;

public class EntityRenderState {
    public static final int NO_OUTLINE = 0;

    public @Nullable EntityType<?> entityType;
    public double x;
    public double y;
    public double z;
    public float ageInTicks;
    /** Packed block and sky light; full bright until extracted. */
    public int lightCoords = 0xF000F0;
    public int outlineColor = NO_OUTLINE;
    public boolean isInvisible;
}
