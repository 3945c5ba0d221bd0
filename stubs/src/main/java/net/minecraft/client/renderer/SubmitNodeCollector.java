// Plain stand-in of Minecraft's SubmitNodeCollector (the host is not rebuilt here): submits, optionally in a later draw order.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface SubmitNodeCollector extends OrderedSubmitNodeCollector {
    /** Submits made through the returned collector are drawn in the given order (0 is the default). */
    OrderedSubmitNodeCollector order(int order);

    @FunctionalInterface
    interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer vertexConsumer);
    }
}
