/*
 * Converts vanilla model part poses into GeckoLib bone offsets, so armor models can follow an
 * animated vanilla model. Each method reads a part's current pose and subtracts its initial pose,
 * which leaves only the animation delta. It then writes that delta to the named bone, if the bone
 * exists. X and Z rotations, and X translation, change sign to match the bone's axes.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.base.BoneSnapshots;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

final class AnimalArmorPoseHelper {
    private AnimalArmorPoseHelper() {
    }

    /**
     * Only the vertical offset is copied, negated: a body.y of 5 against an initial 2 gives a bone
     * Y translation of -3.
     */
    static void copyCamelBodyY(BoneSnapshots bones, String boneName, ModelPart body) {
        PartPose initialPose = body.getInitialPose();
        float translateY = -(body.y - initialPose.y());

        bones.ifPresent(boneName, bone -> bone.setTranslateY(translateY));
    }

    /**
     * Rotations keep only the Y sign, and translations flip only X, so 0.2 rad of xRot becomes
     * -0.2 on the bone.
     */
    static void copyPose(BoneSnapshots bones, String boneName, ModelPart part) {
        PartPose initialPose = part.getInitialPose();

        bones.ifPresent(boneName, bone -> {
            bone.setRotation(-(part.xRot - initialPose.xRot()), part.yRot - initialPose.yRot(), -(part.zRot - initialPose.zRot()));
            bone.setTranslation(-(part.x - initialPose.x()), part.y - initialPose.y(), part.z - initialPose.z());
        });
    }

    /**
     * Leg parts get the same delta and sign mapping as copyPose.
     */
    static void copyCowLegPose(BoneSnapshots bones, String boneName, ModelPart part) {
        PartPose initialPose = part.getInitialPose();

        bones.ifPresent(boneName, bone -> {
            bone.setRotation(-(part.xRot - initialPose.xRot()), part.yRot - initialPose.yRot(), -(part.zRot - initialPose.zRot()));
            bone.setTranslation(-(part.x - initialPose.x()), part.y - initialPose.y(), part.z - initialPose.z());
        });
    }

    /**
     * Copies only vertical and forward movement plus pitch from the camel body, so any yaw and
     * roll the part has are left off the bone.
     */
    static void copyCamelBodyPose(BoneSnapshots bones, String boneName, ModelPart body) {
        PartPose initialPose = body.getInitialPose();

        float translateY = -(body.y - initialPose.y());
        float translateZ = body.z - initialPose.z();
        float rotX = -(body.xRot - initialPose.xRot());

        bones.ifPresent(boneName, bone -> {
            bone.setTranslateY(translateY);
            bone.setTranslateZ(translateZ);
            bone.setRotX(rotX);
        });
    }
}
