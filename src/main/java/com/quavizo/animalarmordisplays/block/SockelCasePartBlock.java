package com.quavizo.animalarmordisplays.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Invisible filler for one layer of a pedestal glass case. SockelCaseRenderer draws the case, and
 * uses and breaks go to the root pedestal through the sockel events.
 */
public final class SockelCasePartBlock extends Block implements EntityBlock {

    public SockelCasePartBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SockelCasePartBlockEntity(pos, state);
    }

    /**
     * Only the glass walls inside this block, also used for collisions; empty while the part has
     * no case to belong to.
     */
    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        final int layer = level.getBlockEntity(pos) instanceof SockelCasePartBlockEntity part ? part.layer : 1;
        return SockelStructures.caseShape(level, pos, layer);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }
}
