/*
 * Holds the per-case state of a horse glass case block: its variant, a lock flag, an owner UUID
 * and a linked display UUID. It persists that state and keeps clients in step by requesting a
 * block update after every setter. The case fills a multi-block footprint, and dropAndRemove takes
 * it apart in a fixed order. First it clears up to two upper blocks above each of the three bottom
 * positions, then the front and back extensions, and last the main block, which is removed only if
 * it is still a horse case.
 */
package com.quavizo.animalarmordisplays.block;

import com.geckolib.animatable.GeoBlockEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.util.GeckoLibUtil;
import com.mojang.serialization.Codec;
import com.quavizo.animalarmordisplays.GlassCaseVariant;
import com.quavizo.animalarmordisplays.item.ModItems;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class HorseGlassCaseBlockEntity extends BlockEntity implements GeoBlockEntity {

    /**
     * GeckoLib animation cache for this block entity; no controllers are registered into it.
     */
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Default for new cases, and the fallback variant when loading finds no Variant key.
     */
    private GlassCaseVariant variant = GlassCaseVariant.ORNATE;
    private boolean locked;
    /**
     * Null means ownerless; then only players in instabuild mode get past the lock through
     * mayBypassLock.
     */
    private UUID ownerUuid;
    /**
     * Null means no linked display, and then isLinkedTo is false for any id, including null.
     */
    private UUID linkedDisplayUuid;

    public HorseGlassCaseBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.HORSE_GLASS_CASE.get(), pos, state);
    }

    public GlassCaseVariant getVariant() {
        return variant;
    }

    public void setVariant(GlassCaseVariant variant) {
        this.variant = variant;
        setChangedAndSync();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        setChangedAndSync();
    }

    public UUID getOwnerUuid() {
        return ownerUuid;
    }

    public void setOwnerUuid(UUID ownerUuid) {
        this.ownerUuid = ownerUuid;
        setChangedAndSync();
    }

    public UUID getLinkedDisplayUuid() {
        return linkedDisplayUuid;
    }

    public boolean isLinkedTo(UUID displayUuid) {
        return linkedDisplayUuid != null && linkedDisplayUuid.equals(displayUuid);
    }

    public void setLinkedDisplayUuid(UUID linkedDisplayUuid) {
        this.linkedDisplayUuid = linkedDisplayUuid;
        setChangedAndSync();
    }

    public boolean mayBypassLock(Player player) {
        // True for players in instabuild mode or for the stored owner; callers must consult
        // isLocked separately, since the flag is not read here.
        return player.getAbilities().instabuild || (ownerUuid != null && ownerUuid.equals(player.getUUID()));
    }

    public void denyAccess(Player player) {
        // Only notifies the player with the translatable locked-case message.
        player.sendSystemMessage(Component.translatable("message.animal_armor_displays.case_is_locked"));
    }

    public void dropAndRemove(ServerLevel level, boolean dropItem) {
        if (dropItem) {
            // The drop is chosen by variant and spawned at the main block's position before
            // anything is removed.
            Block.popResource(level, worldPosition, new ItemStack(ModItems.getGlassCase(variant).get()));
        }

        // FACING is read while the main block still exists, so the front and back positions are
        // based on its orientation.
        Direction facing = getBlockState().getValue(HorseGlassCaseBlock.FACING);
        var frontPos = worldPosition.relative(facing);
        var backPos = worldPosition.relative(facing.getOpposite());

        // The three bottom positions of the footprint: the main block and the extension slots on
        // either side.
        var lowerPositions = new BlockPos[] {
            worldPosition,
            frontPos,
            backPos
        };

        for (var lower : lowerPositions) {
            // With the main block at y=64, the loop checks y=65 and y=66 above each bottom
            // position, so up to six upper blocks are cleared.
            for (int upperLevel = 1; upperLevel <= 2; upperLevel++) {
                var upperPos = lower.above(upperLevel);
                // Only blocks that are horse case upper parts are removed, so other blocks in
                // those spots survive.
                if (level.getBlockState(upperPos).getBlock() == ModBlocks.HORSE_GLASS_CASE_UPPER.get()) {
                    level.removeBlock(upperPos, false);
                }
            }
        }

        // Extensions are cleared after the uppers that sit above them, and only when the block
        // there really is a horse case extension.
        if (level.getBlockState(frontPos).getBlock() == ModBlocks.HORSE_GLASS_CASE_EXTENSION.get()) {
            level.removeBlock(frontPos, false);
        }

        if (level.getBlockState(backPos).getBlock() == ModBlocks.HORSE_GLASS_CASE_EXTENSION.get()) {
            level.removeBlock(backPos, false);
        }

        // Guards against a main block that has already been replaced or removed, so an unrelated
        // block at this position is not deleted.
        if (level.getBlockState(worldPosition).getBlock() == ModBlocks.HORSE_GLASS_CASE.get()) {
            level.removeBlock(worldPosition, false);
        }
    }

    private void setChangedAndSync() {
        // Marks the entity for saving; the update request below only goes out once the entity is
        // in a level.
        setChanged();
        if (level != null) {
            BlockState state = getBlockState();
            // Identical old and new states change no block, but they do make the server resend
            // this entity's data packet to clients.
            level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_ALL);
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return geoCache;
    }

    @Override
    public void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A missing Variant key falls back to the ORNATE id before it is turned back into a
        // variant.
        variant = GlassCaseVariant.byId(input.read("Variant", Codec.INT).orElse(GlassCaseVariant.ORNATE.getId()));
        locked = input.read("Locked", Codec.BOOL).orElse(false);
        // Missing, blank or malformed UUID strings all load as null.
        ownerUuid = readUuid(input, "Owner");
        linkedDisplayUuid = readUuid(input, "LinkedDisplay");
    }

    @Override
    public void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.store("Variant", Codec.INT, variant.getId());
        output.store("Locked", Codec.BOOL, locked);
        // Null UUIDs are left out instead of being written, so reloading yields null again.
        if (ownerUuid != null) {
            output.store("Owner", Codec.STRING, ownerUuid.toString());
        }
        if (linkedDisplayUuid != null) {
            output.store("LinkedDisplay", Codec.STRING, linkedDisplayUuid.toString());
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Full saved state without metadata, so clients get the same fields that are written to
        // disk.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The vanilla factory builds its payload from getUpdateTag, so both sync paths carry the
        // same data.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    private static UUID readUuid(ValueInput input, String key) {
        // For example, an absent key gives "" and then null, while an unparsable string makes
        // UUID.fromString throw, and the catch returns null.
        String value = input.read(key, Codec.STRING).orElse("");
        try {
            return value.isBlank() ? null : UUID.fromString(value);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }
}
