// Plain stand-in of Minecraft's InteractionResult (the host is not rebuilt here): only what the mod calls.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    FAIL,
    PASS,
    /** The block was used with an item and wants to be tried again as a use with an empty hand. */
    TRY_WITH_EMPTY_HAND;

    /** True when the use did something, so the game stops trying other handlers. */
    public boolean consumesAction() {
        return this == SUCCESS;
    }
}
