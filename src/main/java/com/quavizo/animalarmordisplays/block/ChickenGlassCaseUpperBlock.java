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
 * Invisible top cell of a chicken glass case, right above the main block. It forwards use,
 * breaking and pick-block to the main block.
 */
public final class ChickenGlassCaseUpperBlock extends Block {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * The chicken case places only PART 0; the range 0..1 keeps the property shape of the other
     * upper cells.
     */
    public static final IntegerProperty PART = IntegerProperty.create("part", 0, 1);
    /**
     * The lower 3 pixels of the cell: with the full-cube main block the case is 19 pixels tall.
     */
    private static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 3, 16);

    public ChickenGlassCaseUpperBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(PART, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, PART);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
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
        if (mainState.getBlock() instanceof ChickenGlassCaseBlock mainBlock) {
            return mainBlock.useItemOn(heldItem, mainState, level, mainPos, player, hand, hitResult);
        }
        return InteractionResult.FAIL;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        BlockPos mainPos = getMainPos(pos, state);
        BlockState mainState = level.getBlockState(mainPos);
        if (mainState.getBlock() instanceof ChickenGlassCaseBlock mainBlock) {
            return mainBlock.useWithoutItem(mainState, level, mainPos, player, hitResult);
        }
        return InteractionResult.FAIL;
    }

    @Override
    protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        // A locked case cannot be mined from any of its cells, except in creative.
        if (level.getBlockEntity(getMainPos(pos, state)) instanceof ChickenGlassCaseBlockEntity glassCase
                && glassCase.isLocked()
                && !player.getAbilities().instabuild) {
            return 0.0F;
        }
        return super.getDestroyProgress(state, player, level, pos);
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // dropAndRemove(false) clears every cell of the case but drops no case item from here.
        if (!level.isClientSide() && level instanceof ServerLevel serverLevel) {
            BlockPos mainPos = getMainPos(pos, state);
            if (level.getBlockEntity(mainPos) instanceof ChickenGlassCaseBlockEntity glassCase) {
                if (!player.getAbilities().instabuild) {
                    ChickenGlassCaseBlock.playGlassBreakEffects(serverLevel, mainPos, state.getValue(FACING));
                }
                glassCase.dropAndRemove(serverLevel, false);
            }
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
        // Picks the case item of the main block's variant; empty if its entity is missing.
        if (level.getBlockEntity(getMainPos(pos, state)) instanceof ChickenGlassCaseBlockEntity glassCase) {
            return new ItemStack(ModItems.getGlassCase(glassCase.getVariant()).get());
        }
        return ItemStack.EMPTY;
    }

    // The main block is always the one right below.
    private static BlockPos getMainPos(BlockPos upperPos, BlockState state) {
        return upperPos.below();
    }
}
