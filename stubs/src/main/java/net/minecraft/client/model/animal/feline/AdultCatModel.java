// Plain stand-in of Minecraft's AdultCatModel (the host is not rebuilt here): the grown cat and its stand-in mesh.
package net.minecraft.client.model.animal.feline;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.CatRenderState;

public class AdultCatModel extends AbstractFelineModel<CatRenderState> {
    public AdultCatModel(ModelPart root) {
        super(root);
    }

    /** A plain box cat with the part names and pivots the cat model and its layers use. */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The head is one box, whereas Minecraft's cat head also carries nose and ear boxes.
        root.addOrReplaceChild("head", CubeListBuilder.create().addBox(-2.5F, -2.0F, -3.0F, 5.0F, 4.0F, 5.0F), PartPose.offset(0.0F, 15.0F, -9.0F));
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(20, 0).addBox(-2.0F, 3.0F, -8.0F, 4.0F, 16.0F, 6.0F),
                PartPose.offsetAndRotation(0.0F, 12.0F, -10.0F, (float) Math.PI / 2.0F, 0.0F, 0.0F));
        root.addOrReplaceChild("tail1", CubeListBuilder.create().texOffs(0, 15).addBox(-0.5F, 0.0F, 0.0F, 1.0F, 8.0F, 1.0F),
                PartPose.offsetAndRotation(0.0F, 15.0F, 8.0F, 0.9F, 0.0F, 0.0F));
        root.addOrReplaceChild("tail2", CubeListBuilder.create().texOffs(4, 15).addBox(-0.5F, 0.0F, 0.0F, 1.0F, 8.0F, 1.0F),
                PartPose.offsetAndRotation(0.0F, 20.0F, 14.0F, 1.7F, 0.0F, 0.0F));
        CubeListBuilder hindLeg = CubeListBuilder.create().texOffs(8, 13).addBox(-1.0F, 0.0F, 1.0F, 2.0F, 6.0F, 2.0F);
        CubeListBuilder frontLeg = CubeListBuilder.create().texOffs(40, 0).addBox(-1.0F, 0.0F, 0.0F, 2.0F, 10.0F, 2.0F);
        root.addOrReplaceChild("right_hind_leg", hindLeg, PartPose.offset(-1.1F, 18.0F, 5.0F));
        root.addOrReplaceChild("left_hind_leg", hindLeg, PartPose.offset(1.1F, 18.0F, 5.0F));
        root.addOrReplaceChild("right_front_leg", frontLeg, PartPose.offset(-1.2F, 14.0F, -5.0F));
        root.addOrReplaceChild("left_front_leg", frontLeg, PartPose.offset(1.2F, 14.0F, -5.0F));
        return LayerDefinition.create(mesh, 64, 32);
    }
}
