/*
 * Builds a mesh for cow leg armor: empty head and body parts, plus four leg parts that are each a
 * shell of thin plates around the leg. createLayer returns the mesh as a layer definition with a
 * 128 by 128 texture size.
 */
package com.quavizo.animalarmordisplays.renderer;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public final class CowArmorModelDefinition {

    /**
     * The private constructor keeps the class from being created; only the static createLayer is
     * offered.
     */
    private CowArmorModelDefinition() {
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // A second part with the same name would replace the first, so each part name here is
        // added once.
        PartDefinition root = mesh.getRoot();

        // Head and body get no cubes, so they draw nothing and exist only as named parts in the
        // tree.
        root.addOrReplaceChild(
                "head",
                CubeListBuilder.create(),
                PartPose.offset(0.0F, 4.0F, -8.0F)
        );

        root.addOrReplaceChild(
                "body",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F, 5.0F, 2.0F, ((float) Math.PI / 2.0F), 0.0F, 0.0F)
        );

        // Plates use addBox(x, y, z, width, height, depth) and are 0.1 thick; for example, x -2.1
        // to 2.1 at z 2.0 to 2.1 walls one side of a 4 by 4 leg column. Bands at y 1.0 to 4.0 and
        // 6.5 to 9.5 are full rings of four plates. The gap from 4.0 to 6.5 has only 1.2-wide
        // front and back strips, 1.0-deep side strips and 1.6 square plates set 0.1 outside each
        // side. Every box uses texOffs(0, 0), so all of them sample the same texture corner.
        CubeListBuilder rightHindArmor = CubeListBuilder.create()
                .texOffs(0, 0).addBox(-1.1F, 4.0F, 2.0F, 1.2F, 2.5F, 0.1F)
                .texOffs(0, 0).addBox(-1.1F, 4.0F, -2.1F, 1.2F, 2.5F, 0.1F)
                .texOffs(0, 0).addBox(-2.1F, 6.5F, -2.1F, 4.2F, 3.0F, 0.1F)
                .texOffs(0, 0).addBox(2.0F, 4.0F, 0.0F, 0.1F, 2.5F, 1.0F)
                .texOffs(0, 0).addBox(2.1F, 4.3F, -0.3F, 0.1F, 1.6F, 1.6F)
                .texOffs(0, 0).addBox(-2.2F, 4.3F, -0.3F, 0.1F, 1.6F, 1.6F)
                .texOffs(0, 0).addBox(-2.2F, 0.3F, -0.4F, 0.1F, 1.6F, 1.6F)
                .texOffs(0, 0).addBox(-2.1F, 4.0F, 0.0F, 0.1F, 2.5F, 1.0F)
                .texOffs(0, 0).addBox(-2.1F, 6.5F, -2.0F, 0.1F, 3.0F, 4.0F)
                .texOffs(0, 0).addBox(-2.1F, 6.5F, 2.0F, 4.2F, 3.0F, 0.1F)
                .texOffs(0, 0).addBox(2.0F, 6.5F, -2.0F, 0.1F, 3.0F, 4.0F)
                .texOffs(0, 0).addBox(-2.1F, 1.0F, -2.1F, 4.2F, 3.0F, 0.1F)
                .texOffs(0, 0).addBox(-2.1F, 1.0F, -2.0F, 0.1F, 3.0F, 4.0F)
                .texOffs(0, 0).addBox(2.0F, 1.0F, -2.0F, 0.1F, 3.0F, 4.0F)
                .texOffs(0, 0).addBox(-2.1F, 1.0F, 2.0F, 4.2F, 3.0F, 0.1F);

        // Leg pivots sit 12 units down and 4 to each side in x, and 7 back for hind legs or 5
        // forward for front legs; plate coordinates are measured from this pivot.
        root.addOrReplaceChild(
                "right_hind_leg",
                rightHindArmor,
                PartPose.offset(-4.0F, 12.0F, 7.0F)
        );

        // Mirrors the right hind leg, except its front upper plate starts at y 0.6 instead of 1.0
        // and its high 1.6 square sits at x 2.1 instead of -2.2, so on each hind leg that square
        // faces away from the body.
        CubeListBuilder leftHindArmor = CubeListBuilder.create()
                .texOffs(0, 0).addBox(-2.1F, 0.6F, -2.1F, 4.2F, 3.0F, 0.1F)
                .texOffs(0, 0).addBox(-2.1F, 1.0F, 2.0F, 4.2F, 3.0F, 0.1F)
                .texOffs(0, 0).addBox(-2.1F, 1.0F, -2.0F, 0.1F, 3.0F, 4.0F)
                .texOffs(0, 0).addBox(2.0F, 1.0F, -2.0F, 0.1F, 3.0F, 4.0F)
                .texOffs(0, 0).addBox(2.0F, 6.5F, -2.0F, 0.1F, 3.0F, 4.0F)
                .texOffs(0, 0).addBox(-2.1F, 6.5F, 2.0F, 4.2F, 3.0F, 0.1F)
                .texOffs(0, 0).addBox(-2.1F, 6.5F, -2.0F, 0.1F, 3.0F, 4.0F)
                .texOffs(0, 0).addBox(-2.1F, 4.0F, 0.0F, 0.1F, 2.5F, 1.0F)
                .texOffs(0, 0).addBox(-2.2F, 4.3F, -0.3F, 0.1F, 1.6F, 1.6F)
                .texOffs(0, 0).addBox(2.1F, 4.3F, -0.3F, 0.1F, 1.6F, 1.6F)
                .texOffs(0, 0).addBox(2.1F, 0.4F, -0.4F, 0.1F, 1.6F, 1.6F)
                .texOffs(0, 0).addBox(2.0F, 4.0F, 0.0F, 0.1F, 2.5F, 1.0F)
                .texOffs(0, 0).addBox(-2.1F, 6.5F, -2.1F, 4.2F, 3.0F, 0.1F)
                .texOffs(0, 0).addBox(-1.1F, 4.0F, -2.1F, 1.2F, 2.5F, 0.1F)
                .texOffs(0, 0).addBox(-1.1F, 4.0F, 2.0F, 1.2F, 2.5F, 0.1F);

        root.addOrReplaceChild(
                "left_hind_leg",
                leftHindArmor,
                PartPose.offset(4.0F, 12.0F, 7.0F)
        );

        // Front legs differ from hind legs in the top band, which runs from y 0.0 to 4.0 with
        // 4.0-tall plates, and in the high square, which sits at y -0.5.
        CubeListBuilder rightFrontArmor = CubeListBuilder.create()
                .texOffs(0, 0).addBox(-2.1F, 0.0F, -2.1F, 4.2F, 4.0F, 0.1F)
                .texOffs(0, 0).addBox(-2.1F, 0.0F, 2.0F, 4.2F, 4.0F, 0.1F)
                .texOffs(0, 0).addBox(-2.1F, 0.0F, -2.0F, 0.1F, 4.0F, 4.0F)
                .texOffs(0, 0).addBox(2.0F, 0.0F, -2.0F, 0.1F, 4.0F, 4.0F)
                .texOffs(0, 0).addBox(2.0F, 6.5F, -2.0F, 0.1F, 3.0F, 4.0F)
                .texOffs(0, 0).addBox(-2.1F, 6.5F, 2.0F, 4.2F, 3.0F, 0.1F)
                .texOffs(0, 0).addBox(-2.1F, 6.5F, -2.0F, 0.1F, 3.0F, 4.0F)
                .texOffs(0, 0).addBox(-2.1F, 4.0F, 0.0F, 0.1F, 2.5F, 1.0F)
                .texOffs(0, 0).addBox(-2.2F, 4.3F, -0.3F, 0.1F, 1.6F, 1.6F)
                .texOffs(0, 0).addBox(-2.2F, -0.5F, -0.4F, 0.1F, 1.6F, 1.6F)
                .texOffs(0, 0).addBox(2.1F, 4.3F, -0.3F, 0.1F, 1.6F, 1.6F)
                .texOffs(0, 0).addBox(2.0F, 4.0F, 0.0F, 0.1F, 2.5F, 1.0F)
                .texOffs(0, 0).addBox(-2.1F, 6.5F, -2.1F, 4.2F, 3.0F, 0.1F)
                .texOffs(0, 0).addBox(-1.1F, 4.0F, -2.1F, 1.2F, 2.5F, 0.1F)
                .texOffs(0, 0).addBox(-1.1F, 4.0F, 2.0F, 1.2F, 2.5F, 0.1F);

        root.addOrReplaceChild(
                "right_front_leg",
                rightFrontArmor,
                PartPose.offset(-4.0F, 12.0F, -5.0F)
        );

        // Holds the same boxes as the right front leg in another order, except that its high
        // square is at x 2.1 instead of -2.2.
        CubeListBuilder leftFrontArmor = CubeListBuilder.create()
                .texOffs(0, 0).addBox(-1.1F, 4.0F, 2.0F, 1.2F, 2.5F, 0.1F)
                .texOffs(0, 0).addBox(-1.1F, 4.0F, -2.1F, 1.2F, 2.5F, 0.1F)
                .texOffs(0, 0).addBox(-2.1F, 6.5F, -2.1F, 4.2F, 3.0F, 0.1F)
                .texOffs(0, 0).addBox(2.0F, 4.0F, 0.0F, 0.1F, 2.5F, 1.0F)
                .texOffs(0, 0).addBox(2.1F, 4.3F, -0.3F, 0.1F, 1.6F, 1.6F)
                .texOffs(0, 0).addBox(2.1F, -0.5F, -0.4F, 0.1F, 1.6F, 1.6F)
                .texOffs(0, 0).addBox(-2.2F, 4.3F, -0.3F, 0.1F, 1.6F, 1.6F)
                .texOffs(0, 0).addBox(-2.1F, 4.0F, 0.0F, 0.1F, 2.5F, 1.0F)
                .texOffs(0, 0).addBox(-2.1F, 6.5F, -2.0F, 0.1F, 3.0F, 4.0F)
                .texOffs(0, 0).addBox(-2.1F, 6.5F, 2.0F, 4.2F, 3.0F, 0.1F)
                .texOffs(0, 0).addBox(2.0F, 6.5F, -2.0F, 0.1F, 3.0F, 4.0F)
                .texOffs(0, 0).addBox(2.0F, 0.0F, -2.0F, 0.1F, 4.0F, 4.0F)
                .texOffs(0, 0).addBox(-2.1F, 0.0F, -2.0F, 0.1F, 4.0F, 4.0F)
                .texOffs(0, 0).addBox(-2.1F, 0.0F, 2.0F, 4.2F, 4.0F, 0.1F)
                .texOffs(0, 0).addBox(-2.1F, 0.0F, -2.1F, 4.2F, 4.0F, 0.1F);

        root.addOrReplaceChild(
                "left_front_leg",
                leftFrontArmor,
                PartPose.offset(4.0F, 12.0F, -5.0F)
        );

        // The box UVs given by texOffs are scaled against this 128 by 128 texture size.
        return LayerDefinition.create(mesh, 128, 128);
    }
}
