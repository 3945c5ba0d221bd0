/*
 * Provides a placeable pig display entity that stores one pig armor item and an optional saddle in
 * synced entity data, along with a wood variant that selects the matching display item.
 * Right-clicks first go to the pedestal helper. Otherwise they place a glass case around the
 * display, insert or swap armor and saddle, or hand them back to an empty hand. Player damage
 * either removes the display at once (creative) or counts quick hits until the fourth one breaks
 * it and drops its contents. A glass case block entity at the same position, linked by this
 * entity's UUID, controls targeting and locking and is removed together with the display.
 */
package com.quavizo.animalarmordisplays.entity;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.util.GeckoLibUtil;
import com.mojang.serialization.Codec;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.block.ModBlocks;
import com.quavizo.animalarmordisplays.block.PigGlassCaseBlock;
import com.quavizo.animalarmordisplays.block.PigGlassCaseBlockEntity;
import com.quavizo.animalarmordisplays.block.PigGlassCaseExtensionBlock;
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

public class PigArmorDisplayEntity extends Entity implements GeoEntity {
    /**
     * Any item in this tag is accepted as pig armor, alongside items the compatibility helper
     * reports as Pawrought pig armor.
     */
    private static final TagKey<Item> PIG_ARMOR =
            TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("critterarmory", "pig_armor"));

    /**
     * These synced slots start as empty stacks and the OAK id in defineSynchedData, so clients see
     * changes without extra packets.
     */
    private static final EntityDataAccessor<ItemStack> DATA_PIG_ARMOR =
            SynchedEntityData.defineId(PigArmorDisplayEntity.class, EntityDataSerializers.ITEM_STACK);
    private static final EntityDataAccessor<ItemStack> DATA_PIG_ARMOR_SADDLE =
            SynchedEntityData.defineId(PigArmorDisplayEntity.class, EntityDataSerializers.ITEM_STACK);
    /**
     * Holds the int id rather than the enum; getWoodVariant and setWoodVariant convert through
     * WoodVariant.byId and getId.
     */
    private static final EntityDataAccessor<Integer> DATA_WOOD_VARIANT =
            SynchedEntityData.defineId(PigArmorDisplayEntity.class, EntityDataSerializers.INT);

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Starting at -100 means that, for any non-negative game time, the first hit is more than 20
     * ticks after it and always starts a fresh count.
     */
    private long lastHitTime = -100;
    /**
     * Neither hitCount nor wobbleTicks is written to save data, so a reload resets the hit
     * sequence and any wobble in progress.
     */
    private int hitCount = 0;
    /**
     * Set to 10 on the server when hit and on clients through entity event 32, then counted down
     * once per tick on both sides.
     */
    private int wobbleTicks = 0;

    public PigArmorDisplayEntity(EntityType<? extends PigArmorDisplayEntity> entityType, Level level) {
        super(entityType, level);
    }

    public ItemStack getPigArmor() {
        return entityData.get(DATA_PIG_ARMOR);
    }

    public void setPigArmor(ItemStack armor) {
        entityData.set(DATA_PIG_ARMOR, armor);
    }

    public ItemStack getPigArmorSaddle() {
        return entityData.get(DATA_PIG_ARMOR_SADDLE);
    }

    public void setPigArmorSaddle(ItemStack saddle) {
        entityData.set(DATA_PIG_ARMOR_SADDLE, saddle);
    }

    public WoodVariant getWoodVariant() {
        return WoodVariant.byId(entityData.get(DATA_WOOD_VARIANT));
    }

    public void setWoodVariant(WoodVariant variant) {
        entityData.set(DATA_WOOD_VARIANT, variant.getId());
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return geoCache;
    }

    @Override
    public boolean isPickable() {
        // While a linked glass case surrounds the display, the entity is not pickable, so player
        // picks do not target it.
        return findGlassCase() == null;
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
        builder.define(DATA_PIG_ARMOR, ItemStack.EMPTY);
        builder.define(DATA_PIG_ARMOR_SADDLE, ItemStack.EMPTY);
        builder.define(DATA_WOOD_VARIANT, WoodVariant.OAK.getId());
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 interactionPosition) {
        // The pedestal helper gets the first say; any non-null result ends handling here.
        InteractionResult pedestalResult = SockelDisplays.interact(this, player, hand);
        if (pedestalResult != null) {
            return pedestalResult;
        }

        ItemStack heldItem = player.getItemInHand(hand);
        ItemStack storedArmor = getPigArmor();
        ItemStack storedSaddle = getPigArmorSaddle();
        PigGlassCaseBlockEntity glassCase = findGlassCase();

        // The case block goes at the display's own block and its extension one block in the
        // direction of the display's yaw, e.g. yaw 0 gives SOUTH, so the extension sits at z+1.
        if (heldItem.getItem() instanceof GlassCaseItem caseItem) {
            BlockPos casePos = blockPosition();
            Direction facing = Direction.fromYRot(getYRot());
            BlockPos extensionPos = casePos.relative(facing);

            // This runs on both sides before the client shortcut, so the client also reports FAIL
            // when a case is already linked or either block is occupied.
            if (glassCase != null || !level().isEmptyBlock(casePos) || !level().isEmptyBlock(extensionPos)) {
                return InteractionResult.FAIL;
            }

            if (level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }

            boolean mainPlaced = level().setBlock(casePos, ModBlocks.PIG_GLASS_CASE.get().defaultBlockState()
                    .setValue(PigGlassCaseBlock.FACING, facing), Block.UPDATE_ALL);
            if (!mainPlaced) {
                return InteractionResult.FAIL;
            }

            boolean extensionPlaced = level().setBlock(extensionPos, ModBlocks.PIG_GLASS_CASE_EXTENSION.get().defaultBlockState()
                    .setValue(PigGlassCaseExtensionBlock.FACING, facing), Block.UPDATE_ALL);
            // If the extension cannot be placed, the main block is removed again so no half-built
            // case is left behind.
            if (!extensionPlaced) {
                level().removeBlock(casePos, false);
                return InteractionResult.FAIL;
            }

            // Without the expected block entity there is nothing to link, so both placed blocks
            // are rolled back.
            if (!(level().getBlockEntity(casePos) instanceof PigGlassCaseBlockEntity blockEntity)) {
                level().removeBlock(extensionPos, false);
                level().removeBlock(casePos, false);
                return InteractionResult.FAIL;
            }

            blockEntity.setVariant(caseItem.getVariant());
            // Storing this UUID is what lets findGlassCase recognise the case later.
            blockEntity.setLinkedDisplayUuid(getUUID());
            blockEntity.setOwnerUuid(player.getUUID());

            if (!player.getAbilities().instabuild) {
                heldItem.shrink(1);
            }

            return InteractionResult.SUCCESS;
        }

        // A locked case consumes every other interaction on both sides; only the server sends the
        // denial.
        if (glassCase != null && glassCase.isLocked()) {
            if (!level().isClientSide()) {
                glassCase.denyAccess(player);
            }
            return InteractionResult.SUCCESS;
        }

        // A saddle is accepted only when Pawrought pig armor is already stored; with no armor or
        // other armor the click fails.
        if (DisplayArmorCompatibility.isPawroughtSaddle(heldItem, "pig")) {
            if (!DisplayArmorCompatibility.isPawroughtArmor(storedArmor, "pig")) {
                return InteractionResult.FAIL;
            }
            if (level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }
            // Only one item is copied into the slot; the rest of the held stack stays in the
            // player's hand.
            ItemStack saddleToInsert = heldItem.copyWithCount(1);
            if (storedSaddle.isEmpty()) {
                setPigArmorSaddle(saddleToInsert);
                if (!player.getAbilities().instabuild) {
                    heldItem.shrink(1);
                }
                return InteractionResult.SUCCESS;
            }
            // The old saddle is copied before being overwritten. In creative the held saddle is
            // not shrunk and the old one is not returned, so it is simply replaced.
            ItemStack previousSaddle = storedSaddle.copy();
            setPigArmorSaddle(saddleToInsert);
            if (!player.getAbilities().instabuild) {
                heldItem.shrink(1);
                if (!player.addItem(previousSaddle)) {
                    player.drop(previousSaddle, false, Prediction.SERVER_ONLY);
                }
            }
            return InteractionResult.SUCCESS;
        }

        // Armor is accepted either through the tag or through the compatibility check; an existing
        // piece is swapped out as with saddles.
        if (heldItem.is(PIG_ARMOR) || DisplayArmorCompatibility.isPawroughtArmor(heldItem, "pig")) {
            if (level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }
            ItemStack armorToInsert = heldItem.copyWithCount(1);
            if (storedArmor.isEmpty()) {
                setPigArmor(armorToInsert);
                if (!player.getAbilities().instabuild) {
                    heldItem.shrink(1);
                }
                return InteractionResult.SUCCESS;
            }

            // Same swap order as for the saddle: copy, overwrite, then give the old piece back or
            // drop it if the inventory is full.
            ItemStack previousArmor = storedArmor.copy();
            setPigArmor(armorToInsert);
            if (!player.getAbilities().instabuild) {
                heldItem.shrink(1);
                if (!player.addItem(previousArmor)) {
                    player.drop(previousArmor, false, Prediction.SERVER_ONLY);
                }
            }
            return InteractionResult.SUCCESS;
        }

        // An empty hand takes the saddle before the armor, so a display holding both needs two
        // clicks: the first returns the saddle, the second the armor.
        if (heldItem.isEmpty() && !storedSaddle.isEmpty()) {
            if (level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }
            ItemStack saddleToReturn = storedSaddle.copy();
            setPigArmorSaddle(ItemStack.EMPTY);
            if (!player.addItem(saddleToReturn)) {
                player.drop(saddleToReturn, false, Prediction.SERVER_ONLY);
            }
            return InteractionResult.SUCCESS;
        }

        if (heldItem.isEmpty() && !storedArmor.isEmpty()) {
            if (level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }
            ItemStack armorToReturn = storedArmor.copy();
            setPigArmor(ItemStack.EMPTY);
            if (!player.addItem(armorToReturn)) {
                player.drop(armorToReturn, false, Prediction.SERVER_ONLY);
            }
            return InteractionResult.SUCCESS;
        }

        // Reached when the held item is unrelated, or the hand is empty and both slots are empty.
        return InteractionResult.PASS;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // Missing keys fall back to an empty stack and OAK, the same defaults defineSynchedData
        // uses.
        ItemStack savedArmor = input.read("PigArmor", ItemStack.CODEC).orElse(ItemStack.EMPTY);
        setPigArmor(savedArmor);
        ItemStack savedSaddle = input.read("PigArmorSaddle", ItemStack.CODEC).orElse(ItemStack.EMPTY);
        setPigArmorSaddle(savedSaddle);
        int savedWoodVariant = input.read("WoodVariant", Codec.INT).orElse(WoodVariant.OAK.getId());
        setWoodVariant(WoodVariant.byId(savedWoodVariant));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        ItemStack storedArmor = getPigArmor();
        // Empty stacks are left out because an absent key already reads back as empty.
        if (!storedArmor.isEmpty()) {
            output.store("PigArmor", ItemStack.CODEC, storedArmor);
        }
        ItemStack storedSaddle = getPigArmorSaddle();
        if (!storedSaddle.isEmpty()) {
            output.store("PigArmorSaddle", ItemStack.CODEC, storedSaddle);
        }
        output.store("WoodVariant", Codec.INT, getWoodVariant().getId());
    }

    @Override
    public void tick() {
        super.tick();
        // Runs on server and client alike, so both sides end the wobble after the same 10 ticks.
        if (wobbleTicks > 0) {
            wobbleTicks--;
        }
    }

    /**
     * Returns true only while the wobble countdown set by a hit is still running.
     */
    public boolean isFullyFrozen() {
        return wobbleTicks > 0;
    }

    // Event 32 is broadcast by the server on a hit and starts the wobble on clients.
    @Override
    public void handleEntityEvent(byte eventId) {
        if (eventId == 32) {
            // Mirrors the server's value, so the client wobble lasts exactly as long as the
            // server's.
            wobbleTicks = 10;
            return;
        }
        super.handleEntityEvent(eventId);
    }

    @Override
    public ItemStack getPickResult() {
        // Returns the display item for the stored wood variant.
        return new ItemStack(ModItems.getPigDisplay(getWoodVariant()).get());
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource damageSource, float amount) {
        // A pedestal lock blocks damage from every source except a creative player.
        if (SockelDisplays.locked(this) && !(damageSource.getEntity() instanceof Player p && p.getAbilities().instabuild)) {
            return false;
        }
        // Only player-caused damage is handled; explosions, mobs and other sources leave the
        // display untouched.
        if (!(damageSource.getEntity() instanceof Player player)) {
            return false;
        }

        PigGlassCaseBlockEntity glassCase = findGlassCase();
        // A locked case stops survival players, who get the denial instead of landing a hit.
        if (glassCase != null && glassCase.isLocked() && !player.getAbilities().instabuild) {
            glassCase.denyAccess(player);
            return false;
        }

        // Creative players remove the display in one hit, without dropping the stored items or the
        // display item, after removing any linked case.
        if (player.getAbilities().instabuild) {
            if (glassCase != null) {
                glassCase.dropAndRemove(level, false);
            }
            ArmorDisplayEffects.playBreakEffects(level, this, getWoodVariant());
            SockelDisplays.removed(this);
            discard();
            return true;
        }

        // Four hits, each within 20 ticks of the previous one, break the display.
        long currentTime = level.getGameTime();
        // Example: hits at game ticks 100, 110, 125 and 140 count 1, 2, 3 and 4 and break the
        // display; a gap of 21 ticks instead starts over at 1.
        if (currentTime - lastHitTime > 20) {
            hitCount = 0;
        }
        lastHitTime = currentTime;
        hitCount++;
        wobbleTicks = 10;
        // The server sets the wobble itself and broadcasts event 32 so clients start the same
        // 10-tick wobble.
        level.broadcastEntityEvent(this, (byte) 32);

        if (hitCount < 4) {
            ArmorDisplayEffects.playHitSound(level, this);
            return true;
        }

        ItemStack storedArmor = getPigArmor();
        ItemStack storedSaddle = getPigArmorSaddle();
        // Drops happen in this order: saddle, armor, then the display item of the current wood
        // variant.
        if (!storedSaddle.isEmpty()) {
            dropItem(level, storedSaddle.copy());
        }
        if (!storedArmor.isEmpty()) {
            dropItem(level, storedArmor.copy());
        }
        if (!player.getAbilities().instabuild) {
            dropItem(level, new ItemStack(ModItems.getPigDisplay(getWoodVariant()).get()));
        }
        if (glassCase != null) {
            glassCase.dropAndRemove(level, true);
        }
        ArmorDisplayEffects.playBreakEffects(level, this, getWoodVariant());
        // The pedestal helper is told about the removal before the entity is discarded.
        SockelDisplays.removed(this);
        discard();
        return true;
    }

    private PigGlassCaseBlockEntity findGlassCase() {
        // Only a case linked to this entity's UUID counts; a case at the same block linked to
        // another display is ignored.
        if (level().getBlockEntity(blockPosition()) instanceof PigGlassCaseBlockEntity glassCase
                && glassCase.isLinkedTo(getUUID())) {
            return glassCase;
        }
        return null;
    }

    private void dropItem(ServerLevel level, ItemStack stack) {
        // Spawns the stack 0.25 blocks above the entity's position.
        ItemEntity droppedItem = new ItemEntity(level, getX(), getY() + 0.25, getZ(), stack);
        level.addFreshEntity(droppedItem);
    }
}
