/*
 * Makes an invisible block, 20 pixels tall, that serves as a lockable glass case for a pig armor
 * display entity. Its PigGlassCaseBlockEntity stores the lock flag, the owner UUID, the linked
 * display UUID and the variant. Clicks on the case are checked against the lock first. On the
 * server they are then passed to the linked display entity, which is looked up by UUID. Breaking
 * the case also removes the extension block in the facing direction, and a locked case cannot be
 * mined outside creative mode.
 */
package com.quavizo.animalarmordisplays.block;

import com.quavizo.animalarmordisplays.entity.PigArmorDisplayEntity;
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

public final class PigGlassCaseBlock extends Block implements EntityBlock {
    /**
     * The facing selects which neighbour holds the extension block, and it shifts the centre of
     * the break effects toward that side.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    /**
     * Block.box works in pixels out of 16, so a Y range of 0 to 20 rises a quarter block above the
     * block's top; the same box is used for outline and collision.
     */
    private static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 20, 16);

    public PigGlassCaseBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Without this default, a fresh state would have no fixed facing. NORTH applies until a
        // state with another value is set.
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each case gets its own block entity, which holds all of its lock, owner, link and
        // variant data.
        return new PigGlassCaseBlockEntity(pos, state);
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
    protected InteractionResult useItemOn(ItemStack heldItem, BlockState state, Level level,
                                          BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // The key toggles the lock. An unlocked case is locked by a player passing mayBypassLock,
        // or by anyone when it has no owner, and that player becomes the owner. On a locked case
        // only a player passing mayBypassLock can unlock it. The client
        // returns SUCCESS without predicting, and the server decides.
        if (heldItem.is(ModItems.ANIMAL_ARMOR_DISPLAY_KEY.get())) {
            if (level.isClientSide()) return InteractionResult.SUCCESS;
            // If no case entity sits at this position, the key does nothing and the click fails.
            if (!(level.getBlockEntity(pos) instanceof PigGlassCaseBlockEntity glassCase)) return InteractionResult.FAIL;

            if (!glassCase.isLocked()) {
                if (glassCase.getOwnerUuid() != null && !glassCase.mayBypassLock(player)) {
                    player.sendSystemMessage(Component.translatable("message.animal_armor_displays.case_not_owner"));
                    return InteractionResult.SUCCESS;
                }
                // The owner is rewritten each time the case is locked. A non-owner who passes
                // mayBypassLock therefore becomes the new owner.
                glassCase.setOwnerUuid(player.getUUID());
                glassCase.setLocked(true);
                player.sendSystemMessage(Component.translatable("message.animal_armor_displays.case_locked"));
            } else {
                if (glassCase.mayBypassLock(player)) {
                    glassCase.setLocked(false);
                    player.sendSystemMessage(Component.translatable("message.animal_armor_displays.case_unlocked"));
                } else {
                    glassCase.denyAccess(player);
                }
            }
            return InteractionResult.SUCCESS;
        }

        // TRY_WITH_EMPTY_HAND makes the game fall through to useWithoutItem, so empty-hand clicks
        // are handled there.
        if (heldItem.isEmpty()) return InteractionResult.TRY_WITH_EMPTY_HAND;

        if (!(level.getBlockEntity(pos) instanceof PigGlassCaseBlockEntity glassCase)) return InteractionResult.FAIL;

        // The lock check runs on both sides so the client does not go on to forward the click, but
        // the denial is sent only from the server so the player gets it once.
        if (glassCase.isLocked()) {
            if (!level.isClientSide()) glassCase.denyAccess(player);
            return InteractionResult.SUCCESS;
        }

        // The client stops here because findLinkedDisplay needs a ServerLevel and would return
        // null anyway.
        if (level.isClientSide()) return InteractionResult.SUCCESS;

        PigArmorDisplayEntity display = findLinkedDisplay(level, glassCase);
        if (display == null) return InteractionResult.FAIL;

        // The held hand and the block centre are passed to the display, so the interaction goes to
        // the display entity rather than to the block.
        return display.interact(player, hand, Vec3.atCenterOf(pos));
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!(level.getBlockEntity(pos) instanceof PigGlassCaseBlockEntity glassCase)) return InteractionResult.FAIL;

        // Sneaking with an empty hand removes the case. A locked case stops every non-creative
        // player, owners included, so a survival owner has to unlock it with the key first. A
        // creative player skips the lock check but must still pass mayBypassLock.
        if (player.isShiftKeyDown()) {
            if (!(level instanceof ServerLevel serverLevel)) return InteractionResult.SUCCESS;
            if (glassCase.isLocked() && !player.getAbilities().instabuild) {
                glassCase.denyAccess(player);
                return InteractionResult.SUCCESS;
            }
            if (!glassCase.mayBypassLock(player)) {
                player.sendSystemMessage(Component.translatable("message.animal_armor_displays.case_not_owner"));
                return InteractionResult.SUCCESS;
            }
            // Drops the case item only for non-creative players.
            glassCase.dropAndRemove(serverLevel, !player.getAbilities().instabuild);
            return InteractionResult.SUCCESS;
        }

        if (glassCase.isLocked()) {
            if (!level.isClientSide()) glassCase.denyAccess(player);
            return InteractionResult.SUCCESS;
        }

        if (level.isClientSide()) return InteractionResult.SUCCESS;

        PigArmorDisplayEntity display = findLinkedDisplay(level, glassCase);
        if (display == null) return InteractionResult.FAIL;

        // With no item involved, the main hand is passed as the interacting hand.
        return display.interact(player, InteractionHand.MAIN_HAND, Vec3.atCenterOf(pos));
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // The standard block renderer draws no model for this block.
        return RenderShape.INVISIBLE;
    }

    /**
     * Returns null on the client, when no display is linked, when no entity with that UUID is
     * found, or when the entity is of another type or already removed.
     */
    private PigArmorDisplayEntity findLinkedDisplay(Level level, PigGlassCaseBlockEntity glassCase) {
        if (!(level instanceof ServerLevel serverLevel)) return null;
        if (glassCase.getLinkedDisplayUuid() == null) return null;
        Entity linkedEntity = serverLevel.getEntity(glassCase.getLinkedDisplayUuid());
        if (linkedEntity instanceof PigArmorDisplayEntity display && !display.isRemoved()) return display;
        return null;
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // Only the server removes the extension and plays effects. Creative breaks skip the glass
        // sound and particles but still remove the extension.
        if (!level.isClientSide()) {
            Direction facing = state.getValue(FACING);
            if (!player.getAbilities().instabuild) {
                if (level instanceof ServerLevel serverLevel) {
                    playGlassBreakEffects(serverLevel, pos, facing);
                }
            }
            BlockPos extensionPos = pos.relative(facing);
            // The block type is checked first, so an unrelated block in that spot is left
            // untouched.
            if (level.getBlockState(extensionPos).getBlock() == ModBlocks.PIG_GLASS_CASE_EXTENSION.get()) {
                level.removeBlock(extensionPos, false);
            }
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        // For a locked case, a progress of 0 means mining never completes outside creative mode.
        // Creative players fall through to the normal progress.
        if (level.getBlockEntity(pos) instanceof PigGlassCaseBlockEntity glassCase) {
            if (glassCase.isLocked() && !player.getAbilities().instabuild) {
                return 0.0F;
            }
        }
        return super.getDestroyProgress(state, player, level, pos);
    }

    public void spawnDestroyByEntityParticles(Level level, Entity entity, BlockPos pos, BlockState state) {
        // Custom glass break sounds and particles are handled in playerWillDestroy.
    }

    public static void playGlassBreakEffects(ServerLevel level, BlockPos mainPos, Direction facing) {
        // The centre moves half a block toward the facing. Facing EAST (step X = 1) gives centerX
        // = x + 1.0, the border with the extension block; facing NORTH (step Z = -1) gives centerZ
        // = z + 0.0. Y sits 0.625 above the base.
        double centerX = mainPos.getX() + 0.5 + facing.getStepX() * 0.5;
        double centerY = mainPos.getY() + 0.625;
        double centerZ = mainPos.getZ() + 0.5 + facing.getStepZ() * 0.5;

        level.playSound(
            null,
            centerX,
            centerY,
            centerZ,
            SoundEvents.GLASS_BREAK,
            SoundSource.BLOCKS,
            1.0f,
            0.9f
        );

        // Sends 35 black stained glass block particles, spread by 0.65, 0.55 and 0.65 on the three
        // axes, with a speed of 0.08.
        level.sendParticles(
            new BlockParticleOption(ParticleTypes.BLOCK, Blocks.STAINED_GLASS.pick(DyeColor.BLACK).defaultBlockState()),
            centerX,
            centerY,
            centerZ,
            35,
            0.65,
            0.55,
            0.65,
            0.08
        );
    }

    @Override
    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
        if (level.getBlockEntity(pos) instanceof PigGlassCaseBlockEntity glassCase) {
            // Pick-block returns the glass case item for the stored variant, or an empty stack if
            // there is no case entity.
            return new ItemStack(ModItems.getGlassCase(glassCase.getVariant()).get());
        }
        return ItemStack.EMPTY;
    }
}
