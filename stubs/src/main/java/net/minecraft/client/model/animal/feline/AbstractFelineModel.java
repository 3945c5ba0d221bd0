// Plain stand-in of Minecraft's AbstractFelineModel (the host is not rebuilt here): head, body, two tail parts and legs.
package net.minecraft.client.model.animal.feline;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public abstract class AbstractFelineModel<T extends LivingEntityRenderState> extends EntityModel<T> {
    protected final ModelPart head;
    protected final ModelPart tail1;
    protected final ModelPart tail2;
    protected final ModelPart rightHindLeg;
    protected final ModelPart leftHindLeg;
    protected final ModelPart rightFrontLeg;
    protected final ModelPart leftFrontLeg;

    protected AbstractFelineModel(ModelPart root) {
        super(root);
        this.head = root.getChild("head");
        this.tail1 = root.getChild("tail1");
        this.tail2 = root.getChild("tail2");
        this.rightHindLeg = root.getChild("right_hind_leg");
        this.leftHindLeg = root.getChild("left_hind_leg");
        this.rightFrontLeg = root.getChild("right_front_leg");
        this.leftFrontLeg = root.getChild("left_front_leg");
    }

    @Override
    public void setupAnim(T state) {
        super.setupAnim(state);
        head.xRot = state.xRot * DEG;
        head.yRot = state.yRot * DEG;
        // Minecraft's feline model has sitting, crouching and sprinting poses; here the legs
        // always use the plain walk swing.
        rightHindLeg.xRot = legSwing(state.walkAnimationPos, state.walkAnimationSpeed, 0.0F);
        leftHindLeg.xRot = legSwing(state.walkAnimationPos, state.walkAnimationSpeed, (float) Math.PI);
        rightFrontLeg.xRot = legSwing(state.walkAnimationPos, state.walkAnimationSpeed, (float) Math.PI);
        leftFrontLeg.xRot = legSwing(state.walkAnimationPos, state.walkAnimationSpeed, 0.0F);
        // The tail sways with the walk.
        float sway = 0.5F * state.walkAnimationSpeed * (float) Math.sin(state.walkAnimationPos);
        tail1.xRot += sway / 2.0F;
        tail2.xRot += sway;
    }
}
