/*
 * Runs the main block of a glass display case that spans this block plus up to one extension block
 * in front and one behind along its horizontal facing. It renders nothing itself and gives an
 * oversized box; its block entity holds the lock, the owner UUID and the UUID of a linked
 * CowArmorDisplayEntity. The key locks or unlocks the case, other clicks reach the linked display
 * entity while the case is unlocked, and a sneaking empty-handed click removes the case through
 * the block entity. Breaking is blocked while locked outside creative mode and clears both
 * neighbouring extension blocks.
 */
package com.quavizo.animalarmordisplays.block;

import com.quavizo.animalarmordisplays.entity.CowArmorDisplayEntity;
import com.quavizo.animalarmordisplays.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class CowGlassCaseBlock extends Block implements EntityBlock {
    /**
     * Decides both the box orientation and where the front and back extension blocks sit.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    /**
     * In pixels: 0.5 wider than the block on each side across the facing axis and 29 tall (about
     * 1.8 blocks), so the box reaches into the block above.
     */
    private static final VoxelShape NORTH_SOUTH_SHAPE = Block.box(-0.5D, 0.0D, 0.0D, 16.5D, 29.0D, 16.0D);
    /**
     * The same box turned a quarter, for east or west facing, so the overhang lies on the z axis.
     */
    private static final VoxelShape EAST_WEST_SHAPE = Block.box(0.0D, 0.0D, -0.5D, 16.0D, 29.0D, 16.5D);

    public CowGlassCaseBlock(final BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockEntity newBlockEntity(final BlockPos pos, final BlockState state) {
        return new CowGlassCaseBlockEntity(pos, state);
    }

    @Override
    protected VoxelShape getShape(
            final BlockState state,
            final BlockGetter level,
            final BlockPos pos,
            final CollisionContext context
    ) {
        return getCaseShape(state);
    }

    @Override
    protected VoxelShape getCollisionShape(
            final BlockState state,
            final BlockGetter level,
            final BlockPos pos,
            final CollisionContext context
    ) {
        return getCaseShape(state);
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
        // The key toggles the lock. Only the owner or a creative player can lock or unlock it; a
        // case without an owner is claimed by whoever locks it.
        if (heldItem.is(ModItems.ANIMAL_ARMOR_DISPLAY_KEY.get())) {
            // The client answers SUCCESS at once; every lock and owner change happens on the
            // server.
            if (level.isClientSide()) {
                return InteractionResult.SUCCESS;
            }

            if (!(level.getBlockEntity(pos) instanceof CowGlassCaseBlockEntity glassCase)) {
                return InteractionResult.FAIL;
            }

            // Unlocked case: a player refused by mayBypassLock gets a message if an owner exists,
            // and anyone else becomes owner and locks it. setOwnerUuid overwrites an earlier
            // owner, so a non-owner who passes mayBypassLock takes ownership.
            if (!glassCase.isLocked()) {
                if (glassCase.getOwnerUuid() != null && !glassCase.mayBypassLock(player)) {
                    player.sendSystemMessage(Component.translatable("message.animal_armor_displays.case_not_owner"));
                    return InteractionResult.SUCCESS;
                }
                glassCase.setOwnerUuid(player.getUUID());
                glassCase.setLocked(true);
                player.sendSystemMessage(Component.translatable("message.animal_armor_displays.case_locked"));
                return InteractionResult.SUCCESS;
            }

            // The owner stays recorded after unlocking, so a later lock attempt by a player that
            // mayBypassLock rejects is refused.
            if (glassCase.mayBypassLock(player)) {
                glassCase.setLocked(false);
                player.sendSystemMessage(Component.translatable("message.animal_armor_displays.case_unlocked"));
            } else {
                glassCase.denyAccess(player);
            }

            return InteractionResult.SUCCESS;
        }

        // TRY_WITH_EMPTY_HAND makes the game call useWithoutItem next.
        if (heldItem.isEmpty()) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }

        if (!(level.getBlockEntity(pos) instanceof CowGlassCaseBlockEntity glassCase)) {
            return InteractionResult.FAIL;
        }

        // Both sides return SUCCESS so the click is consumed, but only the server calls
        // denyAccess.
        if (glassCase.isLocked()) {
            if (!level.isClientSide()) {
                glassCase.denyAccess(player);
            }
            return InteractionResult.SUCCESS;
        }

        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        // Any other held item goes to the linked display with the case centre as the hit position;
        // FAIL when no live display is linked.
        final CowArmorDisplayEntity display = findLinkedDisplay(level, glassCase);

        return display == null
                ? InteractionResult.FAIL
                : display.interact(player, hand, Vec3.atCenterOf(pos));
    }

    @Override
    protected InteractionResult useWithoutItem(
            final BlockState state,
            final Level level,
            final BlockPos pos,
            final Player player,
            final BlockHitResult hitResult
    ) {
        if (!(level.getBlockEntity(pos) instanceof CowGlassCaseBlockEntity glassCase)) {
            return InteractionResult.FAIL;
        }

        // A plain click runs the same lock check and forwarding as a held item, always with the
        // main hand.
        if (!player.isShiftKeyDown()) {
            if (glassCase.isLocked()) {
                if (!level.isClientSide()) {
                    glassCase.denyAccess(player);
                }
                return InteractionResult.SUCCESS;
            }

            if (level.isClientSide()) {
                return InteractionResult.SUCCESS;
            }

            final CowArmorDisplayEntity display = findLinkedDisplay(level, glassCase);

            return display == null
                    ? InteractionResult.FAIL
                    : display.interact(player, InteractionHand.MAIN_HAND, Vec3.atCenterOf(pos));
        }

        // The sneaking path works only on the server; the client just reports SUCCESS.
        if (!(level instanceof ServerLevel serverLevel)) {
            return InteractionResult.SUCCESS;
        }

        // Removal passes two gates: a lock stops every non-creative player, and even an unlocked
        // case refuses players that mayBypassLock rejects. dropAndRemove then gets true only
        // outside creative mode.
        if (glassCase.isLocked() && !player.getAbilities().instabuild) {
            glassCase.denyAccess(player);
            return InteractionResult.SUCCESS;
        }

        if (!glassCase.mayBypassLock(player)) {
            player.sendSystemMessage(Component.translatable("message.animal_armor_displays.case_not_owner"));
            return InteractionResult.SUCCESS;
        }

        glassCase.dropAndRemove(serverLevel, !player.getAbilities().instabuild);
        return InteractionResult.SUCCESS;
    }

    @Override
    protected RenderShape getRenderShape(final BlockState state) {
        return RenderShape.INVISIBLE;
    }

    private CowArmorDisplayEntity findLinkedDisplay(
            final Level level,
            final CowGlassCaseBlockEntity glassCase
    ) {
        // Null on the client, with no linked UUID, or when the UUID no longer resolves to a live
        // CowArmorDisplayEntity in this level; callers turn null into FAIL.
        if (!(level instanceof ServerLevel serverLevel) || glassCase.getLinkedDisplayUuid() == null) {
            return null;
        }

        final Entity linkedEntity = serverLevel.getEntity(glassCase.getLinkedDisplayUuid());
        return linkedEntity instanceof CowArmorDisplayEntity display && !display.isRemoved()
                ? display
                : null;
    }

    @Override
    public BlockState playerWillDestroy(
            final Level level,
            final BlockPos pos,
            final BlockState state,
            final Player player
    ) {
        // Only the server acts; creative breaks skip the glass effects.
        if (!level.isClientSide()) {
            final Direction facing = state.getValue(FACING);

            if (!player.getAbilities().instabuild && level instanceof ServerLevel serverLevel) {
                playGlassBreakEffects(serverLevel, pos, facing);
            }

            // Each neighbour is removed only if it is still an extension, so other blocks are left
            // alone. removeBlock does not run the extension's playerWillDestroy, so its effects
            // and removals do not run again.
            final BlockPos frontPos = pos.relative(facing);
            final BlockPos backPos = pos.relative(facing.getOpposite());

            if (level.getBlockState(frontPos).getBlock() == ModBlocks.COW_GLASS_CASE_EXTENSION.get()) {
                level.removeBlock(frontPos, false);
            }

            if (level.getBlockState(backPos).getBlock() == ModBlocks.COW_GLASS_CASE_EXTENSION.get()) {
                level.removeBlock(backPos, false);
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
        // Zero progress means a survival player can never finish mining a locked case; creative
        // players and unlocked cases use the normal hardness.
        if (level.getBlockEntity(pos) instanceof CowGlassCaseBlockEntity glassCase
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

    public static void playGlassBreakEffects(
            final ServerLevel level,
            final BlockPos mainPos,
            final Direction facing
    ) {
        // The centre shifts half a block toward the facing: a case at z = 10 facing north (stepZ =
        // -1) gets centerZ = 10.5 - 0.5 = 10.0, the face shared with the front extension.
        final double centerX = mainPos.getX() + 0.5D + facing.getStepX() * 0.5D;
        final double centerY = mainPos.getY() + 0.875D;
        final double centerZ = mainPos.getZ() + 0.5D + facing.getStepZ() * 0.5D;

        level.playSound(
                null,
                centerX,
                centerY,
                centerZ,
                SoundEvents.GLASS_BREAK,
                SoundSource.BLOCKS,
                1.0F,
                0.9F
        );

        // 35 black stained glass fragments, spread 0.65 blocks horizontally and 0.8 vertically
        // around the centre, with speed 0.08.
        level.sendParticles(
                new BlockParticleOption(
                        ParticleTypes.BLOCK,
                        Blocks.STAINED_GLASS.pick(DyeColor.BLACK).defaultBlockState()
                ),
                centerX,
                centerY,
                centerZ,
                35,
                0.65D,
                0.8D,
                0.65D,
                0.08D
        );
    }

    private static VoxelShape getCaseShape(final BlockState state) {
        final Direction facing = state.getValue(FACING);
        // East and west lie on the X axis and take the box with z overhang; north and south take
        // the other.
        return facing.getAxis() == Direction.Axis.X ? EAST_WEST_SHAPE : NORTH_SOUTH_SHAPE;
    }

    @Override
    protected ItemStack getCloneItemStack(
            final LevelReader level,
            final BlockPos pos,
            final BlockState state,
            final boolean includeData
    ) {
        // Gives the glass case item for the stored variant, or nothing when the block entity is
        // missing.
        if (level.getBlockEntity(pos) instanceof CowGlassCaseBlockEntity glassCase) {
            return new ItemStack(ModItems.getGlassCase(glassCase.getVariant()).get());
        }

        return ItemStack.EMPTY;
    }
}
