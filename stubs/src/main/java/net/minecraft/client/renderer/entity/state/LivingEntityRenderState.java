// Plain stand-in of Minecraft's LivingEntityRenderState (the host is not rebuilt here): head turn, walk cycle and age.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    /** Head yaw relative to the body and head pitch, in degrees. */
    public float yRot;
    public float xRot;
    public float walkAnimationPos;
    public float walkAnimationSpeed;
    public float ageScale = 1.0F;
    public boolean isBaby;
}
