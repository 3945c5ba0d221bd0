// Plain stand-in of Minecraft's RenderPipeline (the host is not rebuilt here): a named pipeline, nothing is drawn.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
