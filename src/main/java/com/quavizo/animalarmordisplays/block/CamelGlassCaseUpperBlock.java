/*
 * Provides the invisible filler cells that sit one to three blocks above a camel glass case's
 * three columns, and turns every use, break and pick-block on them into work on the case's main
 * block. getMainPos finds that block from the cell's own FACING, PART and LEVEL state, so those
 * three values must match where the cell was placed. Use is handed to CamelGlassCaseBlock, while
 * mining speed, breaking and the picked item depend on the CamelGlassCaseBlockEntity at the main
 * position. A locked case cannot be mined from these cells in survival.
 */
package com.quavizo.animalarmordisplays.block;

import com.quavizo.animalarmordisplays.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class CamelGlassCaseUpperBlock extends Block {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * Which column of the case this cell is above: 0 is the main block, 1 is one step along
     * FACING, 2 is one step against FACING.
     */
    public static final IntegerProperty PART = IntegerProperty.create("part", 0, 2);
    /**
     * How many blocks above the case's bottom row this cell sits, from 1 to 3; getMainPos walks
     * down exactly this many blocks.
     */
    public static final IntegerProperty LEVEL = IntegerProperty.create("level", 1, 3);

    private static final VoxelShape FULL_SHAPE = Block.box(0, 0, 0, 16, 16, 16);
    /**
     * A slab two pixels high, used only for the topmost (level 3) cells, so the top of the case is
     * a thin solid lid and not a full cube.
     */
    private static final VoxelShape TOP_SHAPE = Block.box(0, 0, 0, 16, 2, 16);

    public CamelGlassCaseUpperBlock(Properties properties) {
        super(properties);
        // These defaults only fill in the state; a placed cell needs its real FACING, PART and
        // LEVEL or getMainPos will point at the wrong block.
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(PART, 0)
                .setValue(LEVEL, 1));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, PART, LEVEL);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return getUpperShape(state);
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return getUpperShape(state);
    }

    private static VoxelShape getUpperShape(BlockState state) {
        // For example, LEVEL 2 gives the full cube and LEVEL 3 the thin top slab; selection and
        // collision use the same shape.
        return state.getValue(LEVEL) == 3 ? TOP_SHAPE : FULL_SHAPE;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    protected InteractionResult useItemOn(ItemStack heldItem, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // The hit result is passed on unchanged, so it still describes the click on this upper
        // cell, not on the main block.
        BlockPos mainPos = getMainPos(pos, state);
        BlockState mainState = level.getBlockState(mainPos);
        if (mainState.getBlock() instanceof CamelGlassCaseBlock mainBlock) {
            return mainBlock.useItemOn(heldItem, mainState, level, mainPos, player, hand, hitResult);
        }
        // FAIL covers an orphaned cell whose main block is gone or has been replaced by another
        // block.
        return InteractionResult.FAIL;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        BlockPos mainPos = getMainPos(pos, state);
        BlockState mainState = level.getBlockState(mainPos);
        if (mainState.getBlock() instanceof CamelGlassCaseBlock mainBlock) {
            return mainBlock.useWithoutItem(mainState, level, mainPos, player, hitResult);
        }
        return InteractionResult.FAIL;
    }

    @Override
    protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        BlockPos mainPos = getMainPos(pos, state);
        // Zero progress means a locked case can't be mined through any of its upper cells in
        // survival; creative players skip this check.
        if (level.getBlockEntity(mainPos) instanceof CamelGlassCaseBlockEntity glassCase && glassCase.isLocked() && !player.getAbilities().instabuild) {
            return 0.0F;
        }
        return super.getDestroyProgress(state, player, level, pos);
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // Only the server tears down the case, and it does so through the main block entity, so
        // breaking any one cell removes the whole structure; creative breaks skip the glass
        // effects.
        if (!level.isClientSide() && level instanceof ServerLevel serverLevel) {
            BlockPos mainPos = getMainPos(pos, state);
            if (level.getBlockEntity(mainPos) instanceof CamelGlassCaseBlockEntity glassCase) {
                if (!player.getAbilities().instabuild) {
                    CamelGlassCaseBlock.playGlassBreakEffects(serverLevel, mainPos, state.getValue(FACING));
                }
                glassCase.dropAndRemove(serverLevel, false);
            }
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    // Intentionally spawns no particles.
    public void spawnDestroyByEntityParticles(Level level, Entity entity, BlockPos pos, BlockState state) {
    }

    @Override
    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
        BlockPos mainPos = getMainPos(pos, state);
        if (level.getBlockEntity(mainPos) instanceof CamelGlassCaseBlockEntity glassCase) {
            // Pick-block gives the case item for the variant stored at the main block, or nothing
            // when that block entity is missing.
            return new ItemStack(ModItems.getGlassCase(glassCase.getVariant()).get());
        }
        return ItemStack.EMPTY;
    }

    // Walks down by the upper level, then sideways by the part offset, to reach the main block.
    public static BlockPos getMainPos(BlockPos upperPos, BlockState state) {
        Direction facing = state.getValue(FACING);
        int part = state.getValue(PART);
        int level = state.getValue(LEVEL);

        // For example, an upper cell at y 70 with LEVEL 2, PART 1 and FACING north goes down to y
        // 68 and then one step south to reach the main block.
        BlockPos lowerPos = upperPos.below(level);
        return switch (part) {
            case 1 -> lowerPos.relative(facing.getOpposite());
            case 2 -> lowerPos.relative(facing);
            default -> lowerPos;
        };
    }
}
