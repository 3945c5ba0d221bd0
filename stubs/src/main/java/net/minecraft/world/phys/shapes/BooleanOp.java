// Plain stand-in of Minecraft's BooleanOp (the host is not rebuilt here): only what the mod calls.
package net.minecraft.world.phys.shapes;

public enum BooleanOp {
    AND
}
