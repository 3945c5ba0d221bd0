/*
 * A display entity that holds one sheep armor item and a wood variant. Both live in synced entity
 * data, so clients can render them, and they are saved under "SheepArmor" and "WoodVariant".
 * Right-clicks go first to the pedestal handler; after that, a held glass case item builds a
 * four-block case around the entity, armor items are inserted or swapped, and an empty hand takes
 * stored armor back. Player damage removes the entity at once in creative; otherwise it counts
 * quick hits, wobbles on each one and breaks on the fourth, dropping its contents. A case counts
 * as linked only when the block entity at the entity's own position names this entity's UUID.
 */
package com.quavizo.animalarmordisplays.entity;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.util.GeckoLibUtil;
import com.mojang.serialization.Codec;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.block.ModBlocks;
import com.quavizo.animalarmordisplays.block.SheepGlassCaseBlock;
import com.quavizo.animalarmordisplays.block.SheepGlassCaseBlockEntity;
import com.quavizo.animalarmordisplays.block.SheepGlassCaseExtensionBlock;
import com.quavizo.animalarmordisplays.block.SheepGlassCaseUpperBlock;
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

public class SheepArmorDisplayEntity extends Entity implements GeoEntity {
    /**
     * Held items in this tag, or items the compatibility check accepts for "sheep", are the only
     * ones inserted as armor.
     */
    private static final TagKey<Item> SHEEP_ARMOR =
        TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("critterarmory", "sheep_armor"));
    /**
     * Defaults to an empty stack in defineSynchedData, so a new display shows no armor.
     */
    private static final EntityDataAccessor<ItemStack> DATA_SHEEP_ARMOR =
        SynchedEntityData.defineId(SheepArmorDisplayEntity.class, EntityDataSerializers.ITEM_STACK);
    /**
     * Holds the variant's integer id rather than the enum; getWoodVariant maps it back through
     * WoodVariant.byId.
     */
    private static final EntityDataAccessor<Integer> DATA_WOOD_VARIANT =
        SynchedEntityData.defineId(SheepArmorDisplayEntity.class, EntityDataSerializers.INT);

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Starting at -100 means the first hit at any non-negative game time is more than 20 ticks
     * later, so the count starts fresh.
     */
    private long lastHitTime = -100L;
    private int hitCount = 0;
    /**
     * Set to 10 by the server on a hit and by clients through entity event 32, then counted down
     * by one each tick on both sides.
     */
    private int wobbleTicks = 0;

    public SheepArmorDisplayEntity(EntityType<? extends SheepArmorDisplayEntity> entityType, Level level) {
        super(entityType, level);
    }

    public ItemStack getSheepArmor() {
        return this.entityData.get(DATA_SHEEP_ARMOR);
    }

    public void setSheepArmor(ItemStack stack) {
        this.entityData.set(DATA_SHEEP_ARMOR, stack);
    }

    public WoodVariant getWoodVariant() {
        return WoodVariant.byId(this.entityData.get(DATA_WOOD_VARIANT));
    }

    public void setWoodVariant(WoodVariant variant) {
        this.entityData.set(DATA_WOOD_VARIANT, variant.getId());
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    @Override
    public boolean isPickable() {
        // While a linked case exists, the entity is not a cursor target.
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
        builder.define(DATA_SHEEP_ARMOR, ItemStack.EMPTY);
        builder.define(DATA_WOOD_VARIANT, WoodVariant.OAK.getId());
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 interactionPosition) {
        // A non-null pedestal result ends the interaction before any case or armor handling.
        InteractionResult pedestalResult = SockelDisplays.interact(this, player, hand);
        if (pedestalResult != null) {
            return pedestalResult;
        }

        ItemStack heldItem = player.getItemInHand(hand);
        ItemStack storedArmor = this.getSheepArmor();
        SheepGlassCaseBlockEntity glassCase = this.findGlassCase();

        // This branch always returns SUCCESS or FAIL, so a held case item never reaches the armor
        // code below.
        if (heldItem.getItem() instanceof GlassCaseItem caseItem) {
            BlockPos casePos = this.blockPosition();
            // The extension goes one block in the facing direction; for example, a yaw of 0 gives
            // SOUTH, so the extension sits at z+1.
            Direction facing = Direction.fromYRot(this.getYRot());
            BlockPos extensionPos = casePos.relative(facing);
            BlockPos mainUpperPos = casePos.above();
            BlockPos extensionUpperPos = extensionPos.above();

            // casePos is the entity's own block, so that block, the extension block and both
            // blocks above them must all be air, and no linked case may exist.
            if (glassCase == null
                && level().isEmptyBlock(casePos)
                && level().isEmptyBlock(extensionPos)
                && level().isEmptyBlock(mainUpperPos)
                && level().isEmptyBlock(extensionUpperPos)) {
                // The client only reports success; all placement happens on the server.
                if (level().isClientSide()) {
                    return InteractionResult.SUCCESS;
                }

                // Place the four case parts one by one, rolling back the already placed ones on failure
                boolean mainPlaced = level().setBlock(
                    casePos,
                    ModBlocks.SHEEP_GLASS_CASE.get().defaultBlockState()
                        .setValue(SheepGlassCaseBlock.FACING, facing),
                    Block.UPDATE_ALL
                );
                if (!mainPlaced) {
                    return InteractionResult.FAIL;
                }

                boolean extensionPlaced = level().setBlock(
                    extensionPos,
                    ModBlocks.SHEEP_GLASS_CASE_EXTENSION.get().defaultBlockState()
                        .setValue(SheepGlassCaseExtensionBlock.FACING, facing),
                    Block.UPDATE_ALL
                );
                if (!extensionPlaced) {
                    level().removeBlock(casePos, false);
                    return InteractionResult.FAIL;
                }

                // PART 0 marks the upper block above the main block, and PART 1 marks the one
                // above the extension.
                boolean mainUpperPlaced = level().setBlock(
                    mainUpperPos,
                    ModBlocks.SHEEP_GLASS_CASE_UPPER.get().defaultBlockState()
                        .setValue(SheepGlassCaseUpperBlock.FACING, facing)
                        .setValue(SheepGlassCaseUpperBlock.PART, 0),
                    Block.UPDATE_ALL
                );
                if (!mainUpperPlaced) {
                    level().removeBlock(extensionPos, false);
                    level().removeBlock(casePos, false);
                    return InteractionResult.FAIL;
                }

                boolean extensionUpperPlaced = level().setBlock(
                    extensionUpperPos,
                    ModBlocks.SHEEP_GLASS_CASE_UPPER.get().defaultBlockState()
                        .setValue(SheepGlassCaseUpperBlock.FACING, facing)
                        .setValue(SheepGlassCaseUpperBlock.PART, 1),
                    Block.UPDATE_ALL
                );
                if (!extensionUpperPlaced) {
                    level().removeBlock(mainUpperPos, false);
                    level().removeBlock(extensionPos, false);
                    level().removeBlock(casePos, false);
                    return InteractionResult.FAIL;
                }

                // Only the main block's block entity stores the display UUID that findGlassCase
                // checks, plus the owner. The item is used up only after all four blocks are
                // placed and linked.
                if (level().getBlockEntity(casePos) instanceof SheepGlassCaseBlockEntity blockEntity) {
                    blockEntity.setVariant(caseItem.getVariant());
                    blockEntity.setLinkedDisplayUuid(this.getUUID());
                    blockEntity.setOwnerUuid(player.getUUID());
                    if (!player.getAbilities().instabuild) {
                        heldItem.shrink(1);
                    }
                    return InteractionResult.SUCCESS;
                }

                // If the expected block entity is missing, all four placed parts are removed
                // again.
                level().removeBlock(mainUpperPos, false);
                level().removeBlock(extensionUpperPos, false);
                level().removeBlock(extensionPos, false);
                level().removeBlock(casePos, false);
                return InteractionResult.FAIL;
            }

            // Reached when a linked case already exists or any of the four blocks is occupied.
            return InteractionResult.FAIL;
        }

        // SUCCESS on both sides ends the hand action here; the access denial itself runs only on
        // the server.
        if (glassCase != null && glassCase.isLocked()) {
            if (!level().isClientSide()) {
                glassCase.denyAccess(player);
            }
            return InteractionResult.SUCCESS;
        }

        if (!heldItem.is(SHEEP_ARMOR) && !DisplayArmorCompatibility.isPawroughtArmor(heldItem, "sheep")) {
            // An empty hand takes the armor out. The stack is copied before the synced value is
            // cleared, so the returned item keeps its data.
            if (heldItem.isEmpty() && !storedArmor.isEmpty()) {
                if (level().isClientSide()) {
                    return InteractionResult.SUCCESS;
                }
                ItemStack armorToReturn = storedArmor.copy();
                this.setSheepArmor(ItemStack.EMPTY);
                // If the inventory is full, the armor drops at the player instead.
                if (!player.addItem(armorToReturn)) {
                    player.drop(armorToReturn, false, Prediction.SERVER_ONLY);
                }
                return InteractionResult.SUCCESS;
            }
            // Any other item, or an empty hand facing an empty display, passes the interaction on.
            return InteractionResult.PASS;
        }

        if (level().isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        // Exactly one item goes on display, whatever the held stack's count.
        ItemStack armorToInsert = heldItem.copyWithCount(1);

        if (storedArmor.isEmpty()) {
            this.setSheepArmor(armorToInsert);
            if (!player.getAbilities().instabuild) {
                heldItem.shrink(1);
            }
            return InteractionResult.SUCCESS;
        }

        // Swap: in survival the old piece goes to the player. In creative the old piece is simply
        // replaced and the held stack is not reduced.
        ItemStack previousArmor = storedArmor.copy();
        this.setSheepArmor(armorToInsert);
        if (!player.getAbilities().instabuild) {
            heldItem.shrink(1);
            if (!player.addItem(previousArmor)) {
                player.drop(previousArmor, false, Prediction.SERVER_ONLY);
            }
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // A missing key loads as an empty stack, which matches the save side skipping empty armor.
        ItemStack savedArmor = input.read("SheepArmor", ItemStack.CODEC)
            .orElse(ItemStack.EMPTY);
        this.setSheepArmor(savedArmor);
        // A missing variant falls back to OAK's id.
        int savedWoodVariant = input.read("WoodVariant", Codec.INT).orElse(WoodVariant.OAK.getId());
        this.setWoodVariant(WoodVariant.byId(savedWoodVariant));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        ItemStack storedArmor = this.getSheepArmor();
        // Empty armor is not written at all; loading reads its absence as empty.
        if (!storedArmor.isEmpty()) {
            output.store("SheepArmor", ItemStack.CODEC, storedArmor);
        }
        output.store("WoodVariant", Codec.INT, this.getWoodVariant().getId());
    }

    @Override
    public void tick() {
        super.tick();
        // Runs on server and client alike, so both sides end the 10-tick wobble together.
        if (wobbleTicks > 0) {
            wobbleTicks--;
        }
    }

    public boolean isFullyFrozen() {
        // True only while the wobble countdown from the last hit is still running on this side.
        return wobbleTicks > 0;
    }

    @Override
    public void handleEntityEvent(byte eventId) {
        // Event 32 is broadcast by the server on a hit to start the wobble on clients
        if (eventId == 32) {
            // Same 10 ticks the server sets in hurtServer.
            this.wobbleTicks = 10;
            return;
        }
        super.handleEntityEvent(eventId);
    }

    @Override
    public ItemStack getPickResult() {
        // Gives the display item for the current wood variant, not the stored armor.
        return new ItemStack(ModItems.getSheepDisplay(this.getWoodVariant()).get());
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource damageSource, float amount) {
        // A pedestal lock stops all damage except from creative players.
        if (SockelDisplays.locked(this)
                && !(damageSource.getEntity() instanceof Player p && p.getAbilities().instabuild)) {
            return false;
        }
        // Damage without a player source is ignored and reports no hit.
        if (!(damageSource.getEntity() instanceof Player player)) {
            return false;
        }

        SheepGlassCaseBlockEntity glassCase = this.findGlassCase();
        // A locked linked case blocks survival players and shows them the denial.
        if (glassCase != null && glassCase.isLocked() && !player.getAbilities().instabuild) {
            glassCase.denyAccess(player);
            return false;
        }

        // Creative removal drops neither the display nor its armor, and the case is removed
        // through dropAndRemove with false instead of true.
        if (player.getAbilities().instabuild) {
            if (glassCase != null) {
                glassCase.dropAndRemove(level, false);
            }
            ArmorDisplayEffects.playBreakEffects(level, this, this.getWoodVariant());
            SockelDisplays.removed(this);
            this.discard();
            return true;
        }

        // Hits more than 20 ticks apart restart the count; the fourth quick hit breaks the display
        long currentTime = level.getGameTime();
        // Example: hits at ticks 100, 110, 125 and 140 are each at most 20 apart, so the count
        // reaches 4 and the display breaks. Hits at 100 and 130 are 30 apart, so the count
        // restarts at 1.
        if (currentTime - lastHitTime > 20) {
            hitCount = 0;
        }

        lastHitTime = currentTime;
        hitCount++;
        this.wobbleTicks = 10;
        // Event 32 makes clients start the same wobble.
        level.broadcastEntityEvent(this, (byte) 32);

        // Hits one to three only play a sound and report that damage was taken.
        if (hitCount < 4) {
            ArmorDisplayEffects.playHitSound(level, this);
            return true;
        }

        // The fourth hit drops the armor copy and the display item 0.25 above the entity, then
        // removes the linked case with true.
        ItemStack storedArmor = this.getSheepArmor();
        if (!storedArmor.isEmpty()) {
            this.dropItem(level, storedArmor.copy());
        }
        this.dropItem(level, new ItemStack(ModItems.getSheepDisplay(this.getWoodVariant()).get()));
        if (glassCase != null) {
            glassCase.dropAndRemove(level, true);
        }
        ArmorDisplayEffects.playBreakEffects(level, this, this.getWoodVariant());
        // Both removal paths notify the pedestal handler before discarding the entity.
        SockelDisplays.removed(this);
        this.discard();
        return true;
    }

    private SheepGlassCaseBlockEntity findGlassCase() {
        // A case block entity at this position that is linked to another UUID does not count and
        // yields null.
        if (level().getBlockEntity(blockPosition()) instanceof SheepGlassCaseBlockEntity glassCase && glassCase.isLinkedTo(getUUID())) {
            return glassCase;
        }
        return null;
    }

    private void dropItem(ServerLevel level, ItemStack stack) {
        // Spawns the stack 0.25 blocks above the entity's base position.
        ItemEntity droppedItem = new ItemEntity(level, getX(), getY() + 0.25D, getZ(), stack);
        level.addFreshEntity(droppedItem);
    }
}
