/*
 * Builds the mesh for a wolf armor overlay model through a static factory that cannot be
 * instantiated. createLayer lays out a named skeleton under the root: head with real_head, body,
 * upper_body, tail with real_tail, and four legs. Only the legs hold geometry, each getting ten
 * flat plates a tenth of a unit thick, while the other parts carry just a pivot and pose. The
 * finished mesh is wrapped with a 64 by 64 texture size and returned. Nothing is cached, so each
 * call yields a new definition.
 */
package com.quavizo.animalarmordisplays.renderer;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public final class WolfArmorModelDefinition {
    /**
     * The private constructor keeps the class static-only.
     */
    private WolfArmorModelDefinition() {
    }

    /**
     * Each call starts from an empty MeshDefinition and adds every part in one pass.
     * addOrReplaceChild replaces any child with the same name under the same parent, so the plate
     * names cube_0 to cube_9 may repeat across legs but must stay distinct within one leg.
     */
    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // The head group has no boxes. real_head sits at PartPose.ZERO, so it shares the head
        // pivot at (-1, 13.5, -7) exactly and exists only as a named node.
        PartDefinition head = root.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.offset(-1.0F, 13.5F, -7.0F));
        head.addOrReplaceChild("real_head", CubeListBuilder.create(), PartPose.ZERO);

        // Both body parts are tilted 1.570796 radians, about a quarter turn, around X and hold no
        // boxes. They sit 5 units apart on z, at 2 and -3.
        root.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 14.0F, 2.0F, 1.570796F, 0.0F, 0.0F));
        root.addOrReplaceChild("upper_body", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 14.0F, -3.0F, 1.570796F, 0.0F, 0.0F));

        // Like the head, the tail is an empty pivot with an empty child at zero pose.
        PartDefinition tail = root.addOrReplaceChild("tail", CubeListBuilder.create(), PartPose.offset(0.0F, 12.0F, 8.0F));
        tail.addOrReplaceChild("real_tail", CubeListBuilder.create(), PartPose.ZERO);

        // The leg pivot sits at (-1.5, 16, 7), and every box corner below is relative to it. For
        // example, cube_4's box starts at (1.87315, 5.1175, 0.97035), so in model space it starts
        // at (0.37315, 21.1175, 7.97035) and spans 2.3667 across x and 1.029 down y.
        PartDefinition rightHindLeg = root.addOrReplaceChild("right_hind_leg", CubeListBuilder.create(), PartPose.offset(-1.5F, 16.0F, 7.0F));
        // Plates with an offsetAndRotation pose are turned a quarter turn about Y, so their 0.1
        // depth ends up along x and their width along z, forming the side faces. Their box corners
        // are nearly identical, so the pose offset is what places each one.
        rightHindLeg.addOrReplaceChild("cube_0", CubeListBuilder.create().texOffs(0, 0).addBox(-1.59495F, -2.058F, -1.28625F, 1.13190F, 1.02900F, 0.10000F), PartPose.offsetAndRotation(3.15940F, 7.17550F, -0.62460F, 0.0F, 1.570796F, 0.0F));
        rightHindLeg.addOrReplaceChild("cube_1", CubeListBuilder.create().texOffs(0, 0).addBox(-1.59495F, -2.058F, -1.38625F, 2.26670F, 0.61740F, 0.10000F), PartPose.offsetAndRotation(5.52320F, 3.05950F, -0.62460F, 0.0F, 1.570796F, 0.0F));
        rightHindLeg.addOrReplaceChild("cube_2", CubeListBuilder.create().texOffs(0, 0).addBox(-1.59495F, -2.058F, -1.38625F, 1.03480F, 2.05800F, 0.10000F), PartPose.offsetAndRotation(5.52610F, 7.17550F, -1.75650F, 0.0F, 1.570796F, 0.0F));
        rightHindLeg.addOrReplaceChild("cube_3", CubeListBuilder.create().texOffs(0, 0).addBox(-1.59495F, -2.058F, -1.38625F, 1.13190F, 1.02900F, 0.10000F), PartPose.offsetAndRotation(5.52610F, 7.17550F, -0.62460F, 0.0F, 1.570796F, 0.0F));
        // Plates at PartPose.ZERO keep their 0.1 depth along z and sit at z 0.97035 or -1.29635.
        // That gives two parallel faces 2.2667 apart, which equals the width of the longest turned
        // side plates.
        rightHindLeg.addOrReplaceChild("cube_4", CubeListBuilder.create().texOffs(0, 0).addBox(1.87315F, 5.11750F, 0.97035F, 2.36670F, 1.02900F, 0.10000F), PartPose.ZERO);
        rightHindLeg.addOrReplaceChild("cube_5", CubeListBuilder.create().texOffs(0, 0).addBox(1.87315F, 5.11750F, -1.29635F, 2.36670F, 2.05800F, 0.10000F), PartPose.ZERO);
        rightHindLeg.addOrReplaceChild("cube_6", CubeListBuilder.create().texOffs(0, 0).addBox(-1.59495F, -2.058F, -1.28625F, 2.16670F, 0.61740F, 0.10000F), PartPose.offsetAndRotation(3.26230F, 3.05950F, -0.62460F, 0.0F, 1.570796F, 0.0F));
        rightHindLeg.addOrReplaceChild("cube_7", CubeListBuilder.create().texOffs(0, 0).addBox(1.97605F, 1.00150F, -1.29635F, 2.26090F, 0.61740F, 0.10000F), PartPose.ZERO);
        rightHindLeg.addOrReplaceChild("cube_8", CubeListBuilder.create().texOffs(0, 0).addBox(1.97605F, 1.00150F, 0.97035F, 2.26090F, 0.61740F, 0.10000F), PartPose.ZERO);
        rightHindLeg.addOrReplaceChild("cube_9", CubeListBuilder.create().texOffs(0, 0).addBox(-1.59495F, -2.058F, -1.28625F, 1.03480F, 2.05800F, 0.10000F), PartPose.offsetAndRotation(3.15940F, 7.17550F, -1.75650F, 0.0F, 1.570796F, 0.0F));

        // The left hind leg pivots at x 1.5 instead of -1.5. Its plates use negative x offsets and
        // box corners where the right leg uses positive ones.
        PartDefinition leftHindLeg = root.addOrReplaceChild("left_hind_leg", CubeListBuilder.create(), PartPose.offset(1.5F, 16.0F, 7.0F));
        leftHindLeg.addOrReplaceChild("cube_0", CubeListBuilder.create().texOffs(0, 0).addBox(-4.02395F, 1.00150F, 0.97035F, 2.26090F, 0.61740F, 0.10000F), PartPose.ZERO);
        leftHindLeg.addOrReplaceChild("cube_1", CubeListBuilder.create().texOffs(0, 0).addBox(-4.02395F, 1.00150F, -1.29635F, 2.26090F, 0.61740F, 0.10000F), PartPose.ZERO);
        leftHindLeg.addOrReplaceChild("cube_2", CubeListBuilder.create().texOffs(0, 0).addBox(-1.59495F, -2.058F, -1.28625F, 2.16670F, 0.61740F, 0.10000F), PartPose.offsetAndRotation(-2.73770F, 3.05950F, -0.62460F, 0.0F, 1.570796F, 0.0F));
        leftHindLeg.addOrReplaceChild("cube_3", CubeListBuilder.create().texOffs(0, 0).addBox(-4.12685F, 5.11750F, -1.29635F, 2.36670F, 2.05800F, 0.10000F), PartPose.ZERO);
        leftHindLeg.addOrReplaceChild("cube_4", CubeListBuilder.create().texOffs(0, 0).addBox(-4.12685F, 5.11750F, 0.97035F, 2.36670F, 1.02900F, 0.10000F), PartPose.ZERO);
        leftHindLeg.addOrReplaceChild("cube_5", CubeListBuilder.create().texOffs(0, 0).addBox(-1.59495F, -2.058F, -1.38625F, 1.13190F, 1.02900F, 0.10000F), PartPose.offsetAndRotation(-0.47390F, 7.17550F, -0.62460F, 0.0F, 1.570796F, 0.0F));
        leftHindLeg.addOrReplaceChild("cube_6", CubeListBuilder.create().texOffs(0, 0).addBox(-1.59495F, -2.058F, -1.38625F, 1.03480F, 2.05800F, 0.10000F), PartPose.offsetAndRotation(-0.47390F, 7.17550F, -1.75650F, 0.0F, 1.570796F, 0.0F));
        leftHindLeg.addOrReplaceChild("cube_7", CubeListBuilder.create().texOffs(0, 0).addBox(-1.59495F, -2.058F, -1.38625F, 2.26670F, 0.61740F, 0.10000F), PartPose.offsetAndRotation(-0.47680F, 3.05950F, -0.62460F, 0.0F, 1.570796F, 0.0F));
        leftHindLeg.addOrReplaceChild("cube_8", CubeListBuilder.create().texOffs(0, 0).addBox(-1.59495F, -2.058F, -1.28625F, 1.03480F, 2.05800F, 0.10000F), PartPose.offsetAndRotation(-2.84060F, 7.17550F, -1.75650F, 0.0F, 1.570796F, 0.0F));
        leftHindLeg.addOrReplaceChild("cube_9", CubeListBuilder.create().texOffs(0, 0).addBox(-1.59495F, -2.058F, -1.28625F, 1.13190F, 1.02900F, 0.10000F), PartPose.offsetAndRotation(-2.84060F, 7.17550F, -0.62460F, 0.0F, 1.570796F, 0.0F));

        // These ten plates match the right hind leg's ten in size and pose, listed in reverse
        // order. Only the leg pivot's z differs, -4 instead of 7, so an edit to one leg's plates
        // has to be repeated on the other to keep the two legs alike.
        PartDefinition rightFrontLeg = root.addOrReplaceChild("right_front_leg", CubeListBuilder.create(), PartPose.offset(-1.5F, 16.0F, -4.0F));
        rightFrontLeg.addOrReplaceChild("cube_0", CubeListBuilder.create().texOffs(0, 0).addBox(-1.59495F, -2.058F, -1.28625F, 1.03480F, 2.05800F, 0.10000F), PartPose.offsetAndRotation(3.15940F, 7.17550F, -1.75650F, 0.0F, 1.570796F, 0.0F));
        rightFrontLeg.addOrReplaceChild("cube_1", CubeListBuilder.create().texOffs(0, 0).addBox(1.97605F, 1.00150F, 0.97035F, 2.26090F, 0.61740F, 0.10000F), PartPose.ZERO);
        rightFrontLeg.addOrReplaceChild("cube_2", CubeListBuilder.create().texOffs(0, 0).addBox(1.97605F, 1.00150F, -1.29635F, 2.26090F, 0.61740F, 0.10000F), PartPose.ZERO);
        rightFrontLeg.addOrReplaceChild("cube_3", CubeListBuilder.create().texOffs(0, 0).addBox(-1.59495F, -2.058F, -1.28625F, 2.16670F, 0.61740F, 0.10000F), PartPose.offsetAndRotation(3.26230F, 3.05950F, -0.62460F, 0.0F, 1.570796F, 0.0F));
        rightFrontLeg.addOrReplaceChild("cube_4", CubeListBuilder.create().texOffs(0, 0).addBox(1.87315F, 5.11750F, -1.29635F, 2.36670F, 2.05800F, 0.10000F), PartPose.ZERO);
        rightFrontLeg.addOrReplaceChild("cube_5", CubeListBuilder.create().texOffs(0, 0).addBox(1.87315F, 5.11750F, 0.97035F, 2.36670F, 1.02900F, 0.10000F), PartPose.ZERO);
        rightFrontLeg.addOrReplaceChild("cube_6", CubeListBuilder.create().texOffs(0, 0).addBox(-1.59495F, -2.058F, -1.38625F, 1.13190F, 1.02900F, 0.10000F), PartPose.offsetAndRotation(5.52610F, 7.17550F, -0.62460F, 0.0F, 1.570796F, 0.0F));
        rightFrontLeg.addOrReplaceChild("cube_7", CubeListBuilder.create().texOffs(0, 0).addBox(-1.59495F, -2.058F, -1.38625F, 1.03480F, 2.05800F, 0.10000F), PartPose.offsetAndRotation(5.52610F, 7.17550F, -1.75650F, 0.0F, 1.570796F, 0.0F));
        rightFrontLeg.addOrReplaceChild("cube_8", CubeListBuilder.create().texOffs(0, 0).addBox(-1.59495F, -2.058F, -1.38625F, 2.26670F, 0.61740F, 0.10000F), PartPose.offsetAndRotation(5.52320F, 3.05950F, -0.62460F, 0.0F, 1.570796F, 0.0F));
        rightFrontLeg.addOrReplaceChild("cube_9", CubeListBuilder.create().texOffs(0, 0).addBox(-1.59495F, -2.058F, -1.28625F, 1.13190F, 1.02900F, 0.10000F), PartPose.offsetAndRotation(3.15940F, 7.17550F, -0.62460F, 0.0F, 1.570796F, 0.0F));

        // The left front leg likewise repeats the left hind leg's ten plates in a different order,
        // at pivot z -4.
        PartDefinition leftFrontLeg = root.addOrReplaceChild("left_front_leg", CubeListBuilder.create(), PartPose.offset(1.5F, 16.0F, -4.0F));
        leftFrontLeg.addOrReplaceChild("cube_0", CubeListBuilder.create().texOffs(0, 0).addBox(-1.59495F, -2.058F, -1.28625F, 1.13190F, 1.02900F, 0.10000F), PartPose.offsetAndRotation(-2.84060F, 7.17550F, -0.62460F, 0.0F, 1.570796F, 0.0F));
        leftFrontLeg.addOrReplaceChild("cube_1", CubeListBuilder.create().texOffs(0, 0).addBox(-1.59495F, -2.058F, -1.28625F, 1.03480F, 2.05800F, 0.10000F), PartPose.offsetAndRotation(-2.84060F, 7.17550F, -1.75650F, 0.0F, 1.570796F, 0.0F));
        leftFrontLeg.addOrReplaceChild("cube_2", CubeListBuilder.create().texOffs(0, 0).addBox(-1.59495F, -2.058F, -1.38625F, 1.03480F, 2.05800F, 0.10000F), PartPose.offsetAndRotation(-0.47390F, 7.17550F, -1.75650F, 0.0F, 1.570796F, 0.0F));
        leftFrontLeg.addOrReplaceChild("cube_3", CubeListBuilder.create().texOffs(0, 0).addBox(-1.59495F, -2.058F, -1.38625F, 1.13190F, 1.02900F, 0.10000F), PartPose.offsetAndRotation(-0.47390F, 7.17550F, -0.62460F, 0.0F, 1.570796F, 0.0F));
        leftFrontLeg.addOrReplaceChild("cube_4", CubeListBuilder.create().texOffs(0, 0).addBox(-4.12685F, 5.11750F, 0.97035F, 2.36670F, 1.02900F, 0.10000F), PartPose.ZERO);
        leftFrontLeg.addOrReplaceChild("cube_5", CubeListBuilder.create().texOffs(0, 0).addBox(-4.12685F, 5.11750F, -1.29635F, 2.36670F, 2.05800F, 0.10000F), PartPose.ZERO);
        leftFrontLeg.addOrReplaceChild("cube_6", CubeListBuilder.create().texOffs(0, 0).addBox(-1.59495F, -2.058F, -1.28625F, 2.16670F, 0.61740F, 0.10000F), PartPose.offsetAndRotation(-2.73770F, 3.05950F, -0.62460F, 0.0F, 1.570796F, 0.0F));
        leftFrontLeg.addOrReplaceChild("cube_7", CubeListBuilder.create().texOffs(0, 0).addBox(-4.02395F, 1.00150F, -1.29635F, 2.26090F, 0.61740F, 0.10000F), PartPose.ZERO);
        leftFrontLeg.addOrReplaceChild("cube_8", CubeListBuilder.create().texOffs(0, 0).addBox(-4.02395F, 1.00150F, 0.97035F, 2.26090F, 0.61740F, 0.10000F), PartPose.ZERO);
        leftFrontLeg.addOrReplaceChild("cube_9", CubeListBuilder.create().texOffs(0, 0).addBox(-1.59495F, -2.058F, -1.38625F, 2.26670F, 0.61740F, 0.10000F), PartPose.offsetAndRotation(-0.47680F, 3.05950F, -0.62460F, 0.0F, 1.570796F, 0.0F));

        // Every plate reads its texture from offset (0, 0), so all of them sample the same corner
        // of the sheet. UVs are computed against the 64 by 64 size given here.
        return LayerDefinition.create(mesh, 64, 64);
    }
}
