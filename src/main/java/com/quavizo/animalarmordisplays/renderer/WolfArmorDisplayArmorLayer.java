/*
 * Draws the wolf armor held by a wolf armor display as a GeckoLib render layer. Armor recognised
 * as Pawrought wolf armor goes to its own renderer. Other armor is drawn by the vanilla wolf armor
 * layer, posed on a private adult wolf model with a wolf render state copied from the display's
 * state.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoEntityRenderer;
import com.geckolib.renderer.base.RenderPassInfo;
import com.geckolib.renderer.layer.GeoRenderLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.quavizo.animalarmordisplays.compat.DisplayArmorCompatibility;
import com.quavizo.animalarmordisplays.entity.WolfArmorDisplayEntity;

import net.minecraft.client.model.animal.wolf.AdultWolfModel;
import net.minecraft.client.model.animal.wolf.WolfModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.WolfArmorLayer;
import net.minecraft.client.renderer.entity.state.WolfRenderState;

public final class WolfArmorDisplayArmorLayer extends GeoRenderLayer<WolfArmorDisplayEntity, Void, WolfArmorDisplayRenderState> {
	/**
	 * This wolf model is never drawn itself; the armor layer reads its posed parts.
	 */
	private final WolfModel wolfModel;
	private final WolfArmorLayer wolfArmorLayer;

	public WolfArmorDisplayArmorLayer(GeoEntityRenderer<WolfArmorDisplayEntity, WolfArmorDisplayRenderState> renderer, EntityRendererProvider.Context context) {
		super(renderer);
		this.wolfModel = new AdultWolfModel(context.bakeLayer(ModelLayers.WOLF));
		// The vanilla armor layer gets its model through this parent, which always returns the
		// private wolf model.
		RenderLayerParent<WolfRenderState, WolfModel> parent = new RenderLayerParent<>() {
			@Override
			public WolfModel getModel() {
				return wolfModel;
			}
		};
		this.wolfArmorLayer = new WolfArmorLayer(parent, context.getModelSet(), context.getEquipmentRenderer());
	}

	@Override
	public void submitRenderTask(RenderPassInfo<WolfArmorDisplayRenderState> renderPassInfo, SubmitNodeCollector renderTasks) {
		var displayState = renderPassInfo.renderState();
		// With no armor, the layer draws nothing.
		if (displayState.wolfArmor.isEmpty()) return;
		if (DisplayArmorCompatibility.isPawroughtArmor(displayState.wolfArmor, "wolf")) {
			PoseStack poseStack = renderPassInfo.poseStack();
			// The push and pop keep any pose changes made by the Pawrought renderer from leaking
			// into later layers.
			poseStack.pushPose();
			PawroughtArmorRenderer.render(displayState.wolfArmor, renderPassInfo, renderTasks);
			poseStack.popPose();
			return;
		}

		WolfRenderState wolfState = new WolfRenderState();
		wolfState.bodyArmorItem = displayState.wolfArmor;
		wolfState.ageInTicks = displayState.ageInTicks;
		wolfState.lightCoords = displayState.lightCoords;
		wolfState.outlineColor = displayState.outlineColor;
		// The model is posed from the copied age before the armor layer uses it, so the armor
		// follows the same pose.
		this.wolfModel.setupAnim(wolfState);

		PoseStack poseStack = renderPassInfo.poseStack();
		poseStack.pushPose();
		// Mirroring X and Y turns the pose into the space of the vanilla model, and the
		// translations below are applied in that mirrored space.
		poseStack.scale(-1F, -1F, 1F);
		// Together the two Y values move the model by -1.515.
		poseStack.translate(0, -1.5075F - 0.0075F, 0.0F);
		poseStack.translate(-0.015625F, 0, 0);
		poseStack.translate(0, 0, -0.46F);
		// Light comes from the render pass, not from the lightCoords copied into the wolf state.
		this.wolfArmorLayer.submit(poseStack, renderTasks, renderPassInfo.packedLight(), wolfState, 0, 0);
		// Popping undoes the mirror and translations, so later layers see the pose unchanged.
		poseStack.popPose();
	}
}
