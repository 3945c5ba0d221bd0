/*
 * A lockable, full-cube display case block whose state is kept in a ChickenGlassCaseBlockEntity:
 * lock flag, owner UUID, variant and the UUID of a linked ChickenArmorDisplayEntity. Using the key
 * item toggles the lock. Any other right-click on an unlocked case is forwarded on the server to
 * the linked display entity. Sneaking with an empty hand removes the case. Breaking goes through
 * the block entity's dropAndRemove, and survival players cannot mine a locked case at all. Client
 * calls mostly return SUCCESS early, so ownership checks, messages and the display lookup happen
 * only on the server.
 */
package com.quavizo.animalarmordisplays.block;

import com.quavizo.animalarmordisplays.entity.ChickenArmorDisplayEntity;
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

public final class ChickenGlassCaseBlock extends Block implements EntityBlock {
    /**
     * Only horizontal directions; read by playGlassBreakEffects to shift the effect centre toward
     * the front.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    /**
     * One full cube serves as both the outline and the collision shape.
     */
    private static final VoxelShape SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 16.0D, 16.0D);

    public ChickenGlassCaseBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ChickenGlassCaseBlockEntity(pos, state);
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
        // The key is checked before the empty-hand and lock checks, so holding the key always
        // reaches the lock logic, even on a locked case.
        if (heldItem.is(ModItems.ANIMAL_ARMOR_DISPLAY_KEY.get())) {
            return useKeyOnCase(level, pos, player);
        }

        if (heldItem.isEmpty()) {
            // Lets the game fall back to useWithoutItem for an empty hand.
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }

        if (level.getBlockEntity(pos) instanceof ChickenGlassCaseBlockEntity glassCase) {
            if (glassCase.isLocked()) {
                // The refusal message is sent only from the server so the player does not see it
                // twice.
                if (!level.isClientSide()) {
                    glassCase.denyAccess(player);
                }
                return InteractionResult.SUCCESS;
            }

            // The client cannot resolve the display, because findLinkedDisplay returns null
            // outside a ServerLevel, so it reports SUCCESS here instead of the FAIL it would
            // otherwise get.
            if (level.isClientSide()) {
                return InteractionResult.SUCCESS;
            }
            
            ChickenArmorDisplayEntity display = findLinkedDisplay(level, glassCase);
            if (display == null) {
                return InteractionResult.FAIL;
            }

            // The display receives the case's block centre as the interaction point and the real
            // hand, and its result becomes this block's result.
            return display.interact(player, hand, Vec3.atCenterOf(pos));
        }

        // Reached when the position holds no case block entity.
        return InteractionResult.FAIL;
    }

    /**
     * On an unlocked case, the owner or a creative player locks it and becomes owner; a case
     * without an owner is claimed by whoever locks it. On a locked case, only the owner or a
     * creative player can unlock it. Unlocking keeps the stored owner.
     */
    private InteractionResult useKeyOnCase(Level level, BlockPos pos, Player player) {
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        if (!(level.getBlockEntity(pos) instanceof ChickenGlassCaseBlockEntity glassCase)) {
            return InteractionResult.FAIL;
        }

        if (!glassCase.isLocked()) {
            // Example: player B in survival uses the key on an unlocked case owned by A and gets
            // the not-owner message. If the case has no owner, B passes this check and becomes
            // owner.
            if (glassCase.getOwnerUuid() != null && !glassCase.mayBypassLock(player)) {
                player.sendSystemMessage(Component.translatable("message.animal_armor_displays.case_not_owner"));
                return InteractionResult.SUCCESS;
            }
            glassCase.setOwnerUuid(player.getUUID());
            glassCase.setLocked(true);
            player.sendSystemMessage(Component.translatable("message.animal_armor_displays.case_locked"));
            return InteractionResult.SUCCESS;
        }

        // A creative player can unlock any case, including one owned by someone else.
        if (glassCase.mayBypassLock(player)) {
            glassCase.setLocked(false);
            player.sendSystemMessage(Component.translatable("message.animal_armor_displays.case_unlocked"));
        } else {
            glassCase.denyAccess(player);
        }

        return InteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (level.getBlockEntity(pos) instanceof ChickenGlassCaseBlockEntity glassCase) {
            // A plain empty-hand click follows the same route as item use, always with the main
            // hand.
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
                
                ChickenArmorDisplayEntity display = findLinkedDisplay(level, glassCase);
                if (display == null) {
                    return InteractionResult.FAIL;
                }

                return display.interact(player, InteractionHand.MAIN_HAND, Vec3.atCenterOf(pos));
            }

            // Sneak-removal runs only on the server. Survival players are refused while the case
            // is locked, even the owner, so it must be unlocked first.
            if (level instanceof ServerLevel serverLevel) {
                if (glassCase.isLocked() && !player.getAbilities().instabuild) {
                    glassCase.denyAccess(player);
                    return InteractionResult.SUCCESS;
                }

                // For survival players on an unlocked case this requires a matching owner. A case
                // with no owner therefore cannot be sneak-removed in survival.
                if (!glassCase.mayBypassLock(player)) {
                    player.sendSystemMessage(Component.translatable("message.animal_armor_displays.case_not_owner"));
                    return InteractionResult.SUCCESS;
                }

                // The case item drops only for survival players.
                glassCase.dropAndRemove(serverLevel, !player.getAbilities().instabuild);
            }
            return InteractionResult.SUCCESS;
        }

        return InteractionResult.FAIL;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // No block model is drawn for this block.
        return RenderShape.INVISIBLE;
    }

    private ChickenArmorDisplayEntity findLinkedDisplay(Level level, ChickenGlassCaseBlockEntity glassCase) {
        // Returns null on the client, when no display is linked, or when the stored UUID no longer
        // resolves to a live display entity.
        if (!(level instanceof ServerLevel serverLevel) || glassCase.getLinkedDisplayUuid() == null) {
            return null;
        }

        Entity linkedEntity = serverLevel.getEntity(glassCase.getLinkedDisplayUuid());
        if (linkedEntity instanceof ChickenArmorDisplayEntity display && !display.isRemoved()) {
            return display;
        }

        return null;
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // Effects play only in survival. dropAndRemove is told not to drop an item, so any drop
        // must come from the normal block loot. It also clears the upper block before super runs.
        if (!level.isClientSide() && level instanceof ServerLevel serverLevel && level.getBlockEntity(pos) instanceof ChickenGlassCaseBlockEntity glassCase) {
            if (!player.getAbilities().instabuild) {
                playGlassBreakEffects(serverLevel, pos, state.getValue(FACING));
            }
            glassCase.dropAndRemove(serverLevel, false);
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        if (level.getBlockEntity(pos) instanceof ChickenGlassCaseBlockEntity glassCase
                && glassCase.isLocked()
                && !player.getAbilities().instabuild) {
            // Zero progress means the block never finishes breaking, so a locked case cannot be
            // mined in survival. Creative breaking is unaffected.
            return 0.0F;
        }

        return super.getDestroyProgress(state, player, level, pos);
    }

    @Override
    public void spawnDestroyByEntityParticles(Level level, Entity entity, BlockPos pos, BlockState state) {
    }

    public static void playGlassBreakEffects(ServerLevel level, BlockPos mainPos, Direction facing) {
        // The centre is shifted half a block toward FACING. Example: facing east (stepX 1, stepZ
        // 0) at x=10, z=4 gives x=11.0, z=4.5, y=base+0.625.
        double centerX = mainPos.getX() + 0.5D + facing.getStepX() * 0.5D;
        double centerY = mainPos.getY() + 0.625D;
        double centerZ = mainPos.getZ() + 0.5D + facing.getStepZ() * 0.5D;

        // A null player means the sound is sent to everyone nearby, including the breaker.
        level.playSound(null, centerX, centerY, centerZ,
                SoundEvents.GLASS_BREAK,
                SoundSource.BLOCKS,
                1.0F, 0.9F);

        // 35 black-stained-glass block particles, spread ±0.65/0.55/0.65 around the centre, speed
        // 0.08.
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
        if (level.getBlockEntity(pos) instanceof ChickenGlassCaseBlockEntity glassCase) {
            // Pick-block yields the case item matching the stored variant; without a block entity
            // it yields nothing.
            return new ItemStack(ModItems.getGlassCase(glassCase.getVariant()).get());
        }
        return ItemStack.EMPTY;
    }
}
