// Plain stand-in of Minecraft's WolfModel (the host is not rebuilt here): head, body, mane, tail and legs posed from the state.
package net.minecraft.client.model.animal.wolf;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.WolfRenderState;

public class WolfModel extends EntityModel<WolfRenderState> {
    protected final ModelPart head;
    protected final ModelPart body;
    protected final ModelPart upperBody;
    protected final ModelPart tail;
    protected final ModelPart rightHindLeg;
    protected final ModelPart leftHindLeg;
    protected final ModelPart rightFrontLeg;
    protected final ModelPart leftFrontLeg;

    protected WolfModel(ModelPart root) {
        super(root);
        this.head = root.getChild("head");
        this.body = root.getChild("body");
        this.upperBody = root.getChild("upper_body");
        this.tail = root.getChild("tail");
        this.rightHindLeg = root.getChild("right_hind_leg");
        this.leftHindLeg = root.getChild("left_hind_leg");
        this.rightFrontLeg = root.getChild("right_front_leg");
        this.leftFrontLeg = root.getChild("left_front_leg");
    }

    @Override
    public void setupAnim(WolfRenderState state) {
        super.setupAnim(state);
        head.xRot = state.xRot * DEG;
        head.yRot = state.yRot * DEG;
        if (state.isSitting) {
            // Sitting: the body tilts back, the hind legs fold forward under it, the front legs lean back a little.
            float quarter = (float) Math.PI / 4.0F;
            body.xRot += quarter;
            upperBody.xRot += quarter / 2.0F;
            tail.xRot += quarter;
            rightHindLeg.xRot = -2.0F * quarter;
            leftHindLeg.xRot = -2.0F * quarter;
            rightFrontLeg.xRot = -0.15F;
            leftFrontLeg.xRot = -0.15F;
        } else {
            rightHindLeg.xRot = legSwing(state.walkAnimationPos, state.walkAnimationSpeed, 0.0F);
            leftHindLeg.xRot = legSwing(state.walkAnimationPos, state.walkAnimationSpeed, (float) Math.PI);
            rightFrontLeg.xRot = legSwing(state.walkAnimationPos, state.walkAnimationSpeed, (float) Math.PI);
            leftFrontLeg.xRot = legSwing(state.walkAnimationPos, state.walkAnimationSpeed, 0.0F);
        }
    }
}
