package com.quavizo.animalarmordisplays.block;

import com.quavizo.animalarmordisplays.SockelVariant;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * One pedestal module, drawn by SockelBlockRenderer. Uses and breaks go through SockelEvents and
 * explosions through PedestalActions, which work on the whole row.
 */
public final class SockelBlock extends Block implements EntityBlock {
    /** The row facing. Every module of a row carries the root's facing. */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    private final SockelVariant variant;

    /** Full width, as high as the variant: 5, 8 or 16 pixels. */
    private final VoxelShape base;

    public SockelBlock(BlockBehaviour.Properties properties, SockelVariant variant) {
        super(properties);
        this.variant = variant;
        this.base = Block.box(0.0D, 0.0D, 0.0D, 16.0D, variant.height(), 16.0D);
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    public SockelVariant getVariant() {
        return this.variant;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SockelBlockEntity(pos, state);
    }

    /**
     * Only the server ticks pedestals; the ticker keeps the content hit targets in place.
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return level.isClientSide() || type != ModBlockEntities.SOCKEL.get()
                ? null
                : (tickLevel, pos, tickState, blockEntity) ->
                        SockelContents.tick(tickLevel, pos, tickState, (SockelBlockEntity) blockEntity);
    }

    /**
     * The pedestal itself plus the part of an installed case that reaches down into this block
     * above a low pedestal. The case part changes with the row, which is why the blocks set
     * dynamicShape. Collisions use the same shape.
     */
    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.or(this.base, SockelCases.shape(level, pos));
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }
}
