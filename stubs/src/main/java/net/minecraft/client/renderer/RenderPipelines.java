// Plain stand-in of Minecraft's RenderPipelines (the host is not rebuilt here): the pipeline the mod's screens blit with.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class RenderPipelines {
    public static final RenderPipeline GUI_TEXTURED = new RenderPipeline("gui_textured");

    private RenderPipelines() {
    }
}
