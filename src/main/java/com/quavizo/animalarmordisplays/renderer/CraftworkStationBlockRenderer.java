/*
 * Renders the craftwork station block entity with GeckoLib, using CraftworkStationBlockModel and
 * entity cutout textures. After the normal submission, if the render state carries a
 * break-progress overlay, a second task renders the same model again. That task uses the
 * destroy-stage render type chosen by the overlay's progress. Its vertices go through a sheeted
 * decal generator built from the overlay's camera pose.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoBlockRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.RenderPassInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.SheetedDecalTextureGenerator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.quavizo.animalarmordisplays.block.CraftworkStationBlockEntity;
import com.quavizo.animalarmordisplays.model.CraftworkStationBlockModel;

import net.minecraft.client.renderer.OrderedSubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

// Craftwork station block renderer.
public final class CraftworkStationBlockRenderer<R extends BlockEntityRenderState & GeoRenderState> extends GeoBlockRenderer<CraftworkStationBlockEntity, R> {
	public CraftworkStationBlockRenderer(BlockEntityRendererProvider.Context context) {
		super(context, new CraftworkStationBlockModel());
	}

	@Override
	public RenderType getRenderType(R renderState, Identifier texture) {
		return RenderTypes.entityCutout(texture);
	}

	// Keep destroy-stage progress visible on animated station blocks.
	@Override
	public void submitRenderTasks(RenderPassInfo<R> renderPassInfo, OrderedSubmitNodeCollector renderTasks, @Nullable RenderType renderType) {
		// Normal model geometry is submitted first, and the crack pass below is added as a
		// separate task after it.
		super.submitRenderTasks(renderPassInfo, renderTasks, renderType);

		ModelFeatureRenderer.CrumblingOverlay crumblingOverlay = renderPassInfo.renderState().breakProgress;
		// Null means there is no break progress this frame, so only the normal pass runs.
		if (crumblingOverlay == null) return;

		// The progress value indexes ModelBakery.DESTROY_TYPES to choose the crack stage's render
		// type.
		RenderType breakingRenderType = ModelBakery.DESTROY_TYPES.get(crumblingOverlay.progress());
		renderTasks.submitCustomGeometry(renderPassInfo.poseStack(), breakingRenderType, (pose, vertexConsumer) -> {
			PoseStack poseStack = renderPassInfo.poseStack();
			// The callback receives its own pose. That pose is pushed and set as the top entry of
			// the shared stack so renderPosed draws with it, and the pop afterwards restores the
			// stack.
			poseStack.pushPose();
			poseStack.last().set(pose);

			// Wraps the callback's consumer so texture coordinates come from the overlay's camera
			// pose, at scale 1.0F.
			VertexConsumer breakingBuffer = new SheetedDecalTextureGenerator(vertexConsumer, crumblingOverlay.cameraPose(), 1.0F);
			// Uses the same model, light, overlay and color as the normal pass, but writes into
			// the breaking buffer.
			renderPassInfo.renderPosed(() -> renderPassInfo.model().render(renderPassInfo, breakingBuffer, renderPassInfo.packedLight(), renderPassInfo.packedOverlay(), renderPassInfo.renderColor()));

			poseStack.popPose();
		});
	}
}
