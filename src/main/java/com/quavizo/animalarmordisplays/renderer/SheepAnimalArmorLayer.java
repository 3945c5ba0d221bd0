/*
 * Draws sheep leather armor on a sheep in two passes. Each frame, submit reads the armor from the
 * render state and stops unless the sheep is visible and wears the leather armor item. The body
 * goes through a GeckoLib armor renderer with its four leg bones hidden. The legs are then
 * submitted separately on a vanilla sheep model, baked from the sheep armor layer, whose leg swing
 * is mirrored.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.quavizo.animalarmordisplays.item.ModItems;
import com.quavizo.animalarmordisplays.model.LeatherAnimalArmorVisual;

import net.minecraft.client.model.animal.sheep.SheepModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.SheepRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class SheepAnimalArmorLayer extends RenderLayer<SheepRenderState, SheepModel> {
    private final LeatherAnimalArmorRenderer renderer = new LeatherAnimalArmorRenderer("sheep_leather_armor");
    private final LeatherAnimalArmorVisual visual = new LeatherAnimalArmorVisual();
    private static final Identifier ARMOR_TEXTURE = Identifier.fromNamespaceAndPath(
            "animal_armor_displays",
            "textures/entity/leather_armor/sheep_leather_armor.png"
    );
    private final SheepModel armorLegModel;

    public SheepAnimalArmorLayer(
            RenderLayerParent<SheepRenderState, SheepModel> parent,
            EntityRendererProvider.Context context
    ) {
        super(parent);
        // This anonymous subclass negates each leg's X rotation after the normal sheep animation,
        // so the armor legs swing opposite to the base pose; for example, an xRot of 0.3 becomes
        // -0.3.
        this.armorLegModel = new SheepModel(context.bakeLayer(SheepArmorModelLayers.SHEEP_ARMOR)) {
            @Override
            public void setupAnim(SheepRenderState state) {
                super.setupAnim(state);
                this.root().getChild("right_hind_leg").xRot *= -1.0F;
                this.root().getChild("left_hind_leg").xRot *= -1.0F;
                this.root().getChild("right_front_leg").xRot *= -1.0F;
                this.root().getChild("left_front_leg").xRot *= -1.0F;
            }
        };
        // Applied once, right after the leg model is baked, so every later frame uses the same
        // adjusted model.
        SheepArmorUV.apply(this.armorLegModel);
    }

    @Override
    public void submit(
            PoseStack poseStack,
            SubmitNodeCollector renderTasks,
            int lightCoords,
            SheepRenderState state,
            float yRot,
            float xRot
    ) {
        ItemStack armor = AnimalArmorRenderData.getAnimalArmor(state);
        // Invisible sheep and armor other than leather draw nothing.
        if (state.isInvisible || armor == null || !armor.is(ModItems.SHEEP_LEATHER_ARMOR.get())) {
            return;
        }

        poseStack.pushPose();
        // Flips Y and shifts the pose to line the GeckoLib body up with the sheep. The push and
        // pop keep this change confined to the GeckoLib pass, so the leg model below is drawn in
        // the unflipped pose.
        poseStack.scale(1.0F, -1.0F, 1.0F);
        poseStack.translate(0.0F, -1.625F, 0.525F);
        this.renderer.performRenderPass(
                this.visual,
                null,
                poseStack,
                renderTasks,
                null,
                lightCoords,
                0.0F,
                (renderPassInfo, boneSnapshots) -> {
                    // The scale of bones leg4 through leg7 is set to zero in this pass so that
                    // only the vanilla leg model draws legs. ifPresent skips any name the model
                    // lacks.
                    for (String legName : new String[]{"leg4", "leg5", "leg6", "leg7"}) {
                        boneSnapshots.ifPresent(legName, bone -> {
                            bone.setScaleX(0);
                            bone.setScaleY(0);
                            bone.setScaleZ(0);
                        });
                    }
                }
        );
        poseStack.popPose();

        // Submitted after popPose with no overlay, so the legs use the layer's armor texture and
        // the sheep's normal pose, with their animation driven by the same render state.
        renderTasks.submitModel(
                this.armorLegModel,
                state,
                poseStack,
                this.armorLegModel.renderType(ARMOR_TEXTURE),
                lightCoords,
                OverlayTexture.NO_OVERLAY,
                0
        );
    }
}
