/*
 * Represents a chicken armor display in the world as a GeckoLib-animated entity that holds one
 * armor item and a wood variant in synced entity data. Player interaction is checked in a fixed
 * order. First comes the sockel hook, then building a glass case over the display, then the lock
 * check on a linked case, then swapping in tagged or compatible chicken armor, and finally taking
 * the armor out with an empty hand. Survival players break it with four hits close together, which
 * drops the armor, the display item and any linked case, while creative players remove it in one
 * hit. Armor and variant are saved, but the hit counter and wobble timer live only in memory.
 */
package com.quavizo.animalarmordisplays.entity;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.util.GeckoLibUtil;
import com.mojang.serialization.Codec;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.block.ChickenGlassCaseBlock;
import com.quavizo.animalarmordisplays.block.ChickenGlassCaseBlockEntity;
import com.quavizo.animalarmordisplays.block.ChickenGlassCaseUpperBlock;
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

public class ChickenArmorDisplayEntity extends Entity implements GeoEntity {
    /**
     * Items in this tag can be mounted, and so can items accepted by the compatibility check in
     * interact. The tag lives under another mod's namespace.
     */
    private static final TagKey<Item> CHICKEN_ARMOR = TagKey.create(Registries.ITEM,
            Identifier.fromNamespaceAndPath("critterarmory", "chicken_armor"));
    /**
     * Synced so clients see the mounted armor. An empty stack means nothing is mounted.
     */
    private static final EntityDataAccessor<ItemStack> DATA_CHICKEN_ARMOR =
            SynchedEntityData.defineId(ChickenArmorDisplayEntity.class, EntityDataSerializers.ITEM_STACK);
    /**
     * Holds the variant's numeric id, which WoodVariant.byId turns back into a variant on read.
     */
    private static final EntityDataAccessor<Integer> DATA_WOOD_VARIANT =
            SynchedEntityData.defineId(ChickenArmorDisplayEntity.class, EntityDataSerializers.INT);

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Game time of the previous survival hit. Starting at -100 puts even a first hit at game time
     * 0 more than 20 ticks later, so the count always starts fresh.
     */
    private long lastHitTime = -100L;
    /**
     * Survival hits that are each at most 20 ticks after the one before. The fourth such hit
     * breaks the display.
     */
    private int hitCount = 0;
    /**
     * Ticks left in the hit wobble. It is set to 10 by hurtServer on the server and by event 32 on
     * clients, and tick counts it down on both.
     */
    private int wobbleTicks = 0;

    public ChickenArmorDisplayEntity(EntityType<? extends ChickenArmorDisplayEntity> entityType, Level level) {
        super(entityType, level);
    }

    public ItemStack getChickenArmor() {
        return entityData.get(DATA_CHICKEN_ARMOR);
    }

    public void setChickenArmor(ItemStack armor) {
        entityData.set(DATA_CHICKEN_ARMOR, armor);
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
        // While a linked glass case stands on the display's block, the entity itself cannot be
        // targeted.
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
        builder.define(DATA_CHICKEN_ARMOR, ItemStack.EMPTY);
        builder.define(DATA_WOOD_VARIANT, WoodVariant.OAK.getId());
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 interactionPosition) {
        // A non-null result from the sockel hook ends handling before any branch below runs.
        InteractionResult sockelResult = SockelDisplays.interact(this, player, hand);
        if (sockelResult != null) return sockelResult;

        ItemStack held = player.getItemInHand(hand);
        ItemStack currentArmor = getChickenArmor();
        ChickenGlassCaseBlockEntity linkedCase = findGlassCase();

        if (held.getItem() instanceof GlassCaseItem item) {
            BlockPos lowerPos = blockPosition();
            BlockPos upperPos = lowerPos.above();
            Direction facing = Direction.fromYRot(getYRot());

            // Fails if a linked case already exists or if the display's block or the one above it
            // is not empty, because the case fills both.
            if (linkedCase != null || !level().isEmptyBlock(lowerPos) || !level().isEmptyBlock(upperPos)) {
                return InteractionResult.FAIL;
            }
            // The client only reports success; blocks are placed on the server alone.
            if (level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }
            // The lower block goes first. If it fails, nothing has been placed yet, so there is
            // nothing to undo.
            boolean lowerPlaced = level().setBlock(lowerPos, ModBlocks.CHICKEN_GLASS_CASE.get().defaultBlockState()
                    .setValue(ChickenGlassCaseBlock.FACING, facing), Block.UPDATE_ALL);
            if (!lowerPlaced) {
                return InteractionResult.FAIL;
            }
            boolean upperPlaced = level().setBlock(upperPos, ModBlocks.CHICKEN_GLASS_CASE_UPPER.get().defaultBlockState()
                    .setValue(ChickenGlassCaseUpperBlock.FACING, facing)
                    .setValue(ChickenGlassCaseUpperBlock.PART, 0), Block.UPDATE_ALL);
            if (upperPlaced) {
                // The block entity takes the case item's variant, this display's UUID (the link
                // findGlassCase matches) and the placing player as owner.
                if (level().getBlockEntity(lowerPos) instanceof ChickenGlassCaseBlockEntity blockEntity) {
                    blockEntity.setVariant(item.getVariant());
                    blockEntity.setLinkedDisplayUuid(this.getUUID());
                    blockEntity.setOwnerUuid(player.getUUID());
                    if (!player.getAbilities().instabuild) {
                        held.shrink(1);
                    }
                    return InteractionResult.SUCCESS;
                }
                // Rollback: if the block entity is missing, both blocks are removed. If the upper
                // block failed, only the lower one is.
                level().removeBlock(upperPos, false);
            }
            level().removeBlock(lowerPos, false);
            return InteractionResult.FAIL;
        }

        // A locked linked case blocks every action below. Access is denied on the server only, but
        // both sides return success so no other handling runs.
        if (linkedCase != null && linkedCase.isLocked()) {
            if (!level().isClientSide()) {
                linkedCase.denyAccess(player);
            }
            return InteractionResult.SUCCESS;
        }

        if (held.is(CHICKEN_ARMOR) || DisplayArmorCompatibility.isPawroughtArmor(held, "chicken")) {
            if (level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }
            // Only one item is mounted even when the held stack is larger.
            ItemStack newArmor = held.copyWithCount(1);
            if (currentArmor.isEmpty()) {
                setChickenArmor(newArmor);
                if (!player.getAbilities().instabuild) {
                    held.shrink(1);
                }
                return InteractionResult.SUCCESS;
            }
            // Copied before setChickenArmor replaces the synced stack, so the player receives the
            // old item.
            ItemStack oldArmor = currentArmor.copy();
            setChickenArmor(newArmor);
            if (!player.getAbilities().instabuild) {
                held.shrink(1);
                // Goes to the inventory, or is dropped at the player if the inventory has no room.
                if (!player.addItem(oldArmor)) {
                    player.drop(oldArmor, false, Prediction.SERVER_ONLY);
                }
            }
            return InteractionResult.SUCCESS;
        }

        // An empty hand takes the armor back, and this also happens in creative mode.
        if (held.isEmpty() && !currentArmor.isEmpty()) {
            if (level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }
            ItemStack removedArmor = currentArmor.copy();
            setChickenArmor(ItemStack.EMPTY);
            if (!player.addItem(removedArmor)) {
                player.drop(removedArmor, false, Prediction.SERVER_ONLY);
            }
            return InteractionResult.SUCCESS;
        }

        return InteractionResult.PASS;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // A missing key reads as empty, which matches the save side skipping empty armor.
        ItemStack savedArmor = input.read("ChickenArmor", ItemStack.CODEC).orElse(ItemStack.EMPTY);
        setChickenArmor(savedArmor);
        int savedVariant = input.read("WoodVariant", Codec.INT).orElse(WoodVariant.OAK.getId());
        setWoodVariant(WoodVariant.byId(savedVariant));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        ItemStack currentArmor = getChickenArmor();
        // Empty armor is not written.
        if (!currentArmor.isEmpty()) {
            output.store("ChickenArmor", ItemStack.CODEC, currentArmor);
        }
        output.store("WoodVariant", Codec.INT, getWoodVariant().getId());
    }

    @Override
    public void tick() {
        super.tick();
        if (wobbleTicks > 0) {
            wobbleTicks--;
        }
    }

    /**
     * True for the 10 ticks after a hit, on whichever side set the wobble.
     */
    public boolean isFullyFrozen() {
        return wobbleTicks > 0;
    }

    // Event 32 starts the hit wobble on the client.
    @Override
    public void handleEntityEvent(byte id) {
        if (id == 32) {
            wobbleTicks = 10;
            return;
        }
        super.handleEntityEvent(id);
    }

    @Override
    public ItemStack getPickResult() {
        // Picking yields the display item for the same wood variant, without the armor.
        return new ItemStack(ModItems.getChickenDisplay(getWoodVariant()).get());
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource damageSource, float amount) {
        // A locked sockel ignores all damage unless it comes from a creative player.
        if (SockelDisplays.locked(this)
                && (!(damageSource.getEntity() instanceof Player player) || !player.getAbilities().instabuild)) {
            return false;
        }
        // Damage without a player as its source never affects the display.
        if (!(damageSource.getEntity() instanceof Player player)) {
            return false;
        }
        ChickenGlassCaseBlockEntity linkedCase = findGlassCase();
        if (linkedCase != null && linkedCase.isLocked() && !player.getAbilities().instabuild) {
            linkedCase.denyAccess(player);
            return false;
        }
        // Creative players remove the display at once. Nothing drops from the display itself, and
        // the linked case is removed with false rather than the true used on a survival break.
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
        // Example: hits at ticks 100, 110, 125 and 140 count 1, 2, 3 and 4, which breaks the
        // display. A gap of 21 ticks resets the count, so that hit counts as 1.
        if (now - lastHitTime > 20L) {
            hitCount = 0;
        }
        lastHitTime = now;
        hitCount++;
        wobbleTicks = 10;
        // Sends event 32 so clients start the same 10-tick wobble.
        level.broadcastEntityEvent(this, (byte) 32);

        // Hits one to three only play the hit sound. The return value is true, so the hit
        // registers without breaking anything.
        if (hitCount < 4) {
            ArmorDisplayEffects.playHitSound(level, this);
            return true;
        }

        ItemStack currentArmor = getChickenArmor();
        if (!currentArmor.isEmpty()) {
            // A copy is dropped because discard follows and the entity's own stack goes with it.
            dropItem(level, currentArmor.copy());
        }
        dropItem(level, new ItemStack(ModItems.getChickenDisplay(getWoodVariant()).get()));
        if (linkedCase != null) {
            linkedCase.dropAndRemove(level, true);
        }
        ArmorDisplayEffects.playBreakEffects(level, this, getWoodVariant());
        SockelDisplays.removed(this);
        discard();
        return true;
    }

    private ChickenGlassCaseBlockEntity findGlassCase() {
        // Looks only at the block entity on the display's own block. A case linked to another
        // display's UUID does not count.
        return level().getBlockEntity(blockPosition()) instanceof ChickenGlassCaseBlockEntity blockEntity
                && blockEntity.isLinkedTo(this.getUUID())
                ? blockEntity : null;
    }

    private void dropItem(ServerLevel level, ItemStack stack) {
        // Spawns the item a quarter block above the display's feet.
        ItemEntity itemEntity = new ItemEntity(level, getX(), getY() + 0.25, getZ(), stack);
        level.addFreshEntity(itemEntity);
    }
}
