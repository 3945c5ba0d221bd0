// Plain stand-in of Minecraft's ItemDisplayContext (the host is not rebuilt here): only what the mod names.
package net.minecraft.world.item;

/** Where an item model is shown; it picks the model's transform. */
public enum ItemDisplayContext {
    NONE
}
