/*
 * Renders the horse glass case block entity with GeckoLib, using HorseGlassCaseBlockModel and
 * entity cutout textures. While the render state is filled, the block entity's variant id is
 * stored under the model's VARIANT ticket. The render bounds reach from the back neighbour to the
 * front neighbour along FACING and are 2.4375 blocks tall. shouldRenderOffScreen returns true.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoBlockRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.block.HorseGlassCaseBlock;
import com.quavizo.animalarmordisplays.block.HorseGlassCaseBlockEntity;
import com.quavizo.animalarmordisplays.model.HorseGlassCaseBlockModel;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.AABB;

// Horse glass case block renderer.
public final class HorseGlassCaseBlockRenderer<R extends BlockEntityRenderState & GeoRenderState> extends GeoBlockRenderer<HorseGlassCaseBlockEntity, R> {
	public HorseGlassCaseBlockRenderer(BlockEntityRendererProvider.Context context) {
		super(context, new HorseGlassCaseBlockModel());
	}

	@Override
	public void addRenderData(HorseGlassCaseBlockEntity blockEntity, Void relatedObject, R renderState, float partialTick) {
		// Base GeckoLib data is added first, then the variant id is put on the same state.
		super.addRenderData(blockEntity, relatedObject, renderState, partialTick);
		renderState.addGeckolibData(HorseGlassCaseBlockModel.VARIANT, blockEntity.getVariant().getId());
	}

	@Override
	public RenderType getRenderType(R renderState, Identifier texture) {
		return RenderTypes.entityCutout(texture);
	}

	// Render bounds span the case's front and back blocks, slightly inflated.
	public AABB getRenderBoundingBox(HorseGlassCaseBlockEntity blockEntity) {
		// For example, facing east at (0,70,0) gives front (1,70,0) and back (-1,70,0). Before
		// inflating, X runs -1 to 2, Z runs 0 to 1 and Y runs 70 to 72.4375.
		BlockPos mainPos = blockEntity.getBlockPos();
		Direction facing = blockEntity.getBlockState().getValue(HorseGlassCaseBlock.FACING);
		BlockPos frontPos = mainPos.relative(facing);
		BlockPos backPos = mainPos.relative(facing.getOpposite());
		double minX = Math.min(mainPos.getX(), Math.min(frontPos.getX(), backPos.getX()));
		double minZ = Math.min(mainPos.getZ(), Math.min(frontPos.getZ(), backPos.getZ()));
		double maxX = Math.max(mainPos.getX(), Math.max(frontPos.getX(), backPos.getX())) + 1.0D;
		double maxZ = Math.max(mainPos.getZ(), Math.max(frontPos.getZ(), backPos.getZ())) + 1.0D;
		// Inflating by 0.25 on every side turns the example into X -1.25 to 2.25, Y 69.75 to
		// 72.6875 and Z -0.25 to 1.25.
		return new AABB(minX, mainPos.getY(), minZ, maxX, mainPos.getY() + 2.4375D, maxZ).inflate(0.25D);
	}

	public boolean shouldRenderOffScreen() {
		return true;
	}
}
