// Plain stand-in of Minecraft's VertexConsumer (the host is not rebuilt here): takes the geometry a model hands over; only the calls in use.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    /** One face's (or vertex's) normal, already turned by the pose. */
    VertexConsumer setNormal(float x, float y, float z);
}
