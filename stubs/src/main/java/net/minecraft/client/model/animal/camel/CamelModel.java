// Plain stand-in of Minecraft's CamelModel (the host is not rebuilt here): body with head and tail, four legs.
package net.minecraft.client.model.animal.camel;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.CamelRenderState;

public class CamelModel extends EntityModel<CamelRenderState> {
    protected final ModelPart head;
    protected final ModelPart rightHindLeg;
    protected final ModelPart leftHindLeg;
    protected final ModelPart rightFrontLeg;
    protected final ModelPart leftFrontLeg;

    public CamelModel(ModelPart root) {
        super(root);
        this.head = root.getChild("body").getChild("head");
        this.rightHindLeg = root.getChild("right_hind_leg");
        this.leftHindLeg = root.getChild("left_hind_leg");
        this.rightFrontLeg = root.getChild("right_front_leg");
        this.leftFrontLeg = root.getChild("left_front_leg");
    }

    @Override
    public void setupAnim(CamelRenderState state) {
        // Minecraft's camel plays keyframe walk, sit, dash and idle animations and clamps its head
        // turn; this stub turns the head unclamped and swings the legs as a quadruped.
        super.setupAnim(state);
        head.xRot = state.xRot * DEG;
        head.yRot = state.yRot * DEG;
        rightHindLeg.xRot = legSwing(state.walkAnimationPos, state.walkAnimationSpeed, 0.0F);
        leftHindLeg.xRot = legSwing(state.walkAnimationPos, state.walkAnimationSpeed, (float) Math.PI);
        rightFrontLeg.xRot = legSwing(state.walkAnimationPos, state.walkAnimationSpeed, (float) Math.PI);
        leftFrontLeg.xRot = legSwing(state.walkAnimationPos, state.walkAnimationSpeed, 0.0F);
    }
}
