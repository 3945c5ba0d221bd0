/*
 * Shows one piece of cat armor on a wooden display, keeps the armor and wood variant in synced
 * entity data, and can be enclosed by a four-block glass case. A right-click goes first to the
 * pedestal handler. If that doesn't handle it, the click can build a glass case around the
 * display, refuse access while a linked case is locked, insert or swap armor, or take the armor
 * out. Only damage from players counts: creative players remove the display at once, while others
 * must land four hits with no gap over twenty ticks. Each hit starts a wobble counter, which
 * clients also start through entity event 32. The linked case is found at the entity's own block
 * position by matching this entity's UUID.
 */
package com.quavizo.animalarmordisplays.entity;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.util.GeckoLibUtil;
import com.mojang.serialization.Codec;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.block.CatGlassCaseBlock;
import com.quavizo.animalarmordisplays.block.CatGlassCaseBlockEntity;
import com.quavizo.animalarmordisplays.block.CatGlassCaseExtensionBlock;
import com.quavizo.animalarmordisplays.block.CatGlassCaseUpperBlock;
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

public class CatArmorDisplayEntity extends Entity implements GeoEntity {
    /**
     * Held items in this tag are accepted as cat armor, alongside the compatibility check in
     * interact.
     */
    private static final TagKey<Item> CAT_ARMOR = TagKey.create(
        Registries.ITEM,
        Identifier.fromNamespaceAndPath("critterarmory", "cat_armor")
    );

    /**
     * An empty stack means no armor is on display; the default is registered in defineSynchedData.
     */
    private static final EntityDataAccessor<ItemStack> DATA_CAT_ARMOR = SynchedEntityData.defineId(
        CatArmorDisplayEntity.class,
        EntityDataSerializers.ITEM_STACK
    );
    /**
     * Holds the variant's int id, which getWoodVariant turns back through WoodVariant.byId.
     */
    private static final EntityDataAccessor<Integer> DATA_WOOD_VARIANT = SynchedEntityData.defineId(
        CatArmorDisplayEntity.class,
        EntityDataSerializers.INT
    );

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Starts at -100 so the first hit at game time 0 already counts as a fresh series: 0 - (-100)
     * = 100, which is more than 20.
     */
    private long lastHitTime = -100;
    /**
     * Hits in the current series; the fourth one breaks the display.
     */
    private int hitCount = 0;
    /**
     * Set to 10 on a hit and counted down by one in tick(), on the server directly and on clients
     * through event 32.
     */
    private int wobbleTicks = 0;

    public CatArmorDisplayEntity(EntityType<? extends CatArmorDisplayEntity> entityType, Level level) {
        super(entityType, level);
    }

    public ItemStack getCatArmor() {
        return entityData.get(DATA_CAT_ARMOR);
    }

    public void setCatArmor(ItemStack armor) {
        entityData.set(DATA_CAT_ARMOR, armor);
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

    /**
     * While a linked glass case encloses the display, the entity stops being pickable.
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

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_CAT_ARMOR, ItemStack.EMPTY);
        builder.define(DATA_WOOD_VARIANT, WoodVariant.OAK.getId());
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 interactionPosition) {
        // A non-null result means the pedestal logic handled the click, so none of the armor or
        // case handling runs.
        InteractionResult pedestalResult = SockelDisplays.interact(this, player, hand);
        if (pedestalResult != null) {
            return pedestalResult;
        }

        ItemStack heldItem = player.getItemInHand(hand);
        ItemStack storedArmor = getCatArmor();
        CatGlassCaseBlockEntity glassCase = findGlassCase();

        // The case takes the entity's own block, the block behind it and the two blocks above
        // those. For example, facing north at (0,64,0) gives an extension at (0,64,1) and upper
        // parts at (0,65,0) and (0,65,1).
        if (heldItem.getItem() instanceof GlassCaseItem caseItem) {
            BlockPos casePos = blockPosition();
            Direction facing = Direction.fromYRot(getYRot());
            BlockPos extensionPos = casePos.relative(facing.getOpposite());
            BlockPos mainUpperPos = casePos.above();
            BlockPos extensionUpperPos = extensionPos.above();

            // Placement is refused if a linked case already exists or if any of the four cells is
            // occupied.
            if (glassCase != null
                || !level().isEmptyBlock(casePos)
                || !level().isEmptyBlock(extensionPos)
                || !level().isEmptyBlock(mainUpperPos)
                || !level().isEmptyBlock(extensionUpperPos)) {
                return InteractionResult.FAIL;
            }

            // Clients only report success; the server places the blocks.
            if (level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }

            boolean mainPlaced = level().setBlock(
                casePos,
                ModBlocks.CAT_GLASS_CASE.get().defaultBlockState().setValue(CatGlassCaseBlock.FACING, facing),
                Block.UPDATE_ALL
            );
            if (!mainPlaced) {
                return InteractionResult.FAIL;
            }

            boolean extensionPlaced = level().setBlock(
                extensionPos,
                ModBlocks.CAT_GLASS_CASE_EXTENSION.get().defaultBlockState().setValue(CatGlassCaseExtensionBlock.FACING, facing),
                Block.UPDATE_ALL
            );
            // Each failed step removes the blocks placed before it, in reverse order, so no
            // partial case is left.
            if (!extensionPlaced) {
                level().removeBlock(casePos, false);
                return InteractionResult.FAIL;
            }

            boolean mainUpperPlaced = level().setBlock(
                mainUpperPos,
                ModBlocks.CAT_GLASS_CASE_UPPER.get().defaultBlockState()
                    .setValue(CatGlassCaseUpperBlock.FACING, facing)
                    .setValue(CatGlassCaseUpperBlock.PART, 0),
                Block.UPDATE_ALL
            );
            if (!mainUpperPlaced) {
                level().removeBlock(extensionPos, false);
                level().removeBlock(casePos, false);
                return InteractionResult.FAIL;
            }

            boolean extensionUpperPlaced = level().setBlock(
                extensionUpperPos,
                ModBlocks.CAT_GLASS_CASE_UPPER.get().defaultBlockState()
                    .setValue(CatGlassCaseUpperBlock.FACING, facing)
                    .setValue(CatGlassCaseUpperBlock.PART, 1),
                Block.UPDATE_ALL
            );
            if (!extensionUpperPlaced) {
                level().removeBlock(mainUpperPos, false);
                level().removeBlock(extensionPos, false);
                level().removeBlock(casePos, false);
                return InteractionResult.FAIL;
            }

            // The link to this entity's UUID is what findGlassCase checks later. The held case
            // item is consumed only here, and only outside creative mode.
            if (level().getBlockEntity(casePos) instanceof CatGlassCaseBlockEntity blockEntity) {
                blockEntity.setVariant(caseItem.getVariant());
                blockEntity.setLinkedDisplayUuid(getUUID());
                blockEntity.setOwnerUuid(player.getUUID());
                if (!player.getAbilities().instabuild) {
                    heldItem.shrink(1);
                }
                return InteractionResult.SUCCESS;
            }

            // If no case block entity appeared at the main position, all four blocks are removed.
            level().removeBlock(mainUpperPos, false);
            level().removeBlock(extensionUpperPos, false);
            level().removeBlock(extensionPos, false);
            level().removeBlock(casePos, false);
            return InteractionResult.FAIL;
        }

        // A locked linked case blocks every later interaction, including armor changes. Both sides
        // report success, but only the server calls denyAccess.
        if (glassCase != null && glassCase.isLocked()) {
            if (!level().isClientSide()) {
                glassCase.denyAccess(player);
            }
            return InteractionResult.SUCCESS;
        }

        // Armor is accepted either through the tag or through the compatibility check for the
        // "cat" type.
        if (heldItem.is(CAT_ARMOR) || DisplayArmorCompatibility.isPawroughtArmor(heldItem, "cat")) {
            if (level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }

            // Only a single item goes onto the display; the held stack shrinks only outside
            // creative mode.
            ItemStack armorToInsert = heldItem.copyWithCount(1);
            if (storedArmor.isEmpty()) {
                setCatArmor(armorToInsert);
                if (!player.getAbilities().instabuild) {
                    heldItem.shrink(1);
                }
                return InteractionResult.SUCCESS;
            }

            // The old armor is copied before it is overwritten. In creative mode the held stack
            // isn't shrunk and the replaced armor isn't handed back.
            ItemStack previousArmor = storedArmor.copy();
            setCatArmor(armorToInsert);
            if (!player.getAbilities().instabuild) {
                heldItem.shrink(1);
                // If the inventory can't take it, the armor is dropped at the player instead.
                if (!player.addItem(previousArmor)) {
                    player.drop(previousArmor, false, Prediction.SERVER_ONLY);
                }
            }
            return InteractionResult.SUCCESS;
        } else if (heldItem.isEmpty() && !storedArmor.isEmpty()) {
            if (level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }

            ItemStack armorToReturn = storedArmor.copy();
            setCatArmor(ItemStack.EMPTY);
            if (!player.addItem(armorToReturn)) {
                player.drop(armorToReturn, false, Prediction.SERVER_ONLY);
            }
            return InteractionResult.SUCCESS;
        }

        // A click that matches no case above is passed on.
        return InteractionResult.PASS;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // Missing keys fall back to no armor and the OAK variant.
        ItemStack savedArmor = input.read("CatArmor", ItemStack.CODEC).orElse(ItemStack.EMPTY);
        setCatArmor(savedArmor);
        int savedWoodVariant = input.read("WoodVariant", Codec.INT).orElse(WoodVariant.OAK.getId());
        setWoodVariant(WoodVariant.byId(savedWoodVariant));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        ItemStack storedArmor = getCatArmor();
        // Empty armor is not written; reading a missing key gives EMPTY, so the empty state
        // survives a save.
        if (!storedArmor.isEmpty()) {
            output.store("CatArmor", ItemStack.CODEC, storedArmor);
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
     * True while the wobble counter set by hits is still running.
     */
    public boolean isFullyFrozen() {
        return wobbleTicks > 0;
    }

    @Override
    public void handleEntityEvent(byte eventId) {
        // Event 32 is the one broadcast by hurtServer on each counted hit; other ids go to the
        // superclass.
        if (eventId == 32) {
            wobbleTicks = 10;
            return;
        }

        super.handleEntityEvent(eventId);
    }

    /**
     * The pick result is the display item for the current wood variant; it doesn't include the
     * armor.
     */
    @Override
    public ItemStack getPickResult() {
        return new ItemStack(ModItems.getCatDisplay(getWoodVariant()).get());
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource damageSource, float amount) {
        // A locked pedestal turns away all damage except from a player in creative mode.
        if (SockelDisplays.locked(this) && (!(damageSource.getEntity() instanceof Player player) || !player.getAbilities().instabuild)) {
            return false;
        }

        if (damageSource.getEntity() instanceof Player player) {
            CatGlassCaseBlockEntity glassCase = findGlassCase();
            // Survival players can't damage a display whose linked case is locked; creative
            // players bypass the lock.
            if (glassCase != null && glassCase.isLocked() && !player.getAbilities().instabuild) {
                glassCase.denyAccess(player);
                return false;
            }
            // Creative breaking removes the case without drops and drops neither the armor nor the
            // display item.
            if (player.getAbilities().instabuild) {
                if (glassCase != null) {
                    glassCase.dropAndRemove(level, false);
                }
                ArmorDisplayEffects.playBreakEffects(level, this, getWoodVariant());
                SockelDisplays.removed(this);
                discard();
                return true;
            }

            // For hits at ticks 100, 110, 125 and 140, every gap is at most 20, so the fourth hit
            // breaks the display. A gap of 21, as from 100 to 121, resets the count so that hit
            // counts as 1.
            long currentTime = level.getGameTime();
            if (currentTime - lastHitTime > 20) {
                hitCount = 0;
            }

            lastHitTime = currentTime;
            hitCount++;
            wobbleTicks = 10;
            // Sends event 32 so that clients start the same wobble.
            level.broadcastEntityEvent(this, (byte) 32);

            if (hitCount < 4) {
                ArmorDisplayEffects.playHitSound(level, this);
                return true;
            }

            // A survival break drops a copy of the armor, the display item for the variant, and
            // the case with its drops.
            ItemStack storedArmor = getCatArmor();
            if (!storedArmor.isEmpty()) {
                dropItem(level, storedArmor.copy());
            }

            dropItem(level, new ItemStack(ModItems.getCatDisplay(getWoodVariant()).get()));
            if (glassCase != null) {
                glassCase.dropAndRemove(level, true);
            }
            ArmorDisplayEffects.playBreakEffects(level, this, getWoodVariant());
            SockelDisplays.removed(this);
            discard();
            return true;
        }

        // Damage not caused by a player is ignored.
        return false;
    }

    /**
     * A case counts only if it sits at this entity's block position and is linked to this entity's
     * UUID.
     */
    private CatGlassCaseBlockEntity findGlassCase() {
        if (level().getBlockEntity(blockPosition()) instanceof CatGlassCaseBlockEntity glassCase
            && glassCase.isLinkedTo(getUUID())) {
            return glassCase;
        }

        return null;
    }

    /**
     * The item spawns a quarter block above the entity's position.
     */
    private void dropItem(ServerLevel level, ItemStack stack) {
        ItemEntity droppedItem = new ItemEntity(
            level,
            getX(),
            getY() + 0.25D,
            getZ(),
            stack
        );
        level.addFreshEntity(droppedItem);
    }
}
