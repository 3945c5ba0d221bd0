// Plain stand-in of Minecraft's DyeColor (the host is not rebuilt here): only the colours the mod names.
package net.minecraft.world.item;

public enum DyeColor {
    BLACK
}
