/*
 * Draws vanilla horse armor and saddle on the GeckoLib horse armor display entity, using
 * Minecraft's own horse model and equipment layers. The constructor bakes a horse model and a
 * saddle model, then wraps two SimpleEquipmentLayer instances around an anonymous parent that
 * returns that horse model. On each call, submitRenderTask copies the display's armor, saddle,
 * age, light and outline into a fresh HorseRenderState and poses the horse model from it. It then
 * flips and shifts the pose stack, submits both equipment layers and restores the stack.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoEntityRenderer;
import com.geckolib.renderer.base.RenderPassInfo;
import com.geckolib.renderer.layer.GeoRenderLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.quavizo.animalarmordisplays.entity.HorseArmorDisplayEntity;

import net.minecraft.client.model.animal.equine.EquineSaddleModel;
import net.minecraft.client.model.animal.equine.HorseModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.SimpleEquipmentLayer;
import net.minecraft.client.renderer.entity.state.EquineRenderState;
import net.minecraft.client.renderer.entity.state.HorseRenderState;
import net.minecraft.client.resources.model.EquipmentClientInfo;

// Armor and saddle overlays for horse display entities.
public final class HorseArmorDisplayArmorLayer extends GeoRenderLayer<HorseArmorDisplayEntity, Void, HorseArmorDisplayRenderState> {
	private final HorseModel horseModel;
	private final SimpleEquipmentLayer<HorseRenderState, HorseModel, HorseModel> horseArmorLayer;
	private final EquineSaddleModel horseSaddleModel;
	private final SimpleEquipmentLayer<HorseRenderState, HorseModel, EquineSaddleModel> horseSaddleLayer;

	public HorseArmorDisplayArmorLayer(GeoEntityRenderer<HorseArmorDisplayEntity, HorseArmorDisplayRenderState> renderer, EntityRendererProvider.Context context) {
		super(renderer);
		this.horseModel = new DisplayHorseModel(context.bakeLayer(ModelLayers.HORSE));
		// The anonymous parent only supplies getModel, which returns the baked display horse model
		// for both layers.
		RenderLayerParent<HorseRenderState, HorseModel> parent = new RenderLayerParent<HorseRenderState, HorseModel>() {
			@Override
			public HorseModel getModel() {
				return horseModel;
			}
		};
		// The armor layer reads bodyArmorItem from the horse state and draws with horseModel.
		this.horseArmorLayer = new SimpleEquipmentLayer<>(parent, context.getEquipmentRenderer(), EquipmentClientInfo.LayerType.HORSE_BODY, state -> state.bodyArmorItem, horseModel, null);
		this.horseSaddleModel = new EquineSaddleModel(context.bakeLayer(ModelLayers.HORSE_SADDLE));
		// The saddle layer reads saddle from the horse state and draws with the separately baked
		// saddle model.
		this.horseSaddleLayer = new SimpleEquipmentLayer<>(parent, context.getEquipmentRenderer(), EquipmentClientInfo.LayerType.HORSE_SADDLE, state -> state.saddle, horseSaddleModel, null, 2);
	}

	public void submitRenderTask(RenderPassInfo<HorseArmorDisplayRenderState> renderPassInfo, SubmitNodeCollector renderTasks) {
		HorseArmorDisplayRenderState displayState = renderPassInfo.renderState();
		// When neither item is present, no state is built and nothing is submitted.
		if (displayState.horseArmor.isEmpty() && displayState.horseSaddle.isEmpty()) return;

		// A new state is built on each call, so any field not copied here keeps the
		// HorseRenderState default.
		HorseRenderState horseState = new HorseRenderState();
		horseState.bodyArmorItem = displayState.horseArmor;
		horseState.saddle = displayState.horseSaddle;
		horseState.ageInTicks = displayState.ageInTicks;
		horseState.lightCoords = displayState.lightCoords;
		horseState.outlineColor = displayState.outlineColor;

		// The model is posed before the submits, so both layers use the posed parts.
		horseModel.setupAnim(horseState);
		PoseStack poseStack = renderPassInfo.poseStack();
		poseStack.pushPose();
		// The negative X and Y scale flips the vanilla model's axes. The two translations then
		// move it by -1.42 on Y and 0.14 on Z in the flipped space.
		poseStack.scale(-1.0F, -1.0F, 1.0F);
		poseStack.translate(0.0F, -1.42F, 0.0F);
		poseStack.translate(0.0F, 0.0F, 0.14F);
		horseArmorLayer.submit(poseStack, renderTasks, renderPassInfo.packedLight(), horseState, 0.0F, 0.0F);
		horseSaddleLayer.submit(poseStack, renderTasks, renderPassInfo.packedLight(), horseState, 0.0F, 0.0F);
		// This pop matches the push above, so later layers receive the stack unchanged.
		poseStack.popPose();
	}

	/**
	 * A HorseModel subclass used as the display's horse model; its setupAnim first runs the
	 * vanilla animation.
	 */
	private static final class DisplayHorseModel extends HorseModel {
		private DisplayHorseModel(ModelPart root) {
			super(root);
		}

		@Override
		public void setupAnim(EquineRenderState state) {
			super.setupAnim(state);
			headParts.y -= 0.0F;
		}
	}
}
