/*
 * Fills the front or back cell of a glass case beside a CowGlassCaseBlock and has no block entity.
 * Its FACING and FRONT state locate the main block one step away, and clicks go to the main
 * block's handlers there, so locking, ownership and the display link live in one place. Breaking
 * an extension removes the other extension and the main block, plays the glass effects outside
 * creative mode, and is blocked for non-creative players while the case is locked.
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
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class CowGlassCaseExtensionBlock extends Block {
    /**
     * Matches the main block's facing; with FRONT it fixes which side of the main block this cell
     * is on.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    /**
     * Each part runs from the edge touching the main block 10.5 pixels in, leaving 5.5 open on the
     * far side; NORTH_PART spans z 0 to 10.5 and is used when the main block lies north.
     */
    private static final VoxelShape NORTH_PART = Block.box(-0.5D, 0.0D, 0.0D, 16.5D, 29.0D, 10.5D);
    private static final VoxelShape SOUTH_PART = Block.box(-0.5D, 0.0D, 5.5D, 16.5D, 29.0D, 16.0D);
    private static final VoxelShape WEST_PART = Block.box(0.0D, 0.0D, -0.5D, 10.5D, 29.0D, 16.5D);
    private static final VoxelShape EAST_PART = Block.box(5.5D, 0.0D, -0.5D, 16.0D, 29.0D, 16.5D);

    public CowGlassCaseExtensionBlock(final BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    /**
     * True for the cell on the main block's facing side, false for the one behind it.
     */
    public static final BooleanProperty FRONT = BooleanProperty.create("front");

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, FRONT);
    }

    @Override
    protected VoxelShape getShape(
            final BlockState state,
            final BlockGetter level,
            final BlockPos pos,
            final CollisionContext context
    ) {
        return getExtensionShape(state);
    }

    @Override
    protected VoxelShape getCollisionShape(
            final BlockState state,
            final BlockGetter level,
            final BlockPos pos,
            final CollisionContext context
    ) {
        return getExtensionShape(state);
    }

    @Override
    protected InteractionResult useItemOn(
            final ItemStack heldItem,
            final BlockState state,
            final Level level,
            final BlockPos pos,
            final Player player,
            final InteractionHand hand,
            final BlockHitResult hitResult
    ) {
        // The click is replayed on the main block with its position and state but the original hit
        // result; FAIL if the main block is gone.
        final BlockPos mainPos = getMainPos(pos, state);
        final BlockState mainState = level.getBlockState(mainPos);

        return mainState.getBlock() instanceof CowGlassCaseBlock mainBlock
                ? mainBlock.useItemOn(heldItem, mainState, level, mainPos, player, hand, hitResult)
                : InteractionResult.FAIL;
    }

    @Override
    protected InteractionResult useWithoutItem(
            final BlockState state,
            final Level level,
            final BlockPos pos,
            final Player player,
            final BlockHitResult hitResult
    ) {
        final BlockPos mainPos = getMainPos(pos, state);
        final BlockState mainState = level.getBlockState(mainPos);

        return mainState.getBlock() instanceof CowGlassCaseBlock mainBlock
                ? mainBlock.useWithoutItem(mainState, level, mainPos, player, hitResult)
                : InteractionResult.FAIL;
    }

    @Override
    protected RenderShape getRenderShape(final BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    public BlockState playerWillDestroy(
            final Level level,
            final BlockPos pos,
            final BlockState state,
            final Player player
    ) {
        if (!level.isClientSide()) {
            final Direction facing = state.getValue(FACING);
            final BlockPos mainPos = getMainPos(pos, state);

            if (!player.getAbilities().instabuild && level instanceof ServerLevel serverLevel) {
                CowGlassCaseBlock.playGlassBreakEffects(serverLevel, mainPos, facing);
            }

            // The other extension lies across the main block: a front extension looks behind it, a
            // back one in front.
            final BlockPos otherExtensionPos = state.getValue(FRONT)
                    ? mainPos.relative(facing.getOpposite())
                    : mainPos.relative(facing);

            // removeBlock does not run the main block's playerWillDestroy, so this method clears
            // the other extension itself.
            if (level.getBlockState(otherExtensionPos).getBlock() == ModBlocks.COW_GLASS_CASE_EXTENSION.get()) {
                level.removeBlock(otherExtensionPos, false);
            }

            if (level.getBlockState(mainPos).getBlock() == ModBlocks.COW_GLASS_CASE.get()) {
                level.removeBlock(mainPos, false);
            }
        }

        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    protected float getDestroyProgress(
            final BlockState state,
            final Player player,
            final BlockGetter level,
            final BlockPos pos
    ) {
        // The lock lives in the main block's entity, so while locked an extension resists
        // non-creative mining just like the main block.
        final BlockPos mainPos = getMainPos(pos, state);
        if (level.getBlockEntity(mainPos) instanceof CowGlassCaseBlockEntity glassCase
                && glassCase.isLocked()
                && !player.getAbilities().instabuild) {
            return 0.0F;
        }

        return super.getDestroyProgress(state, player, level, pos);
    }

    public void spawnDestroyByEntityParticles(
            final Level level,
            final Entity entity,
            final BlockPos pos,
            final BlockState state
    ) {
    }

    private static VoxelShape getExtensionShape(final BlockState state) {
        final Direction facing = state.getValue(FACING);
        final boolean front = state.getValue(FRONT);

        // The main block lies opposite the facing for a front cell and along it for a back cell,
        // and the box hugs that side.
        final Direction directionTowardMain = front
                ? facing.getOpposite()
                : facing;

        return switch (directionTowardMain) {
            case NORTH -> NORTH_PART;
            case SOUTH -> SOUTH_PART;
            case WEST -> WEST_PART;
            case EAST -> EAST_PART;
            // Only vertical directions reach here, and HORIZONTAL_FACING never holds them.
            default -> NORTH_PART;
        };
    }

    /**
     * Facing north with the main block at z = 10: the front cell at z = 9 steps south to 10, the
     * back cell at z = 11 steps north to 10. Callers check what block is really there.
     */
    private static BlockPos getMainPos(final BlockPos extensionPos, final BlockState state) {
        final Direction facing = state.getValue(FACING);
        final boolean front = state.getValue(FRONT);

        return front
                ? extensionPos.relative(facing.getOpposite())
                : extensionPos.relative(facing);
    }

    @Override
    protected ItemStack getCloneItemStack(
            final LevelReader level,
            final BlockPos pos,
            final BlockState state,
            final boolean includeData
    ) {
        // Reads the variant from the main block entity, so each cell of a case gives the same
        // item; nothing if it is missing.
        final BlockPos mainPos = getMainPos(pos, state);

        if (level.getBlockEntity(mainPos) instanceof CowGlassCaseBlockEntity glassCase) {
            return new ItemStack(ModItems.getGlassCase(glassCase.getVariant()).get());
        }

        return ItemStack.EMPTY;
    }
}
