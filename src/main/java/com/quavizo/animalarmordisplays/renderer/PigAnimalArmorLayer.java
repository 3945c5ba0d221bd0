/*
 * Adds pig leather armor and an armor saddle to vanilla pigs as a render layer, using two
 * LeatherAnimalArmorRenderer instances that each have their own visual. Submission stops early if
 * the pig is invisible or if its armor, read through AnimalArmorRenderData, is not
 * PIG_LEATHER_ARMOR. The saddle check sits after that return, so the saddle is drawn only when the
 * leather armor is present. Both passes share one pose transform that is pushed once and popped at
 * the end.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.quavizo.animalarmordisplays.item.ModItems;
import com.quavizo.animalarmordisplays.model.LeatherAnimalArmorVisual;

import net.minecraft.client.model.animal.pig.PigModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.PigRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

// Layer-based pig armor rendering; armor bones are posed manually from the pig's walk and head state.
public final class PigAnimalArmorLayer extends RenderLayer<PigRenderState, PigModel> {
	private final LeatherAnimalArmorRenderer leatherArmorRenderer = new LeatherAnimalArmorRenderer("pig_leather_armor");
	private final LeatherAnimalArmorVisual leatherArmorVisual = new LeatherAnimalArmorVisual();
	private final LeatherAnimalArmorRenderer armorSaddleRenderer = new LeatherAnimalArmorRenderer("pig_armor_saddle");
	private final LeatherAnimalArmorVisual armorSaddleVisual = new LeatherAnimalArmorVisual();

	public PigAnimalArmorLayer(RenderLayerParent<PigRenderState, PigModel> parent) {
		super(parent);
	}

	@Override
	public void submit(PoseStack poseStack, SubmitNodeCollector renderTasks, int lightCoords, PigRenderState renderState, float yRot, float xRot) {
		if (renderState.isInvisible) return;
		ItemStack armorStack = AnimalArmorRenderData.getAnimalArmor(renderState);
		// A null lookup result is treated the same as any non-matching item.
		if (armorStack == null || !armorStack.is(ModItems.PIG_LEATHER_ARMOR.get())) return;
		poseStack.pushPose();
		// The Y flip, the -1.51875 Y shift and the 0.3125 Z shift apply to both the armor and
		// saddle passes.
		poseStack.scale(1.0F, -1.0F, 1.0F);
		poseStack.translate(0.0F, -1.51875F, 0.0F);
		poseStack.translate(0.0F, 0.0F, 0.3125F);
		// This callback sets bone rotations from the pig's walk and look state before the armor is
		// drawn.
		leatherArmorRenderer.performRenderPass(leatherArmorVisual, null, poseStack, renderTasks, null, lightCoords, 0.0F, (renderPassInfo, bones) -> {
			float animationPosition = renderState.walkAnimationPos;
			float animationSpeed = renderState.walkAnimationSpeed;
			// Each leg swings as cos(pos × 0.6662 + phase) × 1.4 × speed. For example, pos 0 and
			// speed 1 give 1.4 rad for leg4 and leg7 and -1.4 rad for leg5 and leg6, whose phase
			// is π.
			float rightHindLegRotation = Mth.cos(animationPosition * 0.6662F) * 1.4F * animationSpeed;
			float leftHindLegRotation = Mth.cos(animationPosition * 0.6662F + (float) Math.PI) * 1.4F * animationSpeed;
			float rightFrontLegRotation = Mth.cos(animationPosition * 0.6662F + (float) Math.PI) * 1.4F * animationSpeed;
			float leftFrontLegRotation = Mth.cos(animationPosition * 0.6662F) * 1.4F * animationSpeed;
			bones.ifPresent("head2", bone -> {
				// Angles are converted from degrees to radians, and pitch is negated.
				bone.setRotX(-renderState.xRot * ((float) Math.PI / 180F));
				bone.setRotY(renderState.yRot * ((float) Math.PI / 180F));
			});
			bones.ifPresent("leg4", bone -> bone.setRotX(rightHindLegRotation));
			bones.ifPresent("leg5", bone -> bone.setRotX(leftHindLegRotation));
			bones.ifPresent("leg6", bone -> bone.setRotX(rightFrontLegRotation));
			bones.ifPresent("leg7", bone -> bone.setRotX(leftFrontLegRotation));
		});
		ItemStack armorSaddle = AnimalArmorRenderData.getArmorSaddle(renderState);
		// The saddle pass reuses the already transformed stack and has no bone-posing callback.
		if (armorSaddle != null && armorSaddle.is(ModItems.PIG_ARMOR_SADDLE.get()))
			armorSaddleRenderer.performRenderPass(armorSaddleVisual, null, poseStack, renderTasks, null, lightCoords, 0.0F);
		// This pop matches the single push, so the caller's stack is restored.
		poseStack.popPose();
	}
}
