package com.quavizo.animalarmordisplays.block;

import com.quavizo.animalarmordisplays.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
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

/**
 * Invisible helper cell of a horse glass case. It only stores where it sits relative to the case's
 * main block, and it forwards use, breaking and pick-block to that block.
 */
public final class HorseGlassCaseUpperBlock extends Block {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * Which column of the case this cell is above: 0 is the main block, 1 the front extension
     * (main+FACING), 2 the back extension (main−FACING).
     */
    public static final IntegerProperty PART = IntegerProperty.create("part", 0, 2);
    /**
     * How many blocks this cell sits above the main block's row. LEVEL 2 is the topmost cell and
     * only holds the last 7 pixels of the 39-pixel case.
     */
    public static final IntegerProperty LEVEL = IntegerProperty.create("level", 1, 2);

    private static final VoxelShape FULL_SHAPE = Block.box(0, 0, 0, 16, 16, 16);
    private static final VoxelShape TOP_SHAPE = Block.box(0, 0, 0, 16, 7, 16);

    public HorseGlassCaseUpperBlock(Properties properties) {
        super(properties);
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

    /**
     * The outline and collision shapes always agree. LEVEL 2 is a 7-pixel slab at the bottom of
     * the cell; LEVEL 1 is a full cube.
     */
    private static VoxelShape getUpperShape(BlockState state) {
        return state.getValue(LEVEL) == 2 ? TOP_SHAPE : FULL_SHAPE;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // This cell draws nothing itself.
        return RenderShape.INVISIBLE;
    }

    @Override
    protected InteractionResult useItemOn(ItemStack heldItem, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Interaction is replayed on the main block so that every cell acts as one case. If the
        // main block is gone or was replaced, nothing happens (FAIL).
        BlockPos mainPos = getMainPos(pos, state);
        BlockState mainState = level.getBlockState(mainPos);
        if (mainState.getBlock() instanceof HorseGlassCaseBlock mainBlock) {
            return mainBlock.useItemOn(heldItem, mainState, level, mainPos, player, hand, hitResult);
        }
        return InteractionResult.FAIL;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        BlockPos mainPos = getMainPos(pos, state);
        BlockState mainState = level.getBlockState(mainPos);
        if (mainState.getBlock() instanceof HorseGlassCaseBlock mainBlock) {
            return mainBlock.useWithoutItem(mainState, level, mainPos, player, hitResult);
        }
        return InteractionResult.FAIL;
    }

    @Override
    protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        BlockPos mainPos = getMainPos(pos, state);
        // A locked case cannot be mined from any of its cells, except in creative. Progress 0
        // means breaking never advances.
        if (level.getBlockEntity(mainPos) instanceof HorseGlassCaseBlockEntity glassCase && glassCase.isLocked() && !player.getAbilities().instabuild) {
            return 0.0F;
        }
        return super.getDestroyProgress(state, player, level, pos);
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // Teardown runs only on the server. Glass effects are skipped for creative breaks.
        // dropAndRemove(false) clears every cell of the case but drops no case item from here.
        if (!level.isClientSide() && level instanceof ServerLevel serverLevel) {
            BlockPos mainPos = getMainPos(pos, state);
            if (level.getBlockEntity(mainPos) instanceof HorseGlassCaseBlockEntity glassCase) {
                if (!player.getAbilities().instabuild) {
                    HorseGlassCaseBlock.playGlassBreakEffects(serverLevel, mainPos, state.getValue(FACING));
                }
                glassCase.dropAndRemove(serverLevel, false);
            }
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
        // Pick-block returns the case item matching the main block entity's variant, or nothing if
        // that entity is missing.
        BlockPos mainPos = getMainPos(pos, state);
        if (level.getBlockEntity(mainPos) instanceof HorseGlassCaseBlockEntity glassCase) {
            return new ItemStack(ModItems.getGlassCase(glassCase.getVariant()).get());
        }
        return ItemStack.EMPTY;
    }

    // Walks down by the upper level, then sideways by the part offset, to reach the main block.
    private static BlockPos getMainPos(BlockPos upperPos, BlockState state) {
        Direction facing = state.getValue(FACING);
        int part = state.getValue(PART);
        int level = state.getValue(LEVEL);

        // Example: LEVEL 2, PART 1, facing north, upper at y=70 gives a main block at y=68, one
        // block south.
        BlockPos lowerPos = upperPos.below(level);
        return switch (part) {
            case 1 -> lowerPos.relative(facing.getOpposite());
            case 2 -> lowerPos.relative(facing);
            default -> lowerPos;
        };
    }
}
