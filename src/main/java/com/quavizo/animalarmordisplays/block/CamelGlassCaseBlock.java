/*
 * A tall glass case block with a horizontal facing for a camel armor display. It draws no model
 * itself and keeps its lock, owner and display link in CamelGlassCaseBlockEntity. Player clicks go
 * either to lock handling or to the linked CamelArmorDisplayEntity. The display key toggles the
 * lock; any other item or an empty hand is passed to the display while the case is unlocked, and
 * sneaking with an empty hand picks the whole case up. Locked cases cannot be mined by
 * non-creative players, and both breaking and picking up call dropAndRemove to clear the case's
 * other blocks.
 */
package com.quavizo.animalarmordisplays.block;

import com.quavizo.animalarmordisplays.entity.CamelArmorDisplayEntity;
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

public final class CamelGlassCaseBlock extends Block implements EntityBlock {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * The box is 50 pixels tall, about three and an eighth blocks, so the selection and collision
     * from this one block cover the stacked upper parts too.
     */
    private static final VoxelShape SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 50.0D, 16.0D);

    public CamelGlassCaseBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default facing is north; FACING has to be registered in createBlockStateDefinition
        // for setValue here to be valid.
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CamelGlassCaseBlockEntity(pos, state);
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
        // Any held item other than the key is handled as a click on the display. An empty hand
        // returns TRY_WITH_EMPTY_HAND, so the game moves on to useWithoutItem.
        if (!heldItem.is(ModItems.ANIMAL_ARMOR_DISPLAY_KEY.get())) {
            if (heldItem.isEmpty()) {
                return InteractionResult.TRY_WITH_EMPTY_HAND;
            }
            if (!(level.getBlockEntity(pos) instanceof CamelGlassCaseBlockEntity glassCase)) {
                return InteractionResult.FAIL;
            }
            if (glassCase.isLocked()) {
                if (!level.isClientSide()) {
                    glassCase.denyAccess(player);
                }
                return InteractionResult.SUCCESS;
            }
            // The client returns SUCCESS early because findLinkedDisplay resolves entities only on
            // a ServerLevel, so the real interaction runs on the server.
            if (level.isClientSide()) {
                return InteractionResult.SUCCESS;
            }

            CamelArmorDisplayEntity display = findLinkedDisplay(level, glassCase);
            if (display == null) {
                return InteractionResult.FAIL;
            }

            // The case's center is passed as the interaction position on the display.
            return display.interact(player, hand, Vec3.atCenterOf(pos));
        }

        // Key handling also runs only on the server; the client just reports success.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        if (!(level.getBlockEntity(pos) instanceof CamelGlassCaseBlockEntity glassCase)) {
            return InteractionResult.FAIL;
        }

        // Using the key on an unlocked case locks it for its owner or a creative player, who then
        // becomes the owner. A case without an owner is claimed by whoever locks it.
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

        // Only the owner or a creative player can unlock. ownerUuid stays set after unlocking.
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
        if (!(level.getBlockEntity(pos) instanceof CamelGlassCaseBlockEntity glassCase)) {
            return InteractionResult.FAIL;
        }

        // Without sneaking, an unlocked case forwards the empty-hand click to the display through
        // the main hand, the same way useItemOn does.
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

            CamelArmorDisplayEntity display = findLinkedDisplay(level, glassCase);
            if (display == null) {
                return InteractionResult.FAIL;
            }

            return display.interact(player, InteractionHand.MAIN_HAND, Vec3.atCenterOf(pos));
        }

        // Sneaking picks the case up. A locked case needs a creative player, and an unlocked one
        // still needs mayBypassLock, so a case with no owner can only be picked up in creative.
        // Survival pickups drop the case item; creative pickups drop nothing.
        if (level instanceof ServerLevel serverLevel) {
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
        // On the client a sneaking click just reports success.
        return InteractionResult.SUCCESS;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // The block itself renders no model.
        return RenderShape.INVISIBLE;
    }

    /**
     * Returns null on the client, when no display is linked, or when the linked UUID does not
     * resolve to a live CamelArmorDisplayEntity in this level. Callers then answer FAIL.
     */
    private CamelArmorDisplayEntity findLinkedDisplay(Level level, CamelGlassCaseBlockEntity glassCase) {
        if (!(level instanceof ServerLevel serverLevel) || glassCase.getLinkedDisplayUuid() == null) {
            return null;
        }
        Entity linkedEntity = serverLevel.getEntity(glassCase.getLinkedDisplayUuid());
        if (linkedEntity instanceof CamelArmorDisplayEntity display && !display.isRemoved()) {
            return display;
        }
        return null;
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // Breaking removes the whole multi-block case through dropAndRemove without popping the
        // case item. Only non-creative players get the glass break sound and particles.
        if (!level.isClientSide() && level instanceof ServerLevel serverLevel && level.getBlockEntity(pos) instanceof CamelGlassCaseBlockEntity glassCase) {
            if (!player.getAbilities().instabuild) {
                playGlassBreakEffects(serverLevel, pos, state.getValue(FACING));
            }
            glassCase.dropAndRemove(serverLevel, false);
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        // Zero progress means a locked case can never be mined in survival; creative players and
        // unlocked cases use the normal rate.
        if (level.getBlockEntity(pos) instanceof CamelGlassCaseBlockEntity glassCase
            && glassCase.isLocked()
            && !player.getAbilities().instabuild) {
            return 0.0F;
        }
        return super.getDestroyProgress(state, player, level, pos);
    }

    public void spawnDestroyByEntityParticles(Level level, Entity entity, BlockPos pos, BlockState state) {
        // Intentionally empty; break effects are played from playerWillDestroy.
    }

    /**
     * Plays the sound and a burst of black stained glass particles centered half a block toward
     * the facing. For example, a main block at x=10 facing east (step X 1, step Z 0) gives centerX
     * 11.0 and centerZ at z+0.5, with the height raised 0.875.
     */
    public static void playGlassBreakEffects(ServerLevel level, BlockPos mainPos, Direction facing) {
        double centerX = mainPos.getX() + 0.5D + facing.getStepX() * 0.5D;
        double centerY = mainPos.getY() + 0.875D;
        double centerZ = mainPos.getZ() + 0.5D + facing.getStepZ() * 0.5D;

        level.playSound(null, centerX, centerY, centerZ, SoundEvents.GLASS_BREAK, SoundSource.BLOCKS, 1.0F, 0.9F);
        // Sends 35 particles spread 0.65 sideways and 0.8 vertically, with speed 0.08.
        level.sendParticles(
            new BlockParticleOption(ParticleTypes.BLOCK, Blocks.STAINED_GLASS.pick(DyeColor.BLACK).defaultBlockState()),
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

    @Override
    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
        // Pick-block gives the case item for the stored variant, and nothing when the block entity
        // is absent.
        if (level.getBlockEntity(pos) instanceof CamelGlassCaseBlockEntity glassCase) {
            return new ItemStack(ModItems.getGlassCase(glassCase.getVariant()).get());
        }
        return ItemStack.EMPTY;
    }
}
