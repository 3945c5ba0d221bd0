/*
 * Keeps a wolf armor display as an entity. Its armor stack and wood variant live in synced entity
 * data, so clients can see both, and they are saved under "WolfArmor" and "WoodVariant". A
 * right-click goes to the pedestal handler first. Otherwise it can place a two-block glass case
 * linked to this entity by UUID, mount or swap armor, or take the armor out with an empty hand.
 * Survival hits that come close together count up to a break that drops the armor, the display
 * item and the case. Each hit also starts a ten-tick wobble, which the server sends to clients as
 * entity event 32. A creative hit removes the display at once without dropping the armor or the
 * display item.
 */
package com.quavizo.animalarmordisplays.entity;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.util.GeckoLibUtil;
import com.mojang.serialization.Codec;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.block.ModBlocks;
import com.quavizo.animalarmordisplays.block.SockelDisplays;
import com.quavizo.animalarmordisplays.block.WolfGlassCaseBlock;
import com.quavizo.animalarmordisplays.block.WolfGlassCaseBlockEntity;
import com.quavizo.animalarmordisplays.block.WolfGlassCaseExtensionBlock;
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
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/**
 * Display entity for wolf armor.
 *
 * <ul>
 *   <li>Stores the mounted wolf armor plus the wood variant.</li>
 *   <li>Four quick hits from a survival player break it with full drops.</li>
 *   <li>Right-click accepts a {@link GlassCaseItem} (spawns a glass case) or wolf armor (mounts it).</li>
 *   <li>Creative-mode breaks drop neither the display nor its armor.</li>
 * </ul>
 */
public class WolfArmorDisplayEntity extends Entity implements GeoEntity {
    /**
     * Items in this tag count as wolf armor, along with vanilla wolf armor and stacks that pass
     * the Pawrought check.
     */
    private static final TagKey<Item> CRITTER_WOLF_ARMOR =
            TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("critterarmory", "wolf_armor"));
    /**
     * An empty stack, which is the default, means no armor is mounted.
     */
    private static final EntityDataAccessor<ItemStack> DATA_WOLF_ARMOR =
            SynchedEntityData.defineId(WolfArmorDisplayEntity.class, EntityDataSerializers.ITEM_STACK);
    /**
     * The variant is stored as its int id and turned back into a WoodVariant through
     * WoodVariant.byId on every read.
     */
    private static final EntityDataAccessor<Integer> DATA_WOOD_VARIANT =
            SynchedEntityData.defineId(WolfArmorDisplayEntity.class, EntityDataSerializers.INT);

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * This holds the game time of the last survival hit. Starting at -100 means the first hit is
     * always more than 20 ticks later. Neither hit field is saved, so an unfinished sequence of
     * hits starts over after a reload.
     */
    private long lastHitTime = -100L;
    private int hitCount = 0;
    /**
     * This counts down the remaining wobble ticks. It is set to 10 by a server hit and by event 32
     * on clients, and tick lowers it by one each tick.
     */
    private int wobbleTicks = 0;

    public WolfArmorDisplayEntity(EntityType<? extends WolfArmorDisplayEntity> type, Level level) {
        super(type, level);
    }

    public ItemStack getWolfArmor() {
        return this.entityData.get(DATA_WOLF_ARMOR);
    }

    public void setWolfArmor(ItemStack stack) {
        this.entityData.set(DATA_WOLF_ARMOR, stack);
    }

    public WoodVariant getWoodVariant() {
        return WoodVariant.byId(this.entityData.get(DATA_WOOD_VARIANT));
    }

    public void setWoodVariant(WoodVariant variant) {
        this.entityData.set(DATA_WOOD_VARIANT, variant.getId());
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) { /* static geometry */ }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return this.geoCache; }

    @Override
    public boolean isPickable() { return true; }

    @Override
    public boolean isAttackable() { return true; }

    @Override
    public boolean isPushable() { return false; }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_WOLF_ARMOR, ItemStack.EMPTY);
        // A new display starts with no armor and the oak variant.
        builder.define(DATA_WOOD_VARIANT, WoodVariant.OAK.getId());
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 hitPos) {
        // The pedestal handler gets the first say. Any non-null result ends the interaction, and
        // null falls through to the display's own handling.
        InteractionResult pedestal = SockelDisplays.interact(this, player, hand);
        if (pedestal != null) {
            return pedestal;
        }
        ItemStack held = player.getItemInHand(hand);
        ItemStack existing = this.getWolfArmor();
        // A case counts only if it sits at this entity's own block position and is linked to this
        // entity's UUID.
        WolfGlassCaseBlockEntity glassCase = this.findGlassCase();

        // ── Glass case item: spawn a multi-block case ──────────────────────
        if (held.getItem() instanceof GlassCaseItem caseItem) {
            BlockPos casePos = this.blockPosition();
            // The main case block takes the display's position, and the extension goes one block
            // further in the direction of the entity's yaw. For example, a yaw of 0 gives south,
            // so the extension is placed at z+1.
            Direction facing = Direction.fromYRot(this.getYRot());
            BlockPos extPos = casePos.relative(facing);
            // Placement fails if a linked case already exists or if either target block is not
            // empty.
            if (glassCase != null || !this.level().isEmptyBlock(casePos) || !this.level().isEmptyBlock(extPos)) {
                return InteractionResult.FAIL;
            }
            // The client only reports success, and the server does the block changes.
            if (this.level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }
            // UPDATE_ALL updates neighbours and sends the change to clients.
            boolean mainPlaced = this.level().setBlock(casePos, ModBlocks.WOLF_GLASS_CASE.get().defaultBlockState()
                    .setValue(WolfGlassCaseBlock.FACING, facing), Block.UPDATE_ALL);
            if (!mainPlaced) return InteractionResult.FAIL;
            boolean extPlaced = this.level().setBlock(extPos,
                    ModBlocks.WOLF_GLASS_CASE_EXTENSION.get().defaultBlockState()
                            .setValue(WolfGlassCaseExtensionBlock.FACING, facing),
                    Block.UPDATE_ALL);
            // If the extension can't be placed, the main block is removed again so no half case is
            // left behind.
            if (!extPlaced) {
                this.level().removeBlock(casePos, false);
                return InteractionResult.FAIL;
            }
            // The new block entity is given the case variant, the link to this display and the
            // placing player as owner. The item is used up only outside creative mode. If no
            // matching block entity appears, both blocks are removed.
            if (this.level().getBlockEntity(casePos) instanceof WolfGlassCaseBlockEntity be) {
                be.setVariant(caseItem.getVariant());
                be.setLinkedDisplayUuid(this.getUUID());
                be.setOwnerUuid(player.getUUID());
                if (!player.getAbilities().instabuild) {
                    held.shrink(1);
                }
                return InteractionResult.SUCCESS;
            }
            this.level().removeBlock(extPos, false);
            this.level().removeBlock(casePos, false);
            return InteractionResult.FAIL;
        }

        // ── Locked case ────────────────────────────────────────────────────
        if (glassCase != null && glassCase.isLocked()) {
            if (!this.level().isClientSide()) glassCase.denyAccess(player);
            return InteractionResult.SUCCESS;
        }

        // ── Wolf armor item: mount or swap ─────────────────────────────────
        boolean wolfArmor = held.is(Items.WOLF_ARMOR)
                || held.is(CRITTER_WOLF_ARMOR)
                || DisplayArmorCompatibility.isPawroughtArmor(held, "wolf");
        if (wolfArmor) {
            if (this.level().isClientSide()) return InteractionResult.SUCCESS;
            // Only one item of the held stack is mounted, as a separate copy.
            ItemStack mounted = held.copyWithCount(1);
            if (existing.isEmpty()) {
                this.setWolfArmor(mounted);
                if (!player.getAbilities().instabuild) held.shrink(1);
                return InteractionResult.SUCCESS;
            }
            // The old armor is copied before it is overwritten. In creative mode the held stack is
            // kept and the replaced armor is not given back.
            ItemStack displaced = existing.copy();
            this.setWolfArmor(mounted);
            if (!player.getAbilities().instabuild) {
                held.shrink(1);
                // If the player's inventory has no room, the item is dropped at the player
                // instead.
                if (!player.addItem(displaced)) {
                    player.drop(displaced, false, Prediction.SERVER_ONLY);
                }
            }
            return InteractionResult.SUCCESS;
        }

        // ── Empty hand: extract armor ──────────────────────────────────────
        if (held.isEmpty() && !existing.isEmpty()) {
            if (this.level().isClientSide()) return InteractionResult.SUCCESS;
            ItemStack extracted = existing.copy();
            this.setWolfArmor(ItemStack.EMPTY);
            if (!player.addItem(extracted)) {
                player.drop(extracted, false, Prediction.SERVER_ONLY);
            }
            return InteractionResult.SUCCESS;
        }

        return InteractionResult.PASS;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // A missing armor key loads as empty, and a missing variant key loads as oak.
        ItemStack saved = input.read("WolfArmor", ItemStack.CODEC).orElse(ItemStack.EMPTY);
        this.setWolfArmor(saved);
        int savedWoodVariant = input.read("WoodVariant", Codec.INT).orElse(WoodVariant.OAK.getId());
        this.setWoodVariant(WoodVariant.byId(savedWoodVariant));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        ItemStack armor = this.getWolfArmor();
        // Empty armor is left out of the save, which matches the empty default when it is loaded.
        if (!armor.isEmpty()) {
            output.store("WolfArmor", ItemStack.CODEC, armor);
        }
        output.store("WoodVariant", Codec.INT, this.getWoodVariant().getId());
    }

    @Override
    public void tick() {
        super.tick();
        if (this.wobbleTicks > 0) {
            this.wobbleTicks--;
        }
    }

    /**
     * This returns true exactly while the wobble countdown is above zero.
     */
    public boolean isFullyFrozen() {
        return this.wobbleTicks > 0;
    }

    @Override
    public void handleEntityEvent(byte eventId) {
        // Event 32 restarts the wobble here on clients. Every other event id goes to the default
        // handling.
        if (eventId == 32) {
            this.wobbleTicks = 10;
            return;
        }
        super.handleEntityEvent(eventId);
    }

    @Override
    public ItemStack getPickResult() {
        // The pick result is the display item for the current wood variant only, without its
        // armor.
        return new ItemStack(ModItems.getWolfDisplay(this.getWoodVariant()).get());
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // A locked pedestal ignores all damage except hits from a creative player.
        if (SockelDisplays.locked(this) && !(source.getEntity() instanceof Player player && player.getAbilities().instabuild)) {
            return false;
        }
        // Only damage whose source entity is a player has any effect. Any other damage returns
        // false and changes nothing.
        if (source.getEntity() instanceof Player player) {
            WolfGlassCaseBlockEntity glassCase = this.findGlassCase();
            if (glassCase != null && glassCase.isLocked() && !player.getAbilities().instabuild) {
                glassCase.denyAccess(player);
                return false;
            }
            // A creative hit removes the case and the display at once. It passes false to the case
            // removal and drops neither the armor nor the display item.
            if (player.getAbilities().instabuild) {
                if (glassCase != null) glassCase.dropAndRemove(level, false);
                ArmorDisplayEffects.playBreakEffects(level, this, this.getWoodVariant());
                SockelDisplays.removed(this);
                this.discard();
                return true;
            }
            long now = level.getGameTime();
            // A gap of more than 20 ticks resets the count. For example, hits at ticks 100, 110,
            // 125 and 140 break the display on the fourth hit. Hits at 100 and 125 leave the count
            // at 1, because the 25-tick gap resets it.
            if (now - this.lastHitTime > 20L) this.hitCount = 0;
            this.lastHitTime = now;
            this.hitCount++;
            this.wobbleTicks = 10;
            level.broadcastEntityEvent(this, (byte) 32);
            // The first three hits in a sequence only play the hit sound.
            if (this.hitCount < 4) {
                ArmorDisplayEffects.playHitSound(level, this);
                return true;
            }
            ItemStack armor = this.getWolfArmor();
            // A copy of the armor is dropped so that the dropped item entity does not share the
            // stack held in synced data.
            if (!armor.isEmpty()) this.dropItem(level, armor.copy());
            this.dropItem(level, new ItemStack(ModItems.getWolfDisplay(this.getWoodVariant()).get()));
            if (glassCase != null) glassCase.dropAndRemove(level, true);
            ArmorDisplayEffects.playBreakEffects(level, this, this.getWoodVariant());
            SockelDisplays.removed(this);
            this.discard();
            return true;
        }
        return false;
    }

    private WolfGlassCaseBlockEntity findGlassCase() {
        if (this.level().getBlockEntity(this.blockPosition()) instanceof WolfGlassCaseBlockEntity be
                && be.isLinkedTo(this.getUUID())) {
            return be;
        }
        return null;
    }

    private void dropItem(ServerLevel level, ItemStack stack) {
        // Dropped items spawn 0.25 blocks above the entity's position.
        ItemEntity item = new ItemEntity(level, this.getX(), this.getY() + 0.25, this.getZ(), stack);
        level.addFreshEntity(item);
    }
}
