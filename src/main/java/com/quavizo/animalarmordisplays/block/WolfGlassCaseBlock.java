/*
 * Implements a horizontally facing display case whose state (lock, owner, linked display entity,
 * variant) lives in a WolfGlassCaseBlockEntity. A key item toggles the lock, and the first player
 * to lock an ownerless case becomes its owner. On the server, any other item or a plain empty-hand
 * click on an unlocked case is forwarded to the linked WolfArmorDisplayEntity. A sneaking
 * empty-hand click removes the case through the block entity. A locked case cannot be mined
 * outside creative mode, and breaking the case also removes the extension block in front of it.
 */
package com.quavizo.animalarmordisplays.block;

import com.quavizo.animalarmordisplays.entity.WolfArmorDisplayEntity;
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

public final class WolfGlassCaseBlock extends Block implements EntityBlock {
    /**
     * Besides the block state, this direction locates the extension block one step in front of the
     * case and shifts the centre of the glass-break effects toward it.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * Full width and 20 pixels tall, so the case is 1.25 blocks high, and the same box serves as
     * both outline and collision.
     */
    private static final VoxelShape SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 20.0D, 16.0D);

    public WolfGlassCaseBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new WolfGlassCaseBlockEntity(pos, state);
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
        if (!heldItem.is(ModItems.ANIMAL_ARMOR_DISPLAY_KEY.get())) {
            if (heldItem.isEmpty()) {
                // Lets the game go on to useWithoutItem, so empty-hand clicks are handled there
                // rather than in this branch.
                return InteractionResult.TRY_WITH_EMPTY_HAND;
            }

            if (!(level.getBlockEntity(pos) instanceof WolfGlassCaseBlockEntity glassCase)) {
                return InteractionResult.FAIL;
            }

            if (glassCase.isLocked()) {
                // The denial runs only on the server so the player gets a single response, while
                // the client still returns SUCCESS.
                if (!level.isClientSide()) {
                    glassCase.denyAccess(player);
                }
                return InteractionResult.SUCCESS;
            }

            // The client stops here because findLinkedDisplay only resolves entities in a
            // ServerLevel.
            if (level.isClientSide()) {
                return InteractionResult.SUCCESS;
            }

            WolfArmorDisplayEntity display = this.findLinkedDisplay(level, glassCase);
            if (display == null) {
                return InteractionResult.FAIL;
            }

            // Using an item on the case acts as using it on the display entity, with the block
            // centre passed as the hit location.
            return display.interact(player, hand, Vec3.atCenterOf(pos));
        }

        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        // From here on the held item is the key, and only the server changes lock state.
        if (!(level.getBlockEntity(pos) instanceof WolfGlassCaseBlockEntity glassCase)) {
            return InteractionResult.FAIL;
        }

        // A key on an unlocked case locks it for its owner or a creative player, who becomes the
        // owner. A case without an owner is claimed by whoever locks it.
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

        // Unlocking leaves the owner UUID set, so a later relock by a player who fails
        // mayBypassLock is refused by the owner check above.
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
        if (!(level.getBlockEntity(pos) instanceof WolfGlassCaseBlockEntity glassCase)) {
            return InteractionResult.FAIL;
        }

        // A plain empty-hand click mirrors the non-key item path, but always uses the main hand.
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

            WolfArmorDisplayEntity display = this.findLinkedDisplay(level, glassCase);
            if (display == null) {
                return InteractionResult.FAIL;
            }

            return display.interact(player, InteractionHand.MAIN_HAND, Vec3.atCenterOf(pos));
        }

        // Removal happens only on the server, and the client falls through to SUCCESS.
        if (level instanceof ServerLevel serverLevel) {
            // A creative player gets past a locked case here but must still pass mayBypassLock
            // below.
            if (glassCase.isLocked() && !player.getAbilities().instabuild) {
                glassCase.denyAccess(player);
                return InteractionResult.SUCCESS;
            }

            if (!glassCase.mayBypassLock(player)) {
                player.sendSystemMessage(Component.translatable("message.animal_armor_displays.case_not_owner"));
                return InteractionResult.SUCCESS;
            }

            // The second argument is true only outside creative mode, so survival removal asks for
            // drops and creative removal does not.
            glassCase.dropAndRemove(serverLevel, !player.getAbilities().instabuild);
        }

        return InteractionResult.SUCCESS;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    /**
     * Returns null on the client, when no display is linked, or when the UUID resolves to nothing,
     * to another entity type, or to a removed entity.
     */
    private WolfArmorDisplayEntity findLinkedDisplay(Level level, WolfGlassCaseBlockEntity glassCase) {
        if (!(level instanceof ServerLevel serverLevel) || glassCase.getLinkedDisplayUuid() == null) {
            return null;
        }

        Entity linkedEntity = serverLevel.getEntity(glassCase.getLinkedDisplayUuid());
        if (linkedEntity instanceof WolfArmorDisplayEntity display && !display.isRemoved()) {
            return display;
        }
        return null;
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.isClientSide()) {
            Direction facing = state.getValue(FACING);
            // Break effects play only for non-creative players, but the extension below is removed
            // in both modes.
            if (!player.getAbilities().instabuild && level instanceof ServerLevel serverLevel) {
                playGlassBreakEffects(serverLevel, pos, facing);
            }

            BlockPos extensionPos = pos.relative(facing);
            // The block type is checked so that an unrelated block in front of the case is never
            // removed.
            if (level.getBlockState(extensionPos).getBlock() == ModBlocks.WOLF_GLASS_CASE_EXTENSION.get()) {
                level.removeBlock(extensionPos, false);
            }
        }

        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        // A destroy progress of 0 means a non-creative player can never finish mining a locked
        // case, while creative players get the normal value.
        if (level.getBlockEntity(pos) instanceof WolfGlassCaseBlockEntity glassCase
            && glassCase.isLocked()
            && !player.getAbilities().instabuild) {
            return 0.0f;
        }

        return super.getDestroyProgress(state, player, level, pos);
    }

    @Override
    public void spawnDestroyByEntityParticles(Level level, Entity entity, BlockPos pos, BlockState state) {
        // Keep destruction mechanics, but do not spawn extra break particles.
    }

    /**
     * Centres the effects half a block toward the facing side. For a case at x=10 facing east
     * (step X = 1, step Z = 0), X is 10 + 0.5 + 0.5 = 11.0, which is the face shared with the
     * extension, and Z is the block centre. Y is 0.625 above the base. The call plays a
     * glass-break sound at pitch 0.9 and sends 35 black stained-glass particles, spread 0.65, 0.55
     * and 0.65 and moving at speed 0.08. Being public and static, it needs only a ServerLevel, a
     * position and a facing.
     */
    public static void playGlassBreakEffects(ServerLevel level, BlockPos mainPos, Direction facing) {
        double centerX = mainPos.getX() + 0.5D + facing.getStepX() * 0.5D;
        double centerY = mainPos.getY() + 0.625D;
        double centerZ = mainPos.getZ() + 0.5D + facing.getStepZ() * 0.5D;
        level.playSound(null, centerX, centerY, centerZ, SoundEvents.GLASS_BREAK, SoundSource.BLOCKS, 1.0f, 0.90f);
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
        if (level.getBlockEntity(pos) instanceof WolfGlassCaseBlockEntity glassCase) {
            // The pick-block item follows the stored variant, so each variant returns its own case
            // item. Without the block entity the result is an empty stack.
            return new ItemStack(ModItems.getGlassCase(glassCase.getVariant()).get());
        }
        return ItemStack.EMPTY;
    }
}
