// Plain stand-in of Minecraft's AbstractEquineModel (the host is not rebuilt here): body, head parts and legs of a horse-like animal.
package net.minecraft.client.model.animal.equine;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EquineRenderState;

public abstract class AbstractEquineModel<T extends EquineRenderState> extends EntityModel<T> {
    protected final ModelPart headParts;
    private final ModelPart rightHindLeg;
    private final ModelPart leftHindLeg;
    private final ModelPart rightFrontLeg;
    private final ModelPart leftFrontLeg;

    protected AbstractEquineModel(ModelPart root) {
        super(root);
        this.headParts = root.getChild("head_parts");
        this.rightHindLeg = root.getChild("right_hind_leg");
        this.leftHindLeg = root.getChild("left_hind_leg");
        this.rightFrontLeg = root.getChild("right_front_leg");
        this.leftFrontLeg = root.getChild("left_front_leg");
    }

    @Override
    public void setupAnim(T state) {
        // Minecraft's horse model also rears, grazes, opens its mouth and swishes its tail; this
        // stub only adds the head pitch to the neck's baked tilt and swings the legs.
        super.setupAnim(state);
        headParts.xRot += state.xRot * DEG;
        headParts.yRot = state.yRot * DEG;
        rightHindLeg.xRot = legSwing(state.walkAnimationPos, state.walkAnimationSpeed, 0.0F);
        leftHindLeg.xRot = legSwing(state.walkAnimationPos, state.walkAnimationSpeed, (float) Math.PI);
        rightFrontLeg.xRot = legSwing(state.walkAnimationPos, state.walkAnimationSpeed, (float) Math.PI);
        leftFrontLeg.xRot = legSwing(state.walkAnimationPos, state.walkAnimationSpeed, 0.0F);
    }
}
