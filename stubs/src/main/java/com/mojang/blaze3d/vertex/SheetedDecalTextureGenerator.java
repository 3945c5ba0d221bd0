// Plain stand-in of Minecraft's SheetedDecalTextureGenerator (the host is not rebuilt here): lays the crack texture over geometry it passes on.
package com.mojang.blaze3d.vertex;

public class SheetedDecalTextureGenerator implements VertexConsumer {
    private final VertexConsumer delegate;

    /** The real one projects the texture from the camera pose at the given scale; nothing is textured here. */
    public SheetedDecalTextureGenerator(VertexConsumer delegate, PoseStack.Pose cameraPose, float textureScale) {
        this.delegate = delegate;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        delegate.setNormal(x, y, z);
        return this;
    }
}
