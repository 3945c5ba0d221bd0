/*
 * Adds a leather armor overlay to chickens. When the state holds this mod's chicken leather armor,
 * a private adult chicken model is posed from the same state and its head, leg and wing rotations
 * are copied onto the armor's bones during a GeckoLib render pass.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.quavizo.animalarmordisplays.item.ModItems;
import com.quavizo.animalarmordisplays.model.LeatherAnimalArmorVisual;

import net.minecraft.client.model.animal.chicken.AdultChickenModel;
import net.minecraft.client.model.animal.chicken.ChickenModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.ChickenRenderState;
import net.minecraft.world.item.ItemStack;

public final class ChickenAnimalArmorLayer extends RenderLayer<ChickenRenderState, ChickenModel> {
    private final LeatherAnimalArmorRenderer renderer = new LeatherAnimalArmorRenderer("chicken_leather_armor");
    private final LeatherAnimalArmorVisual visual = new LeatherAnimalArmorVisual();
    private final AdultChickenModel poseModel;
    /**
     * The baked chicken part tree the pose model animates; its children are the pose source for
     * the armor bones.
     */
    private final ModelPart poseRoot;

    public ChickenAnimalArmorLayer(RenderLayerParent<ChickenRenderState, ChickenModel> parent, EntityRendererProvider.Context context) {
        super(parent);
        this.poseRoot = context.bakeLayer(ModelLayers.CHICKEN);
        this.poseModel = new AdultChickenModel(this.poseRoot);
    }

    @Override
    public void submit(
            PoseStack poseStack,
            SubmitNodeCollector renderTasks,
            int lightCoords,
            ChickenRenderState state,
            float yRot,
            float xRot
    ) {
        ItemStack armor = AnimalArmorRenderData.getAnimalArmor(state);
        // Returns early for invisible chickens, a missing stack, or any other item, so only
        // chicken leather armor is drawn here.
        if (state.isInvisible || armor == null || !armor.is(ModItems.CHICKEN_LEATHER_ARMOR.get())) {
            return;
        }

        // Posing the private model fills poseRoot's part rotations, which the copies below read,
        // so it must run first.
        this.poseModel.setupAnim(state);
        poseStack.pushPose();
        // Flips Y and moves down 1.5625 blocks (25 pixels) to place the armor model in the
        // chicken's model space; push and pop confine this to the pass.
        poseStack.scale(1f, -1f, 1f);
        poseStack.translate(0, -1.5625f, 0);
        this.renderer.performRenderPass(this.visual, null, poseStack, renderTasks, null, lightCoords, 0f, (renderPassInfo, bones) -> {
            // Armor bone names differ from the vanilla part names, and wings map crosswise: wing2
            // follows left_wing, wing3 right_wing.
            AnimalArmorPoseHelper.copyPose(bones, "head2", this.poseRoot.getChild("head"));
            AnimalArmorPoseHelper.copyPose(bones, "leg2", this.poseRoot.getChild("right_leg"));
            AnimalArmorPoseHelper.copyPose(bones, "leg3", this.poseRoot.getChild("left_leg"));
            AnimalArmorPoseHelper.copyPose(bones, "wing2", this.poseRoot.getChild("left_wing"));
            AnimalArmorPoseHelper.copyPose(bones, "wing3", this.poseRoot.getChild("right_wing"));
        });
        poseStack.popPose();
    }
}
