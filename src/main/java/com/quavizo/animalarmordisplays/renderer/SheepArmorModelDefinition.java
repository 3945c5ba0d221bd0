/*
 * Builds the mesh for a sheep-shaped armor overlay: head and body are empty posed parts, and each
 * of the four legs carries fifteen thin plates that wrap it like a rectangular sleeve. Every plate
 * is 0.1 thick on one axis and samples texture offset 0,0 of a 128 by 128 texture. Per leg, two
 * closed rings of four walls sit at heights 1.9 to 3.5 and 4.6 to 6.2. Shorter plates fill parts
 * of the 3.5 to 4.6 gap between them, and strips and a square sit just outside the side walls. The
 * left legs repeat the layout at negative x, roughly mirrored.
 */
package com.quavizo.animalarmordisplays.renderer;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public final class SheepArmorModelDefinition {

    /**
     * Holds only a static factory, so no instances are made.
     */
    private SheepArmorModelDefinition() {
    }

    /**
     * Returns a new LayerDefinition on each call, built top-down: the root, then each leg part,
     * then that leg's plates as its children, so the plates follow the leg's pose.
     */
    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // Head and body have no cubes, so they draw nothing and only supply named parts with a
        // pose; the body pose turns 1.570796 rad (about π/2) about x.
        root.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.offset(0.0F, 6.0F, -8.0F));
        root.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offsetAndRotation(0.2F, 7.1F, 10.4F, 1.570796F, 0.0F, 0.0F));

        // Leg pivots sit at ±3 in x and 12 in y, with z 7 for the hind pair and z -5 for the front
        // pair; every plate below, including the rotated ones, is placed relative to its leg's
        // pivot.
        PartDefinition rightHindLeg = root.addOrReplaceChild("right_hind_leg", CubeListBuilder.create(), PartPose.offset(-3.0F, 12.0F, 7.0F));
        // addBox takes the origin, then the size, so this plate spans x 3.4 to 8.6, y 4.6 to 6.2
        // and z 2.5 to 2.6. With cube_1 at x 8.5, cube_2 at z -2.65 and cube_3 at x 3.4, it closes
        // a ring whose side walls run from z -2.55 to 2.5 (-2.55 + 5.05), centred 6 units along x
        // from the pivot.
        rightHindLeg.addOrReplaceChild("cube_0", CubeListBuilder.create().texOffs(0, 0).addBox(3.4F, 4.6F, 2.5F, 5.2F, 1.6F, 0.1F), PartPose.ZERO);
        // A child name only has to be unique within one leg; reusing a name under the same leg
        // would replace the earlier plate.
        rightHindLeg.addOrReplaceChild("cube_1", CubeListBuilder.create().texOffs(0, 0).addBox(8.5F, 4.6F, -2.55F, 0.1F, 1.6F, 5.05F), PartPose.ZERO);
        rightHindLeg.addOrReplaceChild("cube_2", CubeListBuilder.create().texOffs(0, 0).addBox(3.4F, 4.6F, -2.65F, 5.2F, 1.6F, 0.1F), PartPose.ZERO);
        rightHindLeg.addOrReplaceChild("cube_3", CubeListBuilder.create().texOffs(0, 0).addBox(3.4F, 4.6F, -2.55F, 0.1F, 1.6F, 5.05F), PartPose.ZERO);
        // Two upright strips run from y 2.4 to 6.0, touching the outside of the side walls at x
        // 3.4 and 8.6, so they span both rings and the gap between them.
        rightHindLeg.addOrReplaceChild("cube_4", CubeListBuilder.create().texOffs(0, 0).addBox(3.3F, 2.4F, -1.65F, 0.1F, 3.6F, 1.5F), PartPose.ZERO);
        rightHindLeg.addOrReplaceChild("cube_5", CubeListBuilder.create().texOffs(0, 0).addBox(8.6F, 2.4F, -1.35F, 0.1F, 3.6F, 1.5F), PartPose.ZERO);
        // cube_6 and cube_9 fill the 3.5 to 4.6 gap on the two side walls near the +z end, from
        // about z 0.9 to 2.5.
        rightHindLeg.addOrReplaceChild("cube_6", CubeListBuilder.create().texOffs(0, 0).addBox(3.4F, 3.5F, 0.95F, 0.1F, 1.1F, 1.6F), PartPose.ZERO);
        // A quarter turn about y (1.570796 rad) swaps the plate's thin axis from x to z, so it
        // lies thin along z like cube_0. The turn leaves y alone, so offset 13 puts it at -9.5 +
        // 13 = 3.5 up to 4.6, the gap band; cube_8 repeats it 3.5 further along x.
        rightHindLeg.addOrReplaceChild("cube_7", CubeListBuilder.create().texOffs(0, 0).addBox(-1.1F, -9.5F, -7.8F, 0.1F, 1.1F, 1.6F), PartPose.offsetAndRotation(11.2F, 13.0F, 1.5F, 0.0F, 1.570796F, 0.0F));
        rightHindLeg.addOrReplaceChild("cube_8", CubeListBuilder.create().texOffs(0, 0).addBox(-1.1F, -9.5F, -7.7F, 0.1F, 1.1F, 1.6F), PartPose.offsetAndRotation(14.7F, 13.0F, 1.5F, 0.0F, 1.570796F, 0.0F));
        rightHindLeg.addOrReplaceChild("cube_9", CubeListBuilder.create().texOffs(0, 0).addBox(8.5F, 3.5F, 0.85F, 0.1F, 1.1F, 1.65F), PartPose.ZERO);
        // Second ring with the same outline as the first but at y 1.9 to 3.5, leaving a 1.1 gap up
        // to 4.6.
        rightHindLeg.addOrReplaceChild("cube_10", CubeListBuilder.create().texOffs(0, 0).addBox(8.5F, 1.9F, -2.55F, 0.1F, 1.6F, 5.05F), PartPose.ZERO);
        rightHindLeg.addOrReplaceChild("cube_11", CubeListBuilder.create().texOffs(0, 0).addBox(3.4F, 1.9F, -2.65F, 5.2F, 1.6F, 0.1F), PartPose.ZERO);
        rightHindLeg.addOrReplaceChild("cube_12", CubeListBuilder.create().texOffs(0, 0).addBox(3.4F, 1.9F, -2.55F, 0.1F, 1.6F, 5.05F), PartPose.ZERO);
        rightHindLeg.addOrReplaceChild("cube_13", CubeListBuilder.create().texOffs(0, 0).addBox(3.4F, 1.9F, 2.5F, 5.2F, 1.6F, 0.1F), PartPose.ZERO);
        // A 1.8 by 1.8 square at y 3.4 to 5.2, just outside the x 8.6 wall and across the gap
        // band.
        rightHindLeg.addOrReplaceChild("cube_14", CubeListBuilder.create().texOffs(0, 0).addBox(8.65F, 3.4F, -1.45F, 0.1F, 1.8F, 1.8F), PartPose.ZERO);

        // Left hind leg places the same kinds of pieces centred 6 units toward -x from its pivot,
        // with the lower ring listed first; its rotated fillers use x offsets 2.7 and -0.8 where
        // the right leg uses 11.2 and 14.7.
        PartDefinition leftHindLeg = root.addOrReplaceChild("left_hind_leg", CubeListBuilder.create(), PartPose.offset(3.0F, 12.0F, 7.0F));
        leftHindLeg.addOrReplaceChild("cube_0", CubeListBuilder.create().texOffs(0, 0).addBox(-8.6F, 1.9F, 2.5F, 5.2F, 1.6F, 0.1F), PartPose.ZERO);
        leftHindLeg.addOrReplaceChild("cube_1", CubeListBuilder.create().texOffs(0, 0).addBox(-8.6F, 1.9F, -2.55F, 0.1F, 1.6F, 5.05F), PartPose.ZERO);
        leftHindLeg.addOrReplaceChild("cube_2", CubeListBuilder.create().texOffs(0, 0).addBox(-8.6F, 1.9F, -2.65F, 5.2F, 1.6F, 0.1F), PartPose.ZERO);
        leftHindLeg.addOrReplaceChild("cube_3", CubeListBuilder.create().texOffs(0, 0).addBox(-3.5F, 1.9F, -2.55F, 0.1F, 1.6F, 5.05F), PartPose.ZERO);
        leftHindLeg.addOrReplaceChild("cube_4", CubeListBuilder.create().texOffs(0, 0).addBox(-1.1F, -9.5F, -7.7F, 0.1F, 1.1F, 1.6F), PartPose.offsetAndRotation(2.7F, 13.0F, 1.5F, 0.0F, 1.570796F, 0.0F));
        leftHindLeg.addOrReplaceChild("cube_5", CubeListBuilder.create().texOffs(0, 0).addBox(-1.1F, -9.5F, -7.8F, 0.1F, 1.1F, 1.6F), PartPose.offsetAndRotation(-0.8F, 13.0F, 1.5F, 0.0F, 1.570796F, 0.0F));
        leftHindLeg.addOrReplaceChild("cube_6", CubeListBuilder.create().texOffs(0, 0).addBox(-8.6F, 3.5F, 0.95F, 0.1F, 1.1F, 1.6F), PartPose.ZERO);
        leftHindLeg.addOrReplaceChild("cube_7", CubeListBuilder.create().texOffs(0, 0).addBox(-3.5F, 3.5F, 0.95F, 0.1F, 1.1F, 1.6F), PartPose.ZERO);
        leftHindLeg.addOrReplaceChild("cube_8", CubeListBuilder.create().texOffs(0, 0).addBox(-3.4F, 2.4F, -1.65F, 0.1F, 3.6F, 1.5F), PartPose.ZERO);
        leftHindLeg.addOrReplaceChild("cube_9", CubeListBuilder.create().texOffs(0, 0).addBox(-8.7F, 2.4F, -1.35F, 0.1F, 3.6F, 1.5F), PartPose.ZERO);
        leftHindLeg.addOrReplaceChild("cube_10", CubeListBuilder.create().texOffs(0, 0).addBox(-8.6F, 4.6F, -2.55F, 0.1F, 1.6F, 5.05F), PartPose.ZERO);
        leftHindLeg.addOrReplaceChild("cube_11", CubeListBuilder.create().texOffs(0, 0).addBox(-8.6F, 4.6F, -2.65F, 5.2F, 1.6F, 0.1F), PartPose.ZERO);
        leftHindLeg.addOrReplaceChild("cube_12", CubeListBuilder.create().texOffs(0, 0).addBox(-3.5F, 4.6F, -2.55F, 0.1F, 1.6F, 5.05F), PartPose.ZERO);
        leftHindLeg.addOrReplaceChild("cube_13", CubeListBuilder.create().texOffs(0, 0).addBox(-8.6F, 4.6F, 2.5F, 5.2F, 1.6F, 0.1F), PartPose.ZERO);
        leftHindLeg.addOrReplaceChild("cube_14", CubeListBuilder.create().texOffs(0, 0).addBox(-8.75F, 3.4F, -1.45F, 0.1F, 1.8F, 1.8F), PartPose.ZERO);

        // Front legs pivot at z -5. Here the lower ring comes first, the unrotated gap fillers sit
        // at the -z end, and the rotated ones take z offset -3.7 instead of 1.5.
        PartDefinition rightFrontLeg = root.addOrReplaceChild("right_front_leg", CubeListBuilder.create(), PartPose.offset(-3.0F, 12.0F, -5.0F));
        rightFrontLeg.addOrReplaceChild("cube_0", CubeListBuilder.create().texOffs(0, 0).addBox(3.4F, 1.9F, 2.5F, 5.2F, 1.6F, 0.1F), PartPose.ZERO);
        rightFrontLeg.addOrReplaceChild("cube_1", CubeListBuilder.create().texOffs(0, 0).addBox(3.4F, 1.9F, -2.55F, 0.1F, 1.6F, 5.05F), PartPose.ZERO);
        rightFrontLeg.addOrReplaceChild("cube_2", CubeListBuilder.create().texOffs(0, 0).addBox(3.4F, 1.9F, -2.65F, 5.2F, 1.6F, 0.1F), PartPose.ZERO);
        rightFrontLeg.addOrReplaceChild("cube_3", CubeListBuilder.create().texOffs(0, 0).addBox(8.5F, 1.9F, -2.55F, 0.1F, 1.6F, 5.05F), PartPose.ZERO);
        rightFrontLeg.addOrReplaceChild("cube_4", CubeListBuilder.create().texOffs(0, 0).addBox(8.5F, 3.5F, -2.55F, 0.1F, 1.1F, 1.65F), PartPose.ZERO);
        rightFrontLeg.addOrReplaceChild("cube_5", CubeListBuilder.create().texOffs(0, 0).addBox(-1.1F, -9.5F, -7.7F, 0.1F, 1.1F, 1.6F), PartPose.offsetAndRotation(14.7F, 13.0F, -3.7F, 0.0F, 1.570796F, 0.0F));
        rightFrontLeg.addOrReplaceChild("cube_6", CubeListBuilder.create().texOffs(0, 0).addBox(-1.1F, -9.5F, -7.8F, 0.1F, 1.1F, 1.6F), PartPose.offsetAndRotation(11.2F, 13.0F, -3.7F, 0.0F, 1.570796F, 0.0F));
        // These strips run from z -0.15 to 1.35, shifted toward +z compared with the hind legs'
        // strips near z -1.5 to 0.
        rightFrontLeg.addOrReplaceChild("cube_7", CubeListBuilder.create().texOffs(0, 0).addBox(8.7F, 2.4F, -0.15F, 0.1F, 3.6F, 1.5F), PartPose.ZERO);
        rightFrontLeg.addOrReplaceChild("cube_8", CubeListBuilder.create().texOffs(0, 0).addBox(3.3F, 2.4F, -0.15F, 0.1F, 3.6F, 1.5F), PartPose.ZERO);
        rightFrontLeg.addOrReplaceChild("cube_9", CubeListBuilder.create().texOffs(0, 0).addBox(3.4F, 4.6F, -2.55F, 0.1F, 1.6F, 5.05F), PartPose.ZERO);
        rightFrontLeg.addOrReplaceChild("cube_10", CubeListBuilder.create().texOffs(0, 0).addBox(3.4F, 4.6F, -2.65F, 5.2F, 1.6F, 0.1F), PartPose.ZERO);
        rightFrontLeg.addOrReplaceChild("cube_11", CubeListBuilder.create().texOffs(0, 0).addBox(8.5F, 4.6F, -2.55F, 0.1F, 1.6F, 5.05F), PartPose.ZERO);
        rightFrontLeg.addOrReplaceChild("cube_12", CubeListBuilder.create().texOffs(0, 0).addBox(3.4F, 4.6F, 2.5F, 5.2F, 1.6F, 0.1F), PartPose.ZERO);
        rightFrontLeg.addOrReplaceChild("cube_13", CubeListBuilder.create().texOffs(0, 0).addBox(3.4F, 3.5F, -2.55F, 0.1F, 1.1F, 1.65F), PartPose.ZERO);
        rightFrontLeg.addOrReplaceChild("cube_14", CubeListBuilder.create().texOffs(0, 0).addBox(8.75F, 3.4F, -0.25F, 0.1F, 1.8F, 1.8F), PartPose.ZERO);

        // Left front leg repeats the right front layout at negative x, with the upper ring listed
        // first and its square at x -8.75.
        PartDefinition leftFrontLeg = root.addOrReplaceChild("left_front_leg", CubeListBuilder.create(), PartPose.offset(3.0F, 12.0F, -5.0F));
        leftFrontLeg.addOrReplaceChild("cube_0", CubeListBuilder.create().texOffs(0, 0).addBox(-8.6F, 4.6F, 2.5F, 5.2F, 1.6F, 0.1F), PartPose.ZERO);
        leftFrontLeg.addOrReplaceChild("cube_1", CubeListBuilder.create().texOffs(0, 0).addBox(-3.5F, 4.6F, -2.55F, 0.1F, 1.6F, 5.05F), PartPose.ZERO);
        leftFrontLeg.addOrReplaceChild("cube_2", CubeListBuilder.create().texOffs(0, 0).addBox(-8.6F, 4.6F, -2.65F, 5.2F, 1.6F, 0.1F), PartPose.ZERO);
        leftFrontLeg.addOrReplaceChild("cube_3", CubeListBuilder.create().texOffs(0, 0).addBox(-8.6F, 4.6F, -2.55F, 0.1F, 1.6F, 5.05F), PartPose.ZERO);
        leftFrontLeg.addOrReplaceChild("cube_4", CubeListBuilder.create().texOffs(0, 0).addBox(-8.7F, 2.4F, -0.15F, 0.1F, 3.6F, 1.5F), PartPose.ZERO);
        leftFrontLeg.addOrReplaceChild("cube_5", CubeListBuilder.create().texOffs(0, 0).addBox(-3.4F, 2.4F, -0.25F, 0.1F, 3.6F, 1.5F), PartPose.ZERO);
        leftFrontLeg.addOrReplaceChild("cube_6", CubeListBuilder.create().texOffs(0, 0).addBox(-8.7F, 3.5F, -2.65F, 0.1F, 1.1F, 1.6F), PartPose.ZERO);
        leftFrontLeg.addOrReplaceChild("cube_7", CubeListBuilder.create().texOffs(0, 0).addBox(-1.1F, -9.5F, -7.8F, 0.1F, 1.1F, 1.6F), PartPose.offsetAndRotation(-0.8F, 13.0F, -3.7F, 0.0F, 1.570796F, 0.0F));
        leftFrontLeg.addOrReplaceChild("cube_8", CubeListBuilder.create().texOffs(0, 0).addBox(-1.1F, -9.5F, -7.7F, 0.1F, 1.1F, 1.6F), PartPose.offsetAndRotation(2.7F, 13.0F, -3.7F, 0.0F, 1.570796F, 0.0F));
        leftFrontLeg.addOrReplaceChild("cube_9", CubeListBuilder.create().texOffs(0, 0).addBox(-3.5F, 3.5F, -2.55F, 0.1F, 1.1F, 1.65F), PartPose.ZERO);
        leftFrontLeg.addOrReplaceChild("cube_10", CubeListBuilder.create().texOffs(0, 0).addBox(-3.5F, 1.9F, -2.55F, 0.1F, 1.6F, 5.05F), PartPose.ZERO);
        leftFrontLeg.addOrReplaceChild("cube_11", CubeListBuilder.create().texOffs(0, 0).addBox(-8.6F, 1.9F, -2.65F, 5.2F, 1.6F, 0.1F), PartPose.ZERO);
        leftFrontLeg.addOrReplaceChild("cube_12", CubeListBuilder.create().texOffs(0, 0).addBox(-8.6F, 1.9F, -2.55F, 0.1F, 1.6F, 5.05F), PartPose.ZERO);
        leftFrontLeg.addOrReplaceChild("cube_13", CubeListBuilder.create().texOffs(0, 0).addBox(-8.75F, 3.4F, -0.25F, 0.1F, 1.8F, 1.8F), PartPose.ZERO);
        leftFrontLeg.addOrReplaceChild("cube_14", CubeListBuilder.create().texOffs(0, 0).addBox(-8.6F, 1.9F, 2.5F, 5.2F, 1.6F, 0.1F), PartPose.ZERO);

        // Since every plate uses texOffs(0, 0), all of them take their UVs from the same corner of
        // this 128 by 128 texture.
        return LayerDefinition.create(mesh, 128, 128);
    }
}
