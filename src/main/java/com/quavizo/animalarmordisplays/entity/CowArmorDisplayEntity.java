/*
 * Represents a cow armor display as a GeckoLib-animated entity whose armor item and wood variant
 * are kept in synced entity data. Interaction tries, in order, the sockel hook, building a
 * three-block glass case along the display's facing, the lock check of a linked case, mounting
 * tagged or compatible cow armor, and removing armor with an empty hand. Survival breaking needs
 * four hits with no gap of more than 20 ticks and drops the armor, the display item and any linked
 * case; a creative player removes it with one hit. Only armor and variant reach save data; hit
 * counting and wobble are in-memory state.
 */
package com.quavizo.animalarmordisplays.entity;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.util.GeckoLibUtil;
import com.mojang.serialization.Codec;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.block.CowGlassCaseBlock;
import com.quavizo.animalarmordisplays.block.CowGlassCaseBlockEntity;
import com.quavizo.animalarmordisplays.block.CowGlassCaseExtensionBlock;
import com.quavizo.animalarmordisplays.block.ModBlocks;
import com.quavizo.animalarmordisplays.block.SockelDisplays;
import com.quavizo.animalarmordisplays.compat.DisplayArmorCompatibility;
import com.quavizo.animalarmordisplays.item.GlassCaseItem;
import com.quavizo.animalarmordisplays.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public class CowArmorDisplayEntity extends Entity implements GeoEntity {
    /**
     * Items in this tag, or items the compatibility check in interact accepts for "cow", can be
     * mounted.
     */
    private static final TagKey<Item> COW_ARMOR = TagKey.create(Registries.ITEM,
            Identifier.fromNamespaceAndPath("critterarmory", "cow_armor"));
    /**
     * Synced entity data, so clients render whatever stack the server sets. The empty stack means
     * no armor.
     */
    private static final EntityDataAccessor<ItemStack> DATA_COW_ARMOR =
            SynchedEntityData.defineId(CowArmorDisplayEntity.class, EntityDataSerializers.ITEM_STACK);
    /**
     * Holds the variant's id. getWoodVariant converts it back through WoodVariant.byId.
     */
    private static final EntityDataAccessor<Integer> DATA_WOOD_VARIANT =
            SynchedEntityData.defineId(CowArmorDisplayEntity.class, EntityDataSerializers.INT);

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Time of the previous survival hit. The -100 start makes any first hit, even at game time 0,
     * fall outside the 20-tick window.
     */
    private long lastHitTime = -100L;
    /**
     * Number of survival hits in a row, each within 20 ticks of the last. Reaching four breaks the
     * display.
     */
    private int hitCount = 0;
    /**
     * Wobble countdown in ticks. It is started at 10 by a server hit or by event 32 on clients,
     * and lowered once per tick.
     */
    private int wobbleTicks = 0;

    public CowArmorDisplayEntity(EntityType<? extends CowArmorDisplayEntity> entityType, Level level) {
        super(entityType, level);
    }

    public ItemStack getCowArmor() {
        return entityData.get(DATA_COW_ARMOR);
    }

    public void setCowArmor(ItemStack armor) {
        entityData.set(DATA_COW_ARMOR, armor);
    }

    public WoodVariant getWoodVariant() {
        return WoodVariant.byId(entityData.get(DATA_WOOD_VARIANT));
    }

    public void setWoodVariant(WoodVariant variant) {
        entityData.set(DATA_WOOD_VARIANT, variant.getId());
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return geoCache;
    }

    @Override
    public boolean isPickable() {
        // Not targetable while its linked case occupies the same block.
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

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_COW_ARMOR, ItemStack.EMPTY);
        builder.define(DATA_WOOD_VARIANT, WoodVariant.OAK.getId());
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 interactionPosition) {
        // The sockel hook runs first, and any non-null result is returned as is.
        InteractionResult sockelResult = SockelDisplays.interact(this, player, hand);
        if (sockelResult != null) return sockelResult;

        ItemStack held = player.getItemInHand(hand);
        ItemStack currentArmor = getCowArmor();
        CowGlassCaseBlockEntity linkedCase = findGlassCase();

        if (held.getItem() instanceof GlassCaseItem item) {
            BlockPos main = blockPosition();
            // Front and back are one block ahead and behind along the yaw's horizontal direction.
            // Facing north puts front one block north and back one block south of main.
            Direction facing = Direction.fromYRot(getYRot());
            BlockPos front = main.relative(facing);
            BlockPos back = main.relative(facing.getOpposite());

            // All three cells must be empty and no linked case may exist yet, otherwise nothing is
            // placed.
            if (linkedCase != null || !level().isEmptyBlock(main) || !level().isEmptyBlock(front) || !level().isEmptyBlock(back)) {
                return InteractionResult.FAIL;
            }
            // The client only predicts success; the server does the placement.
            if (level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }
            boolean mainPlaced = level().setBlock(main, ModBlocks.COW_GLASS_CASE.get().defaultBlockState()
                    .setValue(CowGlassCaseBlock.FACING, facing), Block.UPDATE_ALL);
            if (!mainPlaced) {
                return InteractionResult.FAIL;
            }
            // Each failed placement removes what was already placed, so a partial case never stays
            // behind.
            boolean hiddenFrontPlaced = level().setBlock(front, ModBlocks.COW_GLASS_CASE_EXTENSION.get().defaultBlockState()
                    .setValue(CowGlassCaseExtensionBlock.FACING, facing)
                    .setValue(CowGlassCaseExtensionBlock.FRONT, true), Block.UPDATE_ALL);
            if (!hiddenFrontPlaced) {
                level().removeBlock(main, false);
                return InteractionResult.FAIL;
            }
            boolean hiddenBackPlaced = level().setBlock(back, ModBlocks.COW_GLASS_CASE_EXTENSION.get().defaultBlockState()
                    .setValue(CowGlassCaseExtensionBlock.FACING, facing)
                    .setValue(CowGlassCaseExtensionBlock.FRONT, false), Block.UPDATE_ALL);
            if (!hiddenBackPlaced) {
                level().removeBlock(front, false);
                level().removeBlock(main, false);
                return InteractionResult.FAIL;
            }
            // Links the case to this display's UUID so findGlassCase finds it, and records the
            // variant and owner. The held case item is used up only outside creative.
            if (level().getBlockEntity(main) instanceof CowGlassCaseBlockEntity blockEntity) {
                blockEntity.setVariant(item.getVariant());
                blockEntity.setLinkedDisplayUuid(this.getUUID());
                blockEntity.setOwnerUuid(player.getUUID());
                if (!player.getAbilities().instabuild) {
                    held.shrink(1);
                }
                return InteractionResult.SUCCESS;
            }
            // Without the expected block entity, all three blocks are removed again.
            level().removeBlock(front, false);
            level().removeBlock(back, false);
            level().removeBlock(main, false);
            return InteractionResult.FAIL;
        }

        // A locked linked case stops armor changes. The denial runs on the server only, and both
        // sides return success.
        if (linkedCase != null && linkedCase.isLocked()) {
            if (!level().isClientSide()) {
                linkedCase.denyAccess(player);
            }
            return InteractionResult.SUCCESS;
        }

        if (held.is(COW_ARMOR) || DisplayArmorCompatibility.isPawroughtArmor(held, "cow")) {
            if (level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }
            // One item is taken from the held stack whatever its size.
            ItemStack newArmor = held.copyWithCount(1);
            if (currentArmor.isEmpty()) {
                setCowArmor(newArmor);
                if (!player.getAbilities().instabuild) {
                    held.shrink(1);
                }
                return InteractionResult.SUCCESS;
            }
            // The old armor is copied before the synced value changes, so it can still be handed
            // back.
            ItemStack oldArmor = currentArmor.copy();
            setCowArmor(newArmor);
            if (!player.getAbilities().instabuild) {
                held.shrink(1);
                // A full inventory makes the old armor drop at the player instead.
                if (!player.addItem(oldArmor)) {
                    player.drop(oldArmor, false, Prediction.SERVER_ONLY);
                }
            }
            return InteractionResult.SUCCESS;
        }

        // An empty hand takes the armor out, in creative mode as well.
        if (held.isEmpty() && !currentArmor.isEmpty()) {
            if (level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }
            ItemStack removedArmor = currentArmor.copy();
            setCowArmor(ItemStack.EMPTY);
            if (!player.addItem(removedArmor)) {
                player.drop(removedArmor, false, Prediction.SERVER_ONLY);
            }
            return InteractionResult.SUCCESS;
        }

        // Any other item leaves the interaction to other handlers.
        return InteractionResult.PASS;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // An absent key gives the empty stack, the same state addAdditionalSaveData skips writing.
        ItemStack savedArmor = input.read("CowArmor", ItemStack.CODEC).orElse(ItemStack.EMPTY);
        setCowArmor(savedArmor);
        // An absent variant falls back to OAK, matching the synced default.
        int savedVariant = input.read("WoodVariant", Codec.INT).orElse(WoodVariant.OAK.getId());
        setWoodVariant(WoodVariant.byId(savedVariant));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        ItemStack currentArmor = getCowArmor();
        // Empty armor is not written.
        if (!currentArmor.isEmpty()) {
            output.store("CowArmor", ItemStack.CODEC, currentArmor);
        }
        output.store("WoodVariant", Codec.INT, getWoodVariant().getId());
    }

    @Override
    public void tick() {
        super.tick();
        // Counts the wobble down on both server and client.
        if (wobbleTicks > 0) {
            wobbleTicks--;
        }
    }

    /**
     * True during the 10 ticks after a hit.
     */
    public boolean isFullyFrozen() {
        return wobbleTicks > 0;
    }

    // Event 32 starts the hit wobble on the client.
    @Override
    public void handleEntityEvent(byte id) {
        // Consumed here without reaching the superclass handler.
        if (id == 32) {
            wobbleTicks = 10;
            return;
        }
        super.handleEntityEvent(id);
    }

    @Override
    public ItemStack getPickResult() {
        // The pick result is the display item for this wood variant.
        return new ItemStack(ModItems.getCowDisplay(getWoodVariant()).get());
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource damageSource, float amount) {
        // A locked sockel blocks damage except from a creative player.
        if (SockelDisplays.locked(this)
                && (!(damageSource.getEntity() instanceof Player player) || !player.getAbilities().instabuild)) {
            return false;
        }
        // Damage that has no player source is refused.
        if (!(damageSource.getEntity() instanceof Player player)) {
            return false;
        }
        CowGlassCaseBlockEntity linkedCase = findGlassCase();
        // Non-creative players cannot hurt a display whose linked case is locked; they get the
        // denial instead.
        if (linkedCase != null && linkedCase.isLocked() && !player.getAbilities().instabuild) {
            linkedCase.denyAccess(player);
            return false;
        }
        // Creative removal: the case goes with a false flag, no display item or armor drops, and
        // effects still play.
        if (player.getAbilities().instabuild) {
            if (linkedCase != null) {
                linkedCase.dropAndRemove(level, false);
            }
            ArmorDisplayEffects.playBreakEffects(level, this, getWoodVariant());
            SockelDisplays.removed(this);
            discard();
            return true;
        }

        long now = level.getGameTime();
        // A hit more than 20 ticks after the previous one starts a new count. With hits at ticks
        // 0, 15, 30 and 45 the fourth breaks the display, but a hit at 70 after 45 counts as 1
        // again.
        if (now - lastHitTime > 20L) {
            hitCount = 0;
        }
        lastHitTime = now;
        hitCount++;
        wobbleTicks = 10;
        // Event 32 lets clients start their own wobble.
        level.broadcastEntityEvent(this, (byte) 32);

        // Below four hits the display only sounds and wobbles.
        if (hitCount < 4) {
            ArmorDisplayEffects.playHitSound(level, this);
            return true;
        }

        // The armor is dropped first, then the display item, then the linked case is removed with
        // a true flag.
        ItemStack currentArmor = getCowArmor();
        if (!currentArmor.isEmpty()) {
            dropItem(level, currentArmor.copy());
        }
        dropItem(level, new ItemStack(ModItems.getCowDisplay(getWoodVariant()).get()));
        if (linkedCase != null) {
            linkedCase.dropAndRemove(level, true);
        }
        ArmorDisplayEffects.playBreakEffects(level, this, getWoodVariant());
        // The sockel is told about the removal before the entity is discarded.
        SockelDisplays.removed(this);
        discard();
        return true;
    }

    private CowGlassCaseBlockEntity findGlassCase() {
        // Only a case block entity on the display's own block that is linked to this UUID is
        // returned. Anything else gives null.
        return level().getBlockEntity(blockPosition()) instanceof CowGlassCaseBlockEntity blockEntity
                && blockEntity.isLinkedTo(this.getUUID())
                ? blockEntity : null;
    }

    private void dropItem(ServerLevel level, ItemStack stack) {
        // Each drop spawns 0.25 above the display's position as a new item entity.
        ItemEntity itemEntity = new ItemEntity(level, getX(), getY() + 0.25, getZ(), stack);
        level.addFreshEntity(itemEntity);
    }
}
