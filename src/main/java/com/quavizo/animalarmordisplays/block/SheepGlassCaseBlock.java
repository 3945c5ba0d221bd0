/*
 * A full-cube block that fronts a sheep armor display entity and keeps lock and owner state in its
 * SheepGlassCaseBlockEntity. Holding the display key toggles the lock. Other clicks on an unlocked
 * case are forwarded on the server to the display entity whose UUID the block entity stores.
 * Sneaking with an empty hand removes the case through the block entity. Breaking it plays glass
 * effects for non-creative players before removal. A locked case cannot be mined outside creative,
 * and pick-block gives the glass case item for the stored variant.
 */
package com.quavizo.animalarmordisplays.block;

import com.quavizo.animalarmordisplays.entity.SheepArmorDisplayEntity;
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

public final class SheepGlassCaseBlock extends Block implements EntityBlock {
    /**
     * Horizontal only and defaults to NORTH. Its only use here is choosing which side
     * playGlassBreakEffects offsets toward.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * A whole 16×16×16 pixel cube, shared by the outline and collision shapes.
     */
    private static final VoxelShape SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 16.0D, 16.0D);

    public SheepGlassCaseBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SheepGlassCaseBlockEntity(pos, state);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    @Override
    protected InteractionResult useItemOn(
            ItemStack heldItem,
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            InteractionHand hand,
            BlockHitResult hitResult
    ) {
        // The key is checked before anything else, so it is never forwarded to the display entity
        // and is never treated as an empty hand.
        if (heldItem.is(ModItems.ANIMAL_ARMOR_DISPLAY_KEY.get())) {
            // The client only reports success. Owner and lock changes happen on the server side
            // alone.
            if (level.isClientSide()) {
                return InteractionResult.SUCCESS;
            }

            if (!(level.getBlockEntity(pos) instanceof SheepGlassCaseBlockEntity glassCase)) {
                return InteractionResult.FAIL;
            }

            // An unlocked case can be locked by its owner or a creative player, or by anyone when
            // it has no owner, and that player becomes the owner. The owner is set before the lock
            // so both are synced.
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

            // Unlocking keeps the stored owner.
            if (glassCase.mayBypassLock(player)) {
                glassCase.setLocked(false);
                player.sendSystemMessage(Component.translatable("message.animal_armor_displays.case_unlocked"));
            } else {
                // denyAccess gives the refusal to the player. The lock state is left as it was.
                glassCase.denyAccess(player);
            }

            return InteractionResult.SUCCESS;
        }

        // An empty hand is handed on so the game calls useWithoutItem instead of this method.
        if (heldItem.isEmpty()) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }

        if (!(level.getBlockEntity(pos) instanceof SheepGlassCaseBlockEntity glassCase)) {
            return InteractionResult.FAIL;
        }

        // Both sides return SUCCESS so the click is consumed, but only the server sends the
        // denial.
        if (glassCase.isLocked()) {
            if (!level.isClientSide()) {
                glassCase.denyAccess(player);
            }
            return InteractionResult.SUCCESS;
        }

        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        SheepArmorDisplayEntity display = this.findLinkedDisplay(level, glassCase);
        // The display receives the case's block centre as the interaction point. FAIL results when
        // no live linked display can be found.
        return display == null ? InteractionResult.FAIL : display.interact(player, hand, Vec3.atCenterOf(pos));
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!(level.getBlockEntity(pos) instanceof SheepGlassCaseBlockEntity glassCase)) {
            return InteractionResult.FAIL;
        }

        // A plain click follows the same locked/forward logic as an item click, always using the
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

            SheepArmorDisplayEntity display = this.findLinkedDisplay(level, glassCase);
            return display == null ? InteractionResult.FAIL : display.interact(player, InteractionHand.MAIN_HAND, Vec3.atCenterOf(pos));
        }

        // Sneak-removal runs only on the server. The client simply reports success.
        if (!(level instanceof ServerLevel serverLevel)) {
            return InteractionResult.SUCCESS;
        }

        // A locked case can be removed only by a creative player. After that check the player must
        // also pass mayBypassLock, so an unlocked case can still be refused.
        if (glassCase.isLocked() && !player.getAbilities().instabuild) {
            glassCase.denyAccess(player);
            return InteractionResult.SUCCESS;
        }

        if (!glassCase.mayBypassLock(player)) {
            player.sendSystemMessage(Component.translatable("message.animal_armor_displays.case_not_owner"));
            return InteractionResult.SUCCESS;
        }

        // The second argument is true for non-creative players and false in creative.
        glassCase.dropAndRemove(serverLevel, !player.getAbilities().instabuild);
        return InteractionResult.SUCCESS;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // Nothing is drawn from the block model itself.
        return RenderShape.INVISIBLE;
    }

    /**
     * Returns null on the client, when no display UUID is stored, when no entity with that UUID is
     * found, when it is another type, or when it has been removed.
     */
    private SheepArmorDisplayEntity findLinkedDisplay(Level level, SheepGlassCaseBlockEntity glassCase) {
        if (!(level instanceof ServerLevel serverLevel) || glassCase.getLinkedDisplayUuid() == null) {
            return null;
        }

        var entity = serverLevel.getEntity(glassCase.getLinkedDisplayUuid());
        if (entity instanceof SheepArmorDisplayEntity display && !display.isRemoved()) {
            return display;
        }

        return null;
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // Effects and removal are server work. The super call still runs on both sides.
        if (!level.isClientSide() && level instanceof ServerLevel serverLevel) {
            Direction facing = state.getValue(FACING);

            if (level.getBlockEntity(pos) instanceof SheepGlassCaseBlockEntity glassCase) {
                // Creative breaks skip the sound and particles, but the block entity is still
                // cleaned up below.
                if (!player.getAbilities().instabuild) {
                    playGlassBreakEffects(serverLevel, pos, facing);
                }
                // Unlike sneak-removal, this always passes false, whatever the player's game mode.
                glassCase.dropAndRemove(serverLevel, false);
            }
        }

        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        // Zero progress means a locked case never finishes breaking for a survival player.
        // Creative players skip this check and get normal progress.
        if (level.getBlockEntity(pos) instanceof SheepGlassCaseBlockEntity glassCase
                && glassCase.isLocked()
                && !player.getAbilities().instabuild) {
            return 0.0F;
        }

        return super.getDestroyProgress(state, player, level, pos);
    }

    public void spawnDestroyByEntityParticles(Level level, Entity entity, BlockPos pos, BlockState state) {
    }

    /**
     * Example: a case at x=10, z=4 facing EAST (stepX 1, stepZ 0) gives centre (11.0, y+0.625,
     * 4.5), the east face. Facing NORTH (stepZ −1) gives z=4.0 instead.
     */
    public static void playGlassBreakEffects(ServerLevel level, BlockPos mainPos, Direction facing) {
        double centerX = mainPos.getX() + 0.5D + facing.getStepX() * 0.5D;
        double centerY = mainPos.getY() + 0.625D;
        double centerZ = mainPos.getZ() + 0.5D + facing.getStepZ() * 0.5D;

        // The null player means the sound is sent to every nearby listener, the breaker included.
        // Pitch 0.9 is slightly below normal.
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
        // Sends 35 black stained glass block particles, spread 0.65/0.55/0.65 blocks on x/y/z,
        // with speed 0.08.
        level.sendParticles(
                new BlockParticleOption(ParticleTypes.BLOCK, Blocks.STAINED_GLASS.pick(DyeColor.BLACK).defaultBlockState()),
                centerX,
                centerY,
                centerZ,
                35,
                0.65D,
                0.55D,
                0.65D,
                0.08D
        );
    }

    @Override
    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
        if (level.getBlockEntity(pos) instanceof SheepGlassCaseBlockEntity glassCase) {
            // The picked item depends on the variant stored in the block entity, not on the block
            // state.
            return new ItemStack(ModItems.getGlassCase(glassCase.getVariant()).get());
        }

        // Without the expected block entity, pick-block yields nothing.
        return ItemStack.EMPTY;
    }
}
