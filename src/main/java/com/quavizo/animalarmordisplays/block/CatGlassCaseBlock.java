/*
 * Runs the main block of a cat glass case: an invisible full cube backed by a
 * CatGlassCaseBlockEntity that holds its variant, lock, owner and linked display. Using the
 * display key claims and locks the case, or unlocks it for its owner or a creative player. Any
 * other item or an empty hand is passed to the linked CatArmorDisplayEntity unless the case is
 * locked. A shift-click with an empty hand takes the case down, and a player break removes it
 * without popping the case item. playGlassBreakEffects also serves the camel case's upper cells.
 */
package com.quavizo.animalarmordisplays.block;

import com.quavizo.animalarmordisplays.entity.CatArmorDisplayEntity;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class CatGlassCaseBlock extends Block implements EntityBlock {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    private static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 16, 16);

    public CatGlassCaseBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CatGlassCaseBlockEntity(pos, state);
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
    protected InteractionResult useItemOn(ItemStack heldItem, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Any item other than the key is treated as an attempt to reach the display inside.
        if (!heldItem.is(ModItems.ANIMAL_ARMOR_DISPLAY_KEY.get())) {
            if (heldItem.isEmpty()) {
                // TRY_WITH_EMPTY_HAND makes the game fall through to useWithoutItem for an empty
                // hand.
                return InteractionResult.TRY_WITH_EMPTY_HAND;
            }
            if (level.getBlockEntity(pos) instanceof CatGlassCaseBlockEntity glassCase) {
                if (glassCase.isLocked()) {
                    // The lock message is sent only on the server so it appears once, while both
                    // sides still report SUCCESS so the hand swings.
                    if (!level.isClientSide()) {
                        glassCase.denyAccess(player);
                    }
                    return InteractionResult.SUCCESS;
                }
                if (level.isClientSide()) {
                    return InteractionResult.SUCCESS;
                }
                // The display handles the item as if it had been used at the centre of this block;
                // FAIL when there is no linked display or it is not loaded.
                CatArmorDisplayEntity display = findLinkedDisplay(level, glassCase);
                return display == null ? InteractionResult.FAIL : display.interact(player, hand, Vec3.atCenterOf(pos));
            }
            return InteractionResult.FAIL;
        }

        // Locking and unlocking only happen on the server, and the client just reports success.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        if (level.getBlockEntity(pos) instanceof CatGlassCaseBlockEntity glassCase) {
            if (!glassCase.isLocked()) {
                // An unlocked case that already has an owner can only be locked by that owner or a
                // creative player; an unowned case is claimed by the first key holder.
                if (glassCase.getOwnerUuid() != null && !glassCase.mayBypassLock(player)) {
                    player.sendSystemMessage(Component.translatable("message.animal_armor_displays.case_not_owner"));
                    return InteractionResult.SUCCESS;
                }
                // The locking player always becomes the owner, so a creative player who locks the
                // case takes it over.
                glassCase.setOwnerUuid(player.getUUID());
                glassCase.setLocked(true);
                player.sendSystemMessage(Component.translatable("message.animal_armor_displays.case_locked"));
                return InteractionResult.SUCCESS;
            }
            // Unlocking keeps the owner, so only that owner (or a creative player) can lock it
            // again later.
            if (glassCase.mayBypassLock(player)) {
                glassCase.setLocked(false);
                player.sendSystemMessage(Component.translatable("message.animal_armor_displays.case_unlocked"));
            } else {
                glassCase.denyAccess(player);
            }
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.FAIL;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (level.getBlockEntity(pos) instanceof CatGlassCaseBlockEntity glassCase) {
            // A plain empty-hand click uses the display with the main hand; sneaking switches to
            // taking the case down.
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
                CatArmorDisplayEntity display = findLinkedDisplay(level, glassCase);
                return display == null ? InteractionResult.FAIL : display.interact(player, InteractionHand.MAIN_HAND, Vec3.atCenterOf(pos));
            }

            if (level instanceof ServerLevel serverLevel) {
                // A locked case can't be taken down in survival, not even by its owner; creative
                // players may take down a locked case.
                if (glassCase.isLocked() && !player.getAbilities().instabuild) {
                    glassCase.denyAccess(player);
                    return InteractionResult.SUCCESS;
                }
                // mayBypassLock is false for survival players when the case has no owner, so an
                // unowned case can't be taken down this way in survival.
                if (!glassCase.mayBypassLock(player)) {
                    player.sendSystemMessage(Component.translatable("message.animal_armor_displays.case_not_owner"));
                    return InteractionResult.SUCCESS;
                }
                // Survival players get the case item back, but creative players don't.
                glassCase.dropAndRemove(serverLevel, !player.getAbilities().instabuild);
                return InteractionResult.SUCCESS;
            }
            // The client always reports success and leaves the outcome to the server.
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.FAIL;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    private CatArmorDisplayEntity findLinkedDisplay(Level level, CatGlassCaseBlockEntity glassCase) {
        // The lookup only works on the server, because clients can't resolve entities by UUID
        // here.
        if (!(level instanceof ServerLevel serverLevel) || glassCase.getLinkedDisplayUuid() == null) {
            return null;
        }
        Entity entity = serverLevel.getEntity(glassCase.getLinkedDisplayUuid());
        // An entity of another type, or a removed display, counts as no display.
        return entity instanceof CatArmorDisplayEntity display && !display.isRemoved() ? display : null;
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // Removing the structure here also clears the extension and upper cells; the false flag
        // means the case item is not popped by this path.
        if (!level.isClientSide() && level instanceof ServerLevel serverLevel && level.getBlockEntity(pos) instanceof CatGlassCaseBlockEntity glassCase) {
            if (!player.getAbilities().instabuild) {
                playGlassBreakEffects(serverLevel, pos, state.getValue(FACING));
            }
            glassCase.dropAndRemove(serverLevel, false);
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        // Zero progress keeps a locked case from being mined in survival, and creative players are
        // not blocked.
        if (level.getBlockEntity(pos) instanceof CatGlassCaseBlockEntity glassCase && glassCase.isLocked() && !player.getAbilities().instabuild) {
            return 0.0F;
        }
        return super.getDestroyProgress(state, player, level, pos);
    }

    // Intentionally spawns no particles.
    public void spawnDestroyByEntityParticles(Level level, Entity entity, BlockPos pos, BlockState state) {
    }

    public static void playGlassBreakEffects(ServerLevel level, BlockPos mainPos, Direction facing) {
        // For example, main block (10, 64, 20) facing east gives (11.0, 64.625, 20.5), the middle
        // of its east face slightly above half height.
        double x = mainPos.getX() + 0.5D + facing.getStepX() * 0.5D;
        double y = mainPos.getY() + 0.625D;
        double z = mainPos.getZ() + 0.5D + facing.getStepZ() * 0.5D;
        level.playSound(null, x, y, z, SoundEvents.GLASS_BREAK, SoundSource.BLOCKS, 1.0F, 0.9F);
        // Sends 35 black stained glass block particles spread around that point, together with a
        // slightly low-pitched glass break sound.
        level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.STAINED_GLASS.pick(DyeColor.BLACK).defaultBlockState()),
                x, y, z, 35, 0.65D, 0.55D, 0.65D, 0.08D);
    }

    @Override
    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
        // Pick-block gives the case item matching the stored variant, or nothing when the block
        // entity is missing.
        if (level.getBlockEntity(pos) instanceof CatGlassCaseBlockEntity glassCase) {
            return new ItemStack(ModItems.getGlassCase(glassCase.getVariant()).get());
        }
        return ItemStack.EMPTY;
    }
}
