// Plain stand-in of Minecraft's AdultCamelModel (the host is not rebuilt here): the grown camel and its stand-in mesh.
package net.minecraft.client.model.animal.camel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class AdultCamelModel extends CamelModel {
    public AdultCamelModel(ModelPart root) {
        super(root);
    }

    /** A plain box camel with the part names and pivots the camel models and their layers use. */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Unlike Minecraft's camel mesh, this one has no hump, ears, saddle or bridle parts.
        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create().addBox(-7.5F, -12.0F, -23.5F, 15.0F, 12.0F, 27.0F),
                PartPose.offset(0.0F, 4.0F, 9.5F));
        body.addOrReplaceChild("head", CubeListBuilder.create().texOffs(60, 24).addBox(-3.5F, -7.0F, -15.0F, 7.0F, 8.0F, 19.0F),
                PartPose.offset(0.0F, -3.0F, -19.5F));
        body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(122, 0).addBox(-1.5F, 0.0F, 0.0F, 3.0F, 14.0F, 0.0F),
                PartPose.offset(0.0F, -9.0F, 3.5F));
        CubeListBuilder leg = CubeListBuilder.create().texOffs(58, 16).addBox(-2.5F, 2.0F, -2.5F, 5.0F, 21.0F, 5.0F);
        root.addOrReplaceChild("right_hind_leg", leg, PartPose.offset(-4.9F, 1.0F, 9.5F));
        root.addOrReplaceChild("left_hind_leg", leg, PartPose.offset(4.9F, 1.0F, 9.5F));
        root.addOrReplaceChild("right_front_leg", leg, PartPose.offset(-4.9F, 1.0F, -10.5F));
        root.addOrReplaceChild("left_front_leg", leg, PartPose.offset(4.9F, 1.0F, -10.5F));
        return LayerDefinition.create(mesh, 128, 128);
    }
}
