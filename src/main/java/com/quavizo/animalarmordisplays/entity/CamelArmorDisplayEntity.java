/*
 * A placeable entity that shows camel armor. It keeps three item slots (armor, a vanilla saddle
 * and an armor saddle) and a wood variant in synced entity data, so clients see the same state as
 * the server. interact runs a right click through pedestal handling, glass-case placement, the
 * lock check, then inserting or swapping items; with an empty hand it removes one item per click.
 * The client only reports success, while the server changes the state. hurtServer counts rapid
 * player hits and breaks the display on the fourth, dropping its contents. A linked glass case at
 * the entity's block position controls access, picking and removal.
 */
package com.quavizo.animalarmordisplays.entity;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.util.GeckoLibUtil;
import com.mojang.serialization.Codec;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.block.CamelGlassCaseBlock;
import com.quavizo.animalarmordisplays.block.CamelGlassCaseBlockEntity;
import com.quavizo.animalarmordisplays.block.CamelGlassCaseExtensionBlock;
import com.quavizo.animalarmordisplays.block.CamelGlassCaseUpperBlock;
import com.quavizo.animalarmordisplays.block.ModBlocks;
import com.quavizo.animalarmordisplays.block.SockelDisplays;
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
 * Camel armor display entity (GeckoLib animatable).
 * Stores armor and saddles and can be enclosed by a glass case.
 */
public class CamelArmorDisplayEntity extends Entity implements GeoEntity {

    /**
     * Tag of armor items accepted in the armor slot, alongside the mod's camel leather armor item.
     */
    private static final TagKey<Item> CAMEL_ARMOR = TagKey.create(
            Registries.ITEM,
            Identifier.fromNamespaceAndPath("animal_armor_displays", "camel_armor")
    );

    /**
     * The slots are synced data rather than plain fields, so values set on the server are sent to
     * clients tracking the entity. All four get their defaults in defineSynchedData.
     */
    private static final EntityDataAccessor<ItemStack> DATA_CAMEL_ARMOR_SADDLE =
            SynchedEntityData.defineId(CamelArmorDisplayEntity.class, EntityDataSerializers.ITEM_STACK);
    private static final EntityDataAccessor<ItemStack> DATA_CAMEL_ARMOR =
            SynchedEntityData.defineId(CamelArmorDisplayEntity.class, EntityDataSerializers.ITEM_STACK);
    /**
     * Stored as the variant's integer id and turned back into a WoodVariant through
     * WoodVariant.byId in getWoodVariant.
     */
    private static final EntityDataAccessor<Integer> DATA_WOOD_VARIANT =
            SynchedEntityData.defineId(CamelArmorDisplayEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<ItemStack> DATA_CAMEL_VANILLA_SADDLE =
            SynchedEntityData.defineId(CamelArmorDisplayEntity.class, EntityDataSerializers.ITEM_STACK);

    /**
     * GeckoLib's per-entity animation cache, returned by getAnimatableInstanceCache.
     * registerControllers adds no controllers to it.
     */
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Game time of the last counted player hit. It starts at -100, so the first hit always starts
     * a new series: any game time of 0 or more minus -100 is above 20.
     */
    private long lastHitTime = -100L;
    /**
     * Number of hits in the current series; the fourth hit breaks the display in hurtServer.
     */
    private int hitCount = 0;

    /**
     * Counts down once per tick. It is set to 10 by each counted hit on the server, and on the
     * client by entity event 32.
     */
    private int wobbleTicks = 0;


    public CamelArmorDisplayEntity(EntityType<? extends CamelArmorDisplayEntity> type, Level level) {
        super(type, level);
    }

    public ItemStack getCamelArmor() {
        return this.entityData.get(DATA_CAMEL_ARMOR);
    }

    public void setCamelArmor(ItemStack armor) {
        this.entityData.set(DATA_CAMEL_ARMOR, armor);
    }

    public WoodVariant getWoodVariant() {
        return WoodVariant.byId(this.entityData.get(DATA_WOOD_VARIANT));
    }

    public void setWoodVariant(WoodVariant variant) {
        this.entityData.set(DATA_WOOD_VARIANT, variant.getId());
    }

    public ItemStack getCamelArmorSaddle() {
        return this.entityData.get(DATA_CAMEL_ARMOR_SADDLE);
    }

    public void setCamelArmorSaddle(ItemStack saddle) {
        this.entityData.set(DATA_CAMEL_ARMOR_SADDLE, saddle);
    }

    public ItemStack getCamelVanillaSaddle() {
        return this.entityData.get(DATA_CAMEL_VANILLA_SADDLE);
    }

    public void setCamelVanillaSaddle(ItemStack saddle) {
        this.entityData.set(DATA_CAMEL_VANILLA_SADDLE, saddle);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // No animations
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    /**
     * Turned off while a linked glass case surrounds the display, so the display itself stops
     * being a pick target.
     */
    @Override
    public boolean isPickable() {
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

    /**
     * The defaults are empty slots and OAK, which match what readAdditionalSaveData falls back to
     * for missing keys.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_CAMEL_ARMOR, ItemStack.EMPTY);
        builder.define(DATA_WOOD_VARIANT, WoodVariant.OAK.getId());
        builder.define(DATA_CAMEL_ARMOR_SADDLE, ItemStack.EMPTY);
        builder.define(DATA_CAMEL_VANILLA_SADDLE, ItemStack.EMPTY);
    }

    /**
     * Branches are checked in a fixed order and the first match returns. A held glass case item is
     * therefore handled before the lock check, and a locked case blocks every item branch below
     * it.
     */
    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 interactionPosition) {
        // A non-null result means the pedestal logic took the click, and nothing else runs.
        InteractionResult pedestalResult = SockelDisplays.interact(this, player, hand);
        if (pedestalResult != null) return pedestalResult;
        ItemStack heldItem = player.getItemInHand(hand);
        ItemStack storedArmor = getCamelArmor();
        ItemStack storedSaddle = getCamelArmorSaddle();
        ItemStack storedVanillaSaddle = getCamelVanillaSaddle();
        CamelGlassCaseBlockEntity glassCase = findGlassCase();

        // The case covers three columns of four blocks each: the display's own block, one block in
        // front and one behind along its facing. Each column has three upper blocks, 12 blocks in
        // total.
        if (heldItem.getItem() instanceof GlassCaseItem caseItem) {
            BlockPos casePos = this.blockPosition();
            // Facing comes from the entity's yaw snapped to a horizontal direction. For example,
            // yaw 0 gives SOUTH, so front is one block south and back is one block north.
            Direction facing = Direction.fromYRot(this.getYRot());
            BlockPos frontPos = casePos.relative(facing);
            BlockPos backPos = casePos.relative(facing.getOpposite());

            BlockPos[] lowerPositions = {casePos, frontPos, backPos};
            // Part index given to each upper block, matched by position in lowerPositions: 0 for
            // the centre column, 1 for the front, 2 for the back.
            int[] parts = {0, 1, 2};

            if (glassCase != null) {
                return InteractionResult.FAIL;
            }

            // All 12 positions must be empty before anything is placed, so a case is only started
            // when its whole space is free.
            for (BlockPos lowerPosition : lowerPositions) {
                if (!this.level().isEmptyBlock(lowerPosition)) {
                    return InteractionResult.FAIL;
                }

                for (int upperLevel = 1; upperLevel <= 3; upperLevel++) {
                    if (!this.level().isEmptyBlock(lowerPosition.above(upperLevel))) {
                        return InteractionResult.FAIL;
                    }
                }
            }

            // The client stops after these checks and only reports success; the blocks are placed
            // on the server.
            if (level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }

            // UPDATE_ALL updates neighbours and syncs to clients. The order is main, front, back, then
            // uppers, and each failure removes what was placed so far, so no partial case is left.
            boolean mainPlaced = level().setBlock(
                    casePos,
                    ModBlocks.CAMEL_GLASS_CASE.get().defaultBlockState()
                            .setValue(CamelGlassCaseBlock.FACING, facing),
                    Block.UPDATE_ALL
            );

            if (!mainPlaced) {
                return InteractionResult.FAIL;
            }

            boolean frontPlaced = level().setBlock(
                    frontPos,
                    ModBlocks.CAMEL_GLASS_CASE_EXTENSION.get().defaultBlockState()
                            .setValue(CamelGlassCaseExtensionBlock.FACING, facing)
                            .setValue(CamelGlassCaseExtensionBlock.FRONT, true),
                    Block.UPDATE_ALL
            );

            if (!frontPlaced) {
                level().removeBlock(casePos, false);
                return InteractionResult.FAIL;
            }

            boolean backPlaced = level().setBlock(
                    backPos,
                    ModBlocks.CAMEL_GLASS_CASE_EXTENSION.get().defaultBlockState()
                            .setValue(CamelGlassCaseExtensionBlock.FACING, facing)
                            .setValue(CamelGlassCaseExtensionBlock.FRONT, false),
                    Block.UPDATE_ALL
            );

            if (!backPlaced) {
                level().removeBlock(frontPos, false);
                level().removeBlock(casePos, false);
                return InteractionResult.FAIL;
            }

            // Set to false at the first upper block that fails to place. Both loops then break, so
            // no further blocks are placed.
            boolean upperBlocksPlaced = true;

            for (int positionIndex = 0; positionIndex < lowerPositions.length; positionIndex++) {
                BlockPos lowerPosition = lowerPositions[positionIndex];
                int part = parts[positionIndex];

                for (int upperLevel = 1; upperLevel <= 3; upperLevel++) {
                    boolean placed = level().setBlock(
                            lowerPosition.above(upperLevel),
                            ModBlocks.CAMEL_GLASS_CASE_UPPER.get().defaultBlockState()
                                    .setValue(CamelGlassCaseUpperBlock.FACING, facing)
                                    .setValue(CamelGlassCaseUpperBlock.PART, part)
                                    .setValue(CamelGlassCaseUpperBlock.LEVEL, upperLevel),
                            Block.UPDATE_ALL
                    );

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
                // Only positions that now hold the upper case block are removed, so positions the
                // loop never reached keep what they hold. The three lower blocks are cleared
                // afterwards.
                for (BlockPos lowerPosition : lowerPositions) {
                    for (int upperLevel = 1; upperLevel <= 3; upperLevel++) {
                        BlockPos upperPosition = lowerPosition.above(upperLevel);

                        if (level().getBlockState(upperPosition).getBlock() == ModBlocks.CAMEL_GLASS_CASE_UPPER.get()) {
                            level().removeBlock(upperPosition, false);
                        }
                    }
                }

                level().removeBlock(frontPos, false);
                level().removeBlock(backPos, false);
                level().removeBlock(casePos, false);

                return InteractionResult.FAIL;
            }

            // The case's block entity records this display's UUID as its link and the player as
            // owner. findGlassCase later requires this link, so an unlinked case at the same spot
            // is ignored.
            if (level().getBlockEntity(casePos) instanceof CamelGlassCaseBlockEntity blockEntity) {
                blockEntity.setVariant(caseItem.getVariant());
                blockEntity.setLinkedDisplayUuid(this.getUUID());
                blockEntity.setOwnerUuid(player.getUUID());

                // Creative players keep the case item.
                if (!player.getAbilities().instabuild) {
                    heldItem.shrink(1);
                }

                return InteractionResult.SUCCESS;
            }

            // No case block entity turned up at casePos, so all placed blocks are taken down the
            // same way as after a failed upper placement.
            for (BlockPos lowerPosition : lowerPositions) {
                for (int upperLevel = 1; upperLevel <= 3; upperLevel++) {
                    BlockPos upperPosition = lowerPosition.above(upperLevel);

                    if (level().getBlockState(upperPosition).getBlock() == ModBlocks.CAMEL_GLASS_CASE_UPPER.get()) {
                        level().removeBlock(upperPosition, false);
                    }
                }
            }

            level().removeBlock(frontPos, false);
            level().removeBlock(backPos, false);
            level().removeBlock(casePos, false);

            return InteractionResult.FAIL;
        }

        // A locked linked case blocks every item change below. SUCCESS is still returned, so the
        // click counts as handled on both sides.
        if (glassCase != null && glassCase.isLocked()) {
            if (!level().isClientSide()) {
                glassCase.denyAccess(player);
            }

            return InteractionResult.SUCCESS;
        }

        // Vanilla saddle requires leather armor
        if (heldItem.is(Items.SADDLE)) {
            if (level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }

            if (!storedArmor.is(ModItems.CAMEL_LEATHER_ARMOR.get())) {
                return InteractionResult.FAIL;
            }

            // copyWithCount(1) takes a single saddle from the held stack; the shrink below removes
            // that one from the player's hand.
            ItemStack saddleToInsert = heldItem.copyWithCount(1);

            // An occupied vanilla saddle slot is not swapped: the click fails and the held saddle
            // stays in hand.
            if (storedVanillaSaddle.isEmpty()) {
                setCamelVanillaSaddle(saddleToInsert);

                if (!player.getAbilities().instabuild) {
                    heldItem.shrink(1);
                }

                return InteractionResult.SUCCESS;
            }

            return InteractionResult.FAIL;
        }

        // Armor saddle requires leather armor and a vanilla saddle
        if (heldItem.is(ModItems.CAMEL_ARMOR_SADDLE.get())) {
            if (level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }

            // The armor saddle needs leather armor and a vanilla saddle already in place. The
            // layers therefore go in as armor, then vanilla saddle, then armor saddle.
            if (!storedArmor.is(ModItems.CAMEL_LEATHER_ARMOR.get()) || !storedVanillaSaddle.is(Items.SADDLE)) {
                return InteractionResult.FAIL;
            }

            ItemStack saddleToInsert = heldItem.copyWithCount(1);

            if (storedSaddle.isEmpty()) {
                setCamelArmorSaddle(saddleToInsert);

                if (!player.getAbilities().instabuild) {
                    heldItem.shrink(1);
                }

                return InteractionResult.SUCCESS;
            }

            // A held armor saddle replaces a stored one. The old saddle is copied before the slot
            // is overwritten, then handed to the player, or dropped by the player if the inventory
            // is full. In creative the held stack does not shrink and the old saddle is not handed
            // back.
            ItemStack previousSaddle = storedSaddle.copy();
            setCamelArmorSaddle(saddleToInsert);

            if (!player.getAbilities().instabuild) {
                heldItem.shrink(1);

                if (!player.addItem(previousSaddle)) {
                    player.drop(previousSaddle, false, Prediction.SERVER_ONLY);
                }
            }

            return InteractionResult.SUCCESS;
        }

        if (heldItem.is(ModItems.CAMEL_ARMOR_SADDLE.get())) {
            if (level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }

            if (!storedArmor.is(ModItems.CAMEL_LEATHER_ARMOR.get()) || !storedVanillaSaddle.is(Items.SADDLE)) {
                return InteractionResult.FAIL;
            }

            ItemStack saddleToInsert = heldItem.copyWithCount(1);

            if (storedSaddle.isEmpty()) {
                setCamelArmorSaddle(saddleToInsert);

                if (!player.getAbilities().instabuild) {
                    heldItem.shrink(1);
                }

                return InteractionResult.SUCCESS;
            }

            ItemStack previousSaddle = storedSaddle.copy();
            setCamelArmorSaddle(saddleToInsert);

            if (!player.getAbilities().instabuild) {
                heldItem.shrink(1);

                if (!player.addItem(previousSaddle)) {
                    player.drop(previousSaddle, false, Prediction.SERVER_ONLY);
                }
            }

            return InteractionResult.SUCCESS;
        }

        // Accepts any item in the CAMEL_ARMOR tag or the leather armor item. Swapping works as for
        // the armor saddle, returning the previous armor to the player.
        if (heldItem.is(CAMEL_ARMOR) || heldItem.is(ModItems.CAMEL_LEATHER_ARMOR.get())) {
            if (level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }

            ItemStack armorToInsert = heldItem.copyWithCount(1);

            if (storedArmor.isEmpty()) {
                setCamelArmor(armorToInsert);

                if (!player.getAbilities().instabuild) {
                    heldItem.shrink(1);
                }

                return InteractionResult.SUCCESS;
            }

            ItemStack previousArmor = storedArmor.copy();
            setCamelArmor(armorToInsert);

            if (!player.getAbilities().instabuild) {
                heldItem.shrink(1);

                if (!player.addItem(previousArmor)) {
                    player.drop(previousArmor, false, Prediction.SERVER_ONLY);
                }
            }

            return InteractionResult.SUCCESS;
        }

        // An empty hand removes one layer per click, outermost first: armor saddle, then vanilla
        // saddle, then armor. Because the saddle branches come first, armor is only handed back
        // once both saddle slots are empty.
        if (heldItem.isEmpty() && !storedSaddle.isEmpty()) {
            if (level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }

            ItemStack saddleToReturn = storedSaddle.copy();
            setCamelArmorSaddle(ItemStack.EMPTY);

            // addItem returns false when the stack did not fit, so it is dropped from the player
            // instead.
            if (!player.addItem(saddleToReturn)) {
                player.drop(saddleToReturn, false, Prediction.SERVER_ONLY);
            }

            return InteractionResult.SUCCESS;
        }

        if (heldItem.isEmpty() && !storedVanillaSaddle.isEmpty()) {
            if (level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }

            ItemStack saddleToReturn = storedVanillaSaddle.copy();
            setCamelVanillaSaddle(ItemStack.EMPTY);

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
            setCamelArmor(ItemStack.EMPTY);

            if (!player.addItem(armorToReturn)) {
                player.drop(armorToReturn, false, Prediction.SERVER_ONLY);
            }

            return InteractionResult.SUCCESS;
        }

        // PASS when nothing matched, for example an empty hand on an empty display or an unrelated
        // item.
        return InteractionResult.PASS;
    }

    /**
     * Missing keys fall back to empty stacks and the OAK id, the same defaults as
     * defineSynchedData. A display saved with empty slots therefore loads unchanged.
     */
    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        ItemStack savedArmor = input.read("CamelArmor", ItemStack.CODEC).orElse(ItemStack.EMPTY);
        setCamelArmor(savedArmor);

        ItemStack savedSaddle = input.read("CamelArmorSaddle", ItemStack.CODEC).orElse(ItemStack.EMPTY);
        setCamelArmorSaddle(savedSaddle);

        ItemStack savedVanillaSaddle = input.read("CamelVanillaSaddle", ItemStack.CODEC).orElse(ItemStack.EMPTY);
        setCamelVanillaSaddle(savedVanillaSaddle);

        int savedWoodVariant = input.read("WoodVariant", Codec.INT).orElse(WoodVariant.OAK.getId());
        setWoodVariant(WoodVariant.byId(savedWoodVariant));
    }

    /**
     * Empty slots are left out rather than written, and readAdditionalSaveData restores them as
     * EMPTY. The wood variant is always written as its id.
     */
    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        ItemStack storedArmor = getCamelArmor();

        if (!storedArmor.isEmpty()) {
            output.store("CamelArmor", ItemStack.CODEC, storedArmor);
        }

        ItemStack storedSaddle = getCamelArmorSaddle();

        if (!storedSaddle.isEmpty()) {
            output.store("CamelArmorSaddle", ItemStack.CODEC, storedSaddle);
        }

        ItemStack storedVanillaSaddle = getCamelVanillaSaddle();

        if (!storedVanillaSaddle.isEmpty()) {
            output.store("CamelVanillaSaddle", ItemStack.CODEC, storedVanillaSaddle);
        }

        output.store("WoodVariant", Codec.INT, getWoodVariant().getId());
    }

    @Override
    public void tick() {
        // tick runs on both sides, so the countdown also runs on the client after it is set there
        // by the entity event.
        super.tick();

        if (wobbleTicks > 0) {
            wobbleTicks--;
        }
    }

    /**
     * True for the 10 ticks after a hit, while wobbleTicks is above zero.
     */
    public boolean isFullyFrozen() {
        return wobbleTicks > 0;
    }

    @Override
    public void handleEntityEvent(byte id) {
        // Byte 32 is the event hurtServer broadcasts on each counted hit. It restarts the 10-tick
        // countdown on the client; other ids go to the default handling.
        if (id == 32) {
            wobbleTicks = 10;
            return;
        }

        super.handleEntityEvent(id);
    }

    /**
     * Item for this display's wood variant, the same item dropped when the display is broken in
     * survival.
     */
    public ItemStack getPickResult() {
        return new ItemStack(ModItems.getCamelDisplay(getWoodVariant()).get());
    }

    /**
     * Only damage from a player does anything; other sources return false and leave the display
     * intact.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource damageSource, float amount) {
        // While SockelDisplays.locked reports true, only creative players get past this line.
        if (SockelDisplays.locked(this) && !(damageSource.getEntity() instanceof Player player && player.getAbilities().instabuild)) return false;
        if (damageSource.getEntity() instanceof Player player) {
            CamelGlassCaseBlockEntity glassCase = findGlassCase();

            if (glassCase != null && glassCase.isLocked() && !player.getAbilities().instabuild) {
                glassCase.denyAccess(player);
                return false;
            }

            // Creative breaks the display at once, without dropping stored items or the display
            // item.
            if (player.getAbilities().instabuild) {
                if (glassCase != null) {
                    glassCase.dropAndRemove(level, false);
                }

                ArmorDisplayEffects.playBreakEffects(level, this, getWoodVariant());
                SockelDisplays.removed(this);
                this.discard();
                return true;
            }

            // Hits more than 20 ticks apart start a new series. For example, hits at ticks 100,
            // 110, 125 and 140 are 10 or 15 apart, so hitCount reaches 4 and the display breaks. A
            // gap of 21 resets the count to 0, and that hit counts as 1.
            long currentTime = level.getGameTime();

            if (currentTime - lastHitTime > 20L) {
                hitCount = 0;
            }

            lastHitTime = currentTime;
            hitCount++;

            wobbleTicks = 10;
            // Sends event 32 to clients so they start the same wobble countdown.
            level.broadcastEntityEvent(this, (byte) 32);

            // Hits 1 to 3 only play the hit sound.
            if (hitCount < 4) {
                ArmorDisplayEffects.playHitSound(level, this);
                return true;
            }

            // Stored items drop as copies in this order: vanilla saddle, armor saddle, armor, then
            // the display item. The entity is discarded afterwards, so the slots are never
            // cleared.
            ItemStack storedArmor = getCamelArmor();
            ItemStack storedVanillaSaddle = getCamelVanillaSaddle();

            if (!storedVanillaSaddle.isEmpty()) {
                dropItem(level, storedVanillaSaddle.copy());
            }

            ItemStack storedSaddle = getCamelArmorSaddle();

            if (!storedSaddle.isEmpty()) {
                dropItem(level, storedSaddle.copy());
            }

            if (!storedArmor.isEmpty()) {
                dropItem(level, storedArmor.copy());
            }

            if (!player.getAbilities().instabuild) {
                dropItem(level, new ItemStack(ModItems.getCamelDisplay(getWoodVariant()).get()));
            }

            // The linked case is removed along with the display, called with true here where the
            // creative path passes false.
            if (glassCase != null) {
                glassCase.dropAndRemove(level, true);
            }

            ArmorDisplayEffects.playBreakEffects(level, this, getWoodVariant());
            SockelDisplays.removed(this);
            this.discard();
            return true;
        }

        return false;
    }

    /**
     * Only a case whose block entity sits at the display's own block position and is linked to
     * this UUID counts. The same lookup drives isPickable, the lock checks and both breaking
     * paths.
     */
    private CamelGlassCaseBlockEntity findGlassCase() {
        if (this.level().getBlockEntity(this.blockPosition()) instanceof CamelGlassCaseBlockEntity glassCase
                && glassCase.isLinkedTo(this.getUUID())) {
            return glassCase;
        }

        return null;
    }

    /**
     * Spawns the stack at the entity's x and z, 0.25 above its feet.
     */
    private void dropItem(ServerLevel level, ItemStack stack) {
        ItemEntity droppedItem = new ItemEntity(level, this.getX(), this.getY() + 0.25D, this.getZ(), stack);
        level.addFreshEntity(droppedItem);
    }
}
