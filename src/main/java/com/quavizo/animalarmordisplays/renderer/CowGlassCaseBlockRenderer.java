/*
 * Renders the cow glass case block entity with GeckoLib, using CowGlassCaseBlockModel and entity
 * cutout textures. While the render state is filled, the block entity's variant id is stored under
 * the model's VARIANT ticket for the model to read. getRenderBoundingBox covers the main block
 * plus the blocks in front of and behind it along FACING, and shouldRenderOffScreen returns true.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoBlockRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.block.CowGlassCaseBlock;
import com.quavizo.animalarmordisplays.block.CowGlassCaseBlockEntity;
import com.quavizo.animalarmordisplays.model.CowGlassCaseBlockModel;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.AABB;

// Cow glass case block renderer.
public final class CowGlassCaseBlockRenderer<R extends BlockEntityRenderState & GeoRenderState> extends GeoBlockRenderer<CowGlassCaseBlockEntity, R> {
	public CowGlassCaseBlockRenderer(BlockEntityRendererProvider.Context context) {
		super(context, new CowGlassCaseBlockModel());
	}

	@Override
	public void addRenderData(CowGlassCaseBlockEntity blockEntity, Void relatedObject, R renderState, float partialTick) {
		// Base GeckoLib data is added first, and the variant entry is then put on the same state.
		super.addRenderData(blockEntity, relatedObject, renderState, partialTick);
		// Stores the variant's id, not the variant object, under the VARIANT ticket.
		renderState.addGeckolibData(CowGlassCaseBlockModel.VARIANT, blockEntity.getVariant().getId());
	}

	@Override
	public RenderType getRenderType(R renderState, Identifier texture) {
		return RenderTypes.entityCutout(texture);
	}

	/**
	 * X and Z take the min and max of the three positions, plus 1 so the far block is included.
	 * For example, facing north at (10,64,5) gives front (10,64,4) and back (10,64,6), so X runs
	 * 10 to 11 and Z runs 4 to 7.
	 */
	public AABB getRenderBoundingBox(CowGlassCaseBlockEntity blockEntity) {
		BlockPos mainPos = blockEntity.getBlockPos();
		Direction facing = blockEntity.getBlockState().getValue(CowGlassCaseBlock.FACING);
		BlockPos frontPos = mainPos.relative(facing);
		BlockPos backPos = mainPos.relative(facing.getOpposite());
		double minX = Math.min(mainPos.getX(), Math.min(frontPos.getX(), backPos.getX()));
		double minZ = Math.min(mainPos.getZ(), Math.min(frontPos.getZ(), backPos.getZ()));
		double maxX = Math.max(mainPos.getX(), Math.max(frontPos.getX(), backPos.getX())) + 1.0D;
		double maxZ = Math.max(mainPos.getZ(), Math.max(frontPos.getZ(), backPos.getZ())) + 1.0D;
		// Y starts at the main block and is 1.8125 blocks tall, so it runs from 64 to 65.8125 in
		// the example above.
		return new AABB(minX, mainPos.getY(), minZ, maxX, mainPos.getY() + 1.8125D, maxZ);
	}

	public boolean shouldRenderOffScreen() {
		return true;
	}
}
