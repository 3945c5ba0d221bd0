// Small working replacement of Fabric API's LevelRenderEvents: only BEFORE_BLOCK_OUTLINE, the event the mod listens to.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.renderer.state.level.BlockOutlineRenderState;

public final class LevelRenderEvents {
    /**
     * Fired before the outline of the block under the crosshair is drawn. Every listener is called; the default
     * outline is drawn only if none answered false.
     */
    public static final Event<BeforeBlockOutline> BEFORE_BLOCK_OUTLINE = new Event<>(listeners -> (context, outline) -> {
        boolean drawDefault = true;
        for (BeforeBlockOutline listener : listeners) {
            drawDefault &= listener.beforeBlockOutline(context, outline);
        }
        return drawDefault;
    });

    private LevelRenderEvents() {
    }

    @FunctionalInterface
    public interface BeforeBlockOutline {
        boolean beforeBlockOutline(LevelRenderContext context, BlockOutlineRenderState outline);
    }
}
