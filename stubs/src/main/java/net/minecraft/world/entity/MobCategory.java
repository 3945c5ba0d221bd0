// Plain stand-in of Minecraft's MobCategory (the host is not rebuilt here): only what the mod calls.
package net.minecraft.world.entity;

public enum MobCategory {
    CREATURE,
    MISC
}
