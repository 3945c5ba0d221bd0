/*
 * Draws this mod's cat leather armor as a GeckoLib model on vanilla cats. Each submit poses a
 * private adult cat model from the render state. During the render pass, it copies the head, tail
 * and leg part poses from that model onto the matching armor bones through AnimalArmorPoseHelper.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.quavizo.animalarmordisplays.item.ModItems;
import com.quavizo.animalarmordisplays.model.LeatherAnimalArmorVisual;

import net.minecraft.client.model.animal.feline.AbstractFelineModel;
import net.minecraft.client.model.animal.feline.AdultCatModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.CatRenderState;
import net.minecraft.world.item.ItemStack;

public final class CatAnimalArmorLayer extends RenderLayer<CatRenderState, AbstractFelineModel<CatRenderState>> {
    private final LeatherAnimalArmorRenderer renderer =
            new LeatherAnimalArmorRenderer("cat_leather_armor");

    private final LeatherAnimalArmorVisual visual =
            new LeatherAnimalArmorVisual();

    /**
     * A separate, undrawn vanilla cat model. It is posed only so that its parts can be read.
     */
    private final AdultCatModel poseModel;
    private final ModelPart poseRoot;

    public CatAnimalArmorLayer(RenderLayerParent<CatRenderState, AbstractFelineModel<CatRenderState>> parent,
                                EntityRendererProvider.Context context) {
        super(parent);
        this.poseRoot = context.bakeLayer(ModelLayers.CAT);
        this.poseModel = new AdultCatModel(poseRoot);
    }

    @Override
    public void submit(PoseStack poseStack,
                       SubmitNodeCollector renderTasks,
                       int lightCoords,
                       CatRenderState state,
                       float yRot,
                       float xRot) {
        ItemStack armor = AnimalArmorRenderData.getAnimalArmor(state);
        if (!state.isInvisible && armor != null && armor.is(ModItems.CAT_LEATHER_ARMOR.get())) {
            // Must come before the render pass, because the bone callback reads these parts'
            // current rotations and offsets.
            poseModel.setupAnim(state);

            poseStack.pushPose();
            // The armor is scaled to 0.8 with Y flipped, then shifted by -1.921875 in Y and
            // -0.3125 in Z.
            poseStack.scale(0.8F, -0.8F, 0.8F);
            poseStack.translate(0.0F, -1.921875F, -5.0F / 16.0F);

            renderer.performRenderPass(
                    visual,
                    null,
                    poseStack,
                    renderTasks,
                    null,
                    lightCoords,
                    0.0F,
                    (renderPassInfo, bones) -> {
                        // Each armor bone maps to one vanilla part. Because copyPose writes only
                        // to bones that exist, a missing bone name is skipped rather than failing.
                        AnimalArmorPoseHelper.copyPose(bones, "head2", poseRoot.getChild("head"));
                        AnimalArmorPoseHelper.copyPose(bones, "tail3", poseRoot.getChild("tail1"));
                        AnimalArmorPoseHelper.copyPose(bones, "tail4", poseRoot.getChild("tail2"));
                        AnimalArmorPoseHelper.copyPose(bones, "backLegL2", poseRoot.getChild("left_hind_leg"));
                        AnimalArmorPoseHelper.copyPose(bones, "backLegR2", poseRoot.getChild("right_hind_leg"));
                        AnimalArmorPoseHelper.copyPose(bones, "frontLegL2", poseRoot.getChild("left_front_leg"));
                        AnimalArmorPoseHelper.copyPose(bones, "frontLegR2", poseRoot.getChild("right_front_leg"));
                    }
            );

            poseStack.popPose();
        }
    }
}
