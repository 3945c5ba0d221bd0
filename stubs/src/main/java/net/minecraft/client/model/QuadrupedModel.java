// Plain stand-in of Minecraft's QuadrupedModel (the host is not rebuilt here): head and four legs that walk.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class QuadrupedModel<T extends LivingEntityRenderState> extends EntityModel<T> {
    protected final ModelPart head;
    protected final ModelPart rightHindLeg;
    protected final ModelPart leftHindLeg;
    protected final ModelPart rightFrontLeg;
    protected final ModelPart leftFrontLeg;

    protected QuadrupedModel(ModelPart root) {
        super(root);
        this.head = root.getChild("head");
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
        rightHindLeg.xRot = legSwing(state.walkAnimationPos, state.walkAnimationSpeed, 0.0F);
        leftHindLeg.xRot = legSwing(state.walkAnimationPos, state.walkAnimationSpeed, (float) Math.PI);
        rightFrontLeg.xRot = legSwing(state.walkAnimationPos, state.walkAnimationSpeed, (float) Math.PI);
        leftFrontLeg.xRot = legSwing(state.walkAnimationPos, state.walkAnimationSpeed, 0.0F);
    }

    /** A plain box animal: head, body lying along Z and four legs of the given height, standing on the ground. */
    public static MeshDefinition createBodyMesh(int legHeight) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        float top = 24.0F - legHeight;
        root.addOrReplaceChild("head", CubeListBuilder.create().addBox(-4.0F, -4.0F, -8.0F, 8.0F, 8.0F, 8.0F),
                PartPose.offset(0.0F, top - 6.0F, -6.0F));
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(28, 8).addBox(-5.0F, -10.0F, -7.0F, 10.0F, 16.0F, 8.0F),
                PartPose.offsetAndRotation(0.0F, top - 5.0F, 2.0F, (float) Math.PI / 2.0F, 0.0F, 0.0F));
        CubeListBuilder leg = CubeListBuilder.create().texOffs(0, 16).addBox(-2.0F, 0.0F, -2.0F, 4.0F, legHeight, 4.0F);
        root.addOrReplaceChild("right_hind_leg", leg, PartPose.offset(-3.0F, top, 7.0F));
        root.addOrReplaceChild("left_hind_leg", leg, PartPose.offset(3.0F, top, 7.0F));
        root.addOrReplaceChild("right_front_leg", leg, PartPose.offset(-3.0F, top, -5.0F));
        root.addOrReplaceChild("left_front_leg", leg, PartPose.offset(3.0F, top, -5.0F));
        return mesh;
    }
}
