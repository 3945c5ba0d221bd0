// Plain stand-in of Minecraft's Abilities (the host is not rebuilt here): only what the mod calls.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative mode: blocks break at once and items are not used up. */
    public boolean instabuild;
}
