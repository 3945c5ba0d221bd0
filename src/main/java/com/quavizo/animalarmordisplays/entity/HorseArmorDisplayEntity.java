/*
 * A placeable display entity that keeps one horse armor and one saddle, both synced to clients
 * together with a wood variant, and that can be enclosed by a nine-block glass case. Right-clicks
 * go through interact, which first offers the click to SockelDisplays, then builds a case, refuses
 * access when a linked case is locked, or moves items in and out. Player hits go through
 * hurtServer, which counts quick hits and broadcasts a wobble that tick counts down. On the fourth
 * quick hit it drops the contents and removes the entity and any linked case. The case link is
 * looked up again by findGlassCase on each call rather than kept in a field.
 */
package com.quavizo.animalarmordisplays.entity;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.util.GeckoLibUtil;
import com.mojang.serialization.Codec;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.block.HorseGlassCaseBlock;
import com.quavizo.animalarmordisplays.block.HorseGlassCaseBlockEntity;
import com.quavizo.animalarmordisplays.block.HorseGlassCaseExtensionBlock;
import com.quavizo.animalarmordisplays.block.HorseGlassCaseUpperBlock;
import com.quavizo.animalarmordisplays.block.ModBlocks;
import com.quavizo.animalarmordisplays.block.SockelDisplays;
import com.quavizo.animalarmordisplays.item.GlassCaseItem;
import com.quavizo.animalarmordisplays.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public class HorseArmorDisplayEntity extends Entity implements GeoEntity {

    /**
     * Synced to clients; empty when no armor is on display.
     */
    private static final EntityDataAccessor<ItemStack> DATA_HORSE_ARMOR =
            SynchedEntityData.defineId(HorseArmorDisplayEntity.class, EntityDataSerializers.ITEM_STACK);
    /**
     * Holds the variant's integer id rather than the enum; getWoodVariant maps it back through
     * WoodVariant.byId.
     */
    private static final EntityDataAccessor<Integer> DATA_WOOD_VARIANT =
            SynchedEntityData.defineId(HorseArmorDisplayEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<ItemStack> DATA_HORSE_SADDLE =
            SynchedEntityData.defineId(HorseArmorDisplayEntity.class, EntityDataSerializers.ITEM_STACK);

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Game time of the previous player hit; starting at -100 makes the first hit always begin a
     * fresh series.
     */
    private long lastHitTime = -100L;
    /**
     * Hits in the current series; the fourth hit within the 20-tick window breaks the display.
     */
    private int hitCount = 0;
    /**
     * Counts down once per tick; set to 10 on each hit, on the server directly and on clients
     * through entity event 32.
     */
    private int wobbleTicks = 0;

    public HorseArmorDisplayEntity(EntityType<? extends HorseArmorDisplayEntity> entityType, Level level) {
        super(entityType, level);
    }

    public ItemStack getHorseSaddle() {
        return this.entityData.get(DATA_HORSE_SADDLE);
    }

    public void setHorseSaddle(ItemStack saddle) {
        this.entityData.set(DATA_HORSE_SADDLE, saddle);
    }

    public ItemStack getHorseArmor() {
        return this.entityData.get(DATA_HORSE_ARMOR);
    }

    public void setHorseArmor(ItemStack armor) {
        this.entityData.set(DATA_HORSE_ARMOR, armor);
    }

    public WoodVariant getWoodVariant() {
        return WoodVariant.byId(this.entityData.get(DATA_WOOD_VARIANT));
    }

    public void setWoodVariant(WoodVariant variant) {
        this.entityData.set(DATA_WOOD_VARIANT, variant.getId());
    }

    /**
     * Registers no animation controllers; GeoEntity still needs the cache returned below.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    /**
     * Not pickable while a linked glass case stands at this block, so the entity can't be targeted
     * by the crosshair while encased.
     */
    @Override
    public boolean isPickable() {
        return this.findGlassCase() == null;
    }

    @Override
    public boolean isAttackable() {
        return true;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    /**
     * New entities start with no armor, no saddle and the OAK variant; readAdditionalSaveData
     * overwrites these when loading.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_HORSE_ARMOR, ItemStack.EMPTY);
        builder.define(DATA_WOOD_VARIANT, WoodVariant.OAK.getId());
        builder.define(DATA_HORSE_SADDLE, ItemStack.EMPTY);
    }

    /**
     * Branches are tried in a fixed order: pedestal handler, glass-case item, locked case, saddle,
     * horse armor, then empty-hand removal. With both items stored, an empty-hand click returns
     * the saddle first and the armor on the next click.
     */
    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 interactionPosition) {
        InteractionResult pedestalResult = SockelDisplays.interact(this, player, hand);
        // A non-null result means SockelDisplays handled the click; null falls through to this
        // entity's own handling.
        if (pedestalResult != null) return pedestalResult;
        ItemStack heldItem = player.getItemInHand(hand);
        ItemStack storedArmor = this.getHorseArmor();
        ItemStack storedSaddle = this.getHorseSaddle();
        HorseGlassCaseBlockEntity glassCase = this.findGlassCase();

        if (heldItem.getItem() instanceof GlassCaseItem caseItem) {
            // The case is laid out along the entity's facing: a centre block at the entity, one
            // extension in front, one behind, and two upper blocks above each of those three.
            // Example: yaw 0 gives SOUTH, so front is z+1 and back is z-1.
            BlockPos casePos = this.blockPosition();
            Direction facing = Direction.fromYRot(this.getYRot());
            BlockPos frontPos = casePos.relative(facing);
            BlockPos backPos = casePos.relative(facing.getOpposite());

            BlockPos[] lowerPositions = {casePos, frontPos, backPos};
            // PART value for the upper blocks above the centre, front and back column, in that
            // order.
            int[] parts = {0, 1, 2};

            // A case already linked to this display blocks placing a second one.
            if (glassCase != null) {
                return InteractionResult.FAIL;
            }

            // All nine positions must be air before anything is placed, otherwise the item is
            // refused without touching the world.
            for (BlockPos lowerPos : lowerPositions) {
                if (!this.level().isEmptyBlock(lowerPos)) {
                    return InteractionResult.FAIL;
                }
                for (int upperLevel = 1; upperLevel <= 2; upperLevel++) {
                    if (!this.level().isEmptyBlock(lowerPos.above(upperLevel))) {
                        return InteractionResult.FAIL;
                    }
                }
            }

            // Clients stop after the checks and report success; only the server places blocks.
            if (this.level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }

            // UPDATE_ALL both updates neighbours and sends the change to clients.
            boolean mainPlaced = this.level().setBlock(casePos,
                    ModBlocks.HORSE_GLASS_CASE.get().defaultBlockState()
                            .setValue(HorseGlassCaseBlock.FACING, facing),
                    Block.UPDATE_ALL);
            // Each later failure removes the blocks already placed, so no partial case is left
            // behind.
            if (!mainPlaced) {
                return InteractionResult.FAIL;
            }

            boolean frontPlaced = this.level().setBlock(frontPos,
                    ModBlocks.HORSE_GLASS_CASE_EXTENSION.get().defaultBlockState()
                            .setValue(HorseGlassCaseExtensionBlock.FACING, facing)
                            .setValue(HorseGlassCaseExtensionBlock.FRONT, true),
                    Block.UPDATE_ALL);
            if (!frontPlaced) {
                this.level().removeBlock(casePos, false);
                return InteractionResult.FAIL;
            }

            boolean backPlaced = this.level().setBlock(backPos,
                    ModBlocks.HORSE_GLASS_CASE_EXTENSION.get().defaultBlockState()
                            .setValue(HorseGlassCaseExtensionBlock.FACING, facing)
                            .setValue(HorseGlassCaseExtensionBlock.FRONT, false),
                    Block.UPDATE_ALL);
            if (!backPlaced) {
                this.level().removeBlock(frontPos, false);
                this.level().removeBlock(casePos, false);
                return InteractionResult.FAIL;
            }

            // Stops at the first failed upper block; the cleanup below removes only positions that
            // hold an upper case block, so other blocks there are left alone.
            boolean upperBlocksPlaced = true;
            for (int positionIndex = 0; positionIndex < lowerPositions.length; positionIndex++) {
                BlockPos lowerPos = lowerPositions[positionIndex];
                int part = parts[positionIndex];
                for (int upperLevel = 1; upperLevel <= 2; upperLevel++) {
                    boolean placed = this.level().setBlock(lowerPos.above(upperLevel),
                            ModBlocks.HORSE_GLASS_CASE_UPPER.get().defaultBlockState()
                                    .setValue(HorseGlassCaseUpperBlock.FACING, facing)
                                    .setValue(HorseGlassCaseUpperBlock.PART, part)
                                    .setValue(HorseGlassCaseUpperBlock.LEVEL, upperLevel),
                            Block.UPDATE_ALL);
                    if (!placed) {
                        upperBlocksPlaced = false;
                        break;
                    }
                }
                if (!upperBlocksPlaced) {
                    break;
                }
            }

            if (!upperBlocksPlaced) {
                for (BlockPos lowerPos : lowerPositions) {
                    for (int upperLevel = 1; upperLevel <= 2; upperLevel++) {
                        BlockPos upperPos = lowerPos.above(upperLevel);
                        if (this.level().getBlockState(upperPos).getBlock() == ModBlocks.HORSE_GLASS_CASE_UPPER.get()) {
                            this.level().removeBlock(upperPos, false);
                        }
                    }
                }
                this.level().removeBlock(frontPos, false);
                this.level().removeBlock(backPos, false);
                this.level().removeBlock(casePos, false);
                return InteractionResult.FAIL;
            }

            // The block entity comes with the centre block. It takes the case variant from the
            // held item, links back to this display by UUID (the link findGlassCase checks) and
            // records the placing player as owner.
            if (this.level().getBlockEntity(casePos) instanceof HorseGlassCaseBlockEntity blockEntity) {
                blockEntity.setVariant(caseItem.getVariant());
                blockEntity.setLinkedDisplayUuid(this.getUUID());
                blockEntity.setOwnerUuid(player.getUUID());

                // Creative players keep the case item.
                if (!player.getAbilities().instabuild) {
                    heldItem.shrink(1);
                }

                return InteractionResult.SUCCESS;
            }

            // Without the expected block entity, the whole case is torn down the same way as after
            // a failed placement.
            for (BlockPos lowerPos : lowerPositions) {
                for (int upperLevel = 1; upperLevel <= 2; upperLevel++) {
                    BlockPos upperPos = lowerPos.above(upperLevel);
                    if (this.level().getBlockState(upperPos).getBlock() == ModBlocks.HORSE_GLASS_CASE_UPPER.get()) {
                        this.level().removeBlock(upperPos, false);
                    }
                }
            }
            this.level().removeBlock(frontPos, false);
            this.level().removeBlock(backPos, false);
            this.level().removeBlock(casePos, false);
            return InteractionResult.FAIL;
        }

        // With a locked linked case, every other interaction is refused; only the server notifies
        // the player, and both sides return SUCCESS.
        if (glassCase != null && glassCase.isLocked()) {
            if (!this.level().isClientSide()) {
                glassCase.denyAccess(player);
            }
            return InteractionResult.SUCCESS;
        }

        // The client reports success before the occupied-saddle check, which only the server
        // performs.
        if (heldItem.is(Items.SADDLE)) {
            if (this.level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }
            if (!storedSaddle.isEmpty()) {
                return InteractionResult.FAIL;
            }

            // Only one saddle is taken from the held stack; a second saddle is refused while one
            // is stored.
            this.setHorseSaddle(heldItem.copyWithCount(1));
            if (!player.getAbilities().instabuild) {
                heldItem.shrink(1);
            }
            return InteractionResult.SUCCESS;
        }

        if (this.isHorseArmor(heldItem)) {
            if (this.level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }

            // Any horse armor replaces the stored piece. In survival the old piece goes to the
            // player's inventory, or is dropped at the player when it doesn't fit. In creative the
            // held stack stays whole and the old piece is not handed back.
            ItemStack armorToInsert = heldItem.copyWithCount(1);
            if (storedArmor.isEmpty()) {
                this.setHorseArmor(armorToInsert);
                if (!player.getAbilities().instabuild) {
                    heldItem.shrink(1);
                }
            } else {
                // Copied before setHorseArmor replaces the synced value, so the stack handed back
                // is a separate object.
                ItemStack previousArmor = storedArmor.copy();
                this.setHorseArmor(armorToInsert);
                if (!player.getAbilities().instabuild) {
                    heldItem.shrink(1);
                    if (!player.addItem(previousArmor)) {
                        player.drop(previousArmor, false, Prediction.SERVER_ONLY);
                    }
                }
            }
            return InteractionResult.SUCCESS;
        }

        // With an empty hand the saddle comes out first; the armor comes out only once the saddle
        // slot is empty.
        if (heldItem.isEmpty() && !storedSaddle.isEmpty()) {
            if (this.level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }

            ItemStack saddleToReturn = storedSaddle.copy();
            this.setHorseSaddle(ItemStack.EMPTY);
            if (!player.addItem(saddleToReturn)) {
                player.drop(saddleToReturn, false, Prediction.SERVER_ONLY);
            }
            return InteractionResult.SUCCESS;
        }

        if (heldItem.isEmpty() && !storedArmor.isEmpty()) {
            if (this.level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }

            ItemStack armorToReturn = storedArmor.copy();
            this.setHorseArmor(ItemStack.EMPTY);
            if (!player.addItem(armorToReturn)) {
                player.drop(armorToReturn, false, Prediction.SERVER_ONLY);
            }
            return InteractionResult.SUCCESS;
        }

        // Reached with a non-matching item in hand, or with an empty hand when nothing is stored.
        return InteractionResult.PASS;
    }

    /**
     * Matches by registry path, so any item whose id path contains horse_armor counts, e.g.
     * iron_horse_armor.
     */
    private boolean isHorseArmor(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        String itemPath = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        return itemPath.contains("horse_armor");
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // Missing keys load as empty stacks, matching addAdditionalSaveData, which leaves out
        // empty ones.
        ItemStack savedArmor = input.read("HorseArmor", ItemStack.CODEC).orElse(ItemStack.EMPTY);
        this.setHorseArmor(savedArmor);

        ItemStack savedSaddle = input.read("HorseSaddle", ItemStack.CODEC).orElse(ItemStack.EMPTY);
        this.setHorseSaddle(savedSaddle);

        // A missing variant loads as OAK.
        int savedWoodVariant = input.read("WoodVariant", Codec.INT).orElse(WoodVariant.OAK.getId());
        this.setWoodVariant(WoodVariant.byId(savedWoodVariant));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        ItemStack storedArmor = this.getHorseArmor();
        if (!storedArmor.isEmpty()) {
            output.store("HorseArmor", ItemStack.CODEC, storedArmor);
        }

        ItemStack storedSaddle = this.getHorseSaddle();
        if (!storedSaddle.isEmpty()) {
            output.store("HorseSaddle", ItemStack.CODEC, storedSaddle);
        }

        output.store("WoodVariant", Codec.INT, this.getWoodVariant().getId());
    }

    @Override
    public void tick() {
        super.tick();

        // Runs on both sides, so the wobble ends 10 ticks after the last hit everywhere.
        if (this.wobbleTicks > 0) {
            this.wobbleTicks--;
        }
    }

    /**
     * True while the hit wobble is still counting down.
     */
    public boolean isFullyFrozen() {
        return this.wobbleTicks > 0;
    }

    @Override
    public void handleEntityEvent(byte eventId) {
        // Event 32 is broadcast by hurtServer to start the hit wobble on clients
        if (eventId == 32) {
            // Same duration that hurtServer sets on the server.
            this.wobbleTicks = 10;
            return;
        }

        super.handleEntityEvent(eventId);
    }

    @Override
    public ItemStack getPickResult() {
        // Pick-block gives the display item for this wood variant.
        return new ItemStack(ModItems.getHorseDisplay(this.getWoodVariant()).get());
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource damageSource, float amount) {
        // While SockelDisplays reports this entity locked, only damage from a creative player gets
        // through.
        if (SockelDisplays.locked(this) && !(damageSource.getEntity() instanceof Player player && player.getAbilities().instabuild)) return false;
        if (damageSource.getEntity() instanceof Player player) {
            HorseGlassCaseBlockEntity glassCase = this.findGlassCase();
            // A locked linked case stops survival players; creative players fall through and break
            // the display.
            if (glassCase != null && glassCase.isLocked()) {
                if (!player.getAbilities().instabuild) {
                    glassCase.denyAccess(player);
                    return false;
                }
            }

            // Creative breaks at once: the case is removed with the false flag, and neither the
            // stored items nor the display item are dropped.
            if (player.getAbilities().instabuild) {
                if (glassCase != null) {
                    glassCase.dropAndRemove(level, false);
                }
                ArmorDisplayEffects.playBreakEffects(level, this, this.getWoodVariant());
                SockelDisplays.removed(this);
                this.discard();
                return true;
            }

            // A gap of more than 20 ticks starts a new series. Example: hits at ticks 100, 110,
            // 125 and 140 give counts 1 to 4 and break on the fourth; a hit at 150 after one at
            // 125 resets the count to 1.
            long currentTime = level.getGameTime();
            if (currentTime - this.lastHitTime > 20L) {
                this.hitCount = 0;
            }
            this.lastHitTime = currentTime;
            this.hitCount++;

            // The server sets its own wobble and broadcasts event 32 so clients set theirs.
            this.wobbleTicks = 10;
            level.broadcastEntityEvent(this, (byte) 32);

            // Hits one to three only play the hit sound and leave the entity in place.
            if (this.hitCount < 4) {
                ArmorDisplayEffects.playHitSound(level, this);
                return true;
            }

            // Stored items are copied and dropped, then the display item, then the case is removed
            // with the true flag.
            ItemStack storedSaddle = this.getHorseSaddle();
            if (!storedSaddle.isEmpty()) {
                this.dropItem(level, storedSaddle.copy());
            }
            ItemStack storedArmor = this.getHorseArmor();
            if (!storedArmor.isEmpty()) {
                this.dropItem(level, storedArmor.copy());
            }
            if (!player.getAbilities().instabuild) {
                this.dropItem(level, new ItemStack(ModItems.getHorseDisplay(this.getWoodVariant()).get()));
            }

            if (glassCase != null) {
                glassCase.dropAndRemove(level, true);
            }

            ArmorDisplayEffects.playBreakEffects(level, this, this.getWoodVariant());
            SockelDisplays.removed(this);
            this.discard();
            return true;
        }

        // Damage without a player source is ignored.
        return false;
    }

    /**
     * Checks only the block entity at the entity's own position and requires it to be linked to
     * this UUID, so an unrelated case there is ignored.
     */
    private HorseGlassCaseBlockEntity findGlassCase() {
        if (this.level().getBlockEntity(this.blockPosition()) instanceof HorseGlassCaseBlockEntity glassCase
                && glassCase.isLinkedTo(this.getUUID())) {
            return glassCase;
        }
        return null;
    }

    /**
     * Spawns a loose item a quarter block above the entity's position.
     */
    private void dropItem(ServerLevel level, ItemStack stack) {
        ItemEntity droppedItem = new ItemEntity(
                level, this.getX(), this.getY() + 0.25, this.getZ(), stack);
        level.addFreshEntity(droppedItem);
    }
}
