// Plain stand-in of Minecraft's HorseModel (the host is not rebuilt here): the horse and its stand-in mesh.
package net.minecraft.client.model.animal.equine;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.EquineRenderState;

public class HorseModel extends AbstractEquineModel<EquineRenderState> {
    public HorseModel(ModelPart root) {
        super(root);
    }

    /** A plain box horse with the part names and pivots the horse models and their layers use. */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 32).addBox(-5.0F, -8.0F, -17.0F, 10.0F, 10.0F, 22.0F),
                PartPose.offset(0.0F, 11.0F, 5.0F));
        body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(42, 36).addBox(-1.5F, 0.0F, 0.0F, 3.0F, 14.0F, 4.0F),
                PartPose.offsetAndRotation(0.0F, -5.0F, 2.0F, (float) Math.PI / 6.0F, 0.0F, 0.0F));
        // Unlike Minecraft's horse mesh, the head parts carry no mane, mouth or ears.
        PartDefinition headParts = root.addOrReplaceChild("head_parts", CubeListBuilder.create().texOffs(0, 35).addBox(-2.0F, -11.0F, -2.0F, 4.0F, 12.0F, 7.0F),
                PartPose.offsetAndRotation(0.0F, 4.0F, -12.0F, (float) Math.PI / 6.0F, 0.0F, 0.0F));
        headParts.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 13).addBox(-3.0F, -11.0F, -2.0F, 6.0F, 5.0F, 7.0F), PartPose.ZERO);
        CubeListBuilder leg = CubeListBuilder.create().texOffs(48, 21).addBox(-2.0F, -1.0F, -2.0F, 4.0F, 11.0F, 4.0F);
        root.addOrReplaceChild("right_hind_leg", leg, PartPose.offset(-3.0F, 14.0F, 7.0F));
        root.addOrReplaceChild("left_hind_leg", leg, PartPose.offset(3.0F, 14.0F, 7.0F));
        root.addOrReplaceChild("right_front_leg", leg, PartPose.offset(-3.0F, 14.0F, -10.0F));
        root.addOrReplaceChild("left_front_leg", leg, PartPose.offset(3.0F, 14.0F, -10.0F));
        return LayerDefinition.create(mesh, 64, 64);
    }
}
