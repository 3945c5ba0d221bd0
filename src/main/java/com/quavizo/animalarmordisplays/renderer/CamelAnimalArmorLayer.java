/*
 * Draws leather armor, and optionally an armor saddle, as GeckoLib models on vanilla camels. Each
 * submit poses a private adult camel model from the render state first. It then feeds that model's
 * body pose into the GeckoLib bones during each render pass. Both passes share a single pushed
 * pose transform. The saddle is drawn only when the armor item is present.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.quavizo.animalarmordisplays.item.ModItems;
import com.quavizo.animalarmordisplays.model.LeatherAnimalArmorVisual;

import net.minecraft.client.model.animal.camel.AdultCamelModel;
import net.minecraft.client.model.animal.camel.CamelModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.CamelRenderState;
import net.minecraft.world.item.ItemStack;

public final class CamelAnimalArmorLayer extends RenderLayer<CamelRenderState, CamelModel> {
    private final LeatherAnimalArmorRenderer armorRenderer =
            new LeatherAnimalArmorRenderer("camel_leather_armor");

    private final LeatherAnimalArmorVisual armorVisual =
            new LeatherAnimalArmorVisual();

    private final LeatherAnimalArmorRenderer saddleRenderer =
            new LeatherAnimalArmorRenderer("camel_armor_saddle");

    private final LeatherAnimalArmorVisual saddleVisual =
            new LeatherAnimalArmorVisual();

    /**
     * A separate vanilla camel model, baked from the camel layer. It exists only to compute the
     * current body pose, and it is never drawn.
     */
    private final AdultCamelModel poseModel;
    private final ModelPart poseRoot;

    public CamelAnimalArmorLayer(RenderLayerParent<CamelRenderState, CamelModel> parent,
                                  EntityRendererProvider.Context context) {
        super(parent);
        // Baking a fresh root gives this layer its own parts, so setupAnim here does not disturb
        // the parent renderer's model.
        this.poseRoot = context.bakeLayer(ModelLayers.CAMEL);
        this.poseModel = new AdultCamelModel(poseRoot);
    }

    @Override
    public void submit(PoseStack poseStack,
                       SubmitNodeCollector renderTasks,
                       int lightCoords,
                       CamelRenderState state,
                       float yRot,
                       float xRot) {
        ItemStack armor = AnimalArmorRenderData.getAnimalArmor(state);
        // Invisible camels, and camels without this mod's camel leather armor, skip both armor and
        // saddle.
        if (!state.isInvisible && armor != null && armor.is(ModItems.CAMEL_LEATHER_ARMOR.get())) {
            // This must run before the bone callbacks read body, or they would copy a stale pose
            // from an earlier frame.
            poseModel.setupAnim(state);

            ModelPart body = poseRoot.getChild("body");

            poseStack.pushPose();
            // The negative Y scale flips the model upside down, which matches the sign changes
            // made in AnimalArmorPoseHelper. The translate then shifts by -1.5 in Y and -0.49375
            // in Z.
            poseStack.scale(1.0F, -1.0F, 1.0F);
            poseStack.translate(0.0F, -1.5F, -49.375F / 100.0F);

            armorRenderer.performRenderPass(
                    armorVisual,
                    null,
                    poseStack,
                    renderTasks,
                    null,
                    lightCoords,
                    0.0F,
                    (renderPassInfo, bones) -> {
                        AnimalArmorPoseHelper.copyCamelBodyPose(bones, "body", body);
                        // The tail bone gets the body's pose, so it moves with the body rather
                        // than with the vanilla tail.
                        AnimalArmorPoseHelper.copyCamelBodyPose(bones, "tail", body);
                    }
            );

            // This runs a second entity lookup around the same render position.
            ItemStack armorSaddle = AnimalArmorRenderData.getArmorSaddle(state);
            if (armorSaddle != null && armorSaddle.is(ModItems.CAMEL_ARMOR_SADDLE.get())) {
                saddleRenderer.performRenderPass(
                        saddleVisual,
                        null,
                        poseStack,
                        renderTasks,
                        null,
                        lightCoords,
                        0.0F,
                        (renderPassInfo, bones) ->
                                AnimalArmorPoseHelper.copyCamelBodyPose(bones, "body", body)
                );
            }

            // Popped only inside the branch, which keeps each push matched by exactly one pop.
            poseStack.popPose();
        }
    }
}
