// Plain stand-in of Minecraft's InteractionHand (the host is not rebuilt here): only what the mod calls.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
