/*
 * Holds the per-case state of a cow glass case block: its variant, a lock flag, an owner UUID and
 * a linked display UUID. It saves that state to block entity data and mirrors it to clients. Each
 * setter marks the entity changed and then requests a block update, and getUpdateTag and
 * getUpdatePacket send the full saved state to clients. dropAndRemove optionally drops the case
 * item for the current variant, then clears the extension blocks in front and behind before
 * removing the main block. The GeckoLib hooks only supply an instance cache, with no animation
 * controllers.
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

public final class CowGlassCaseBlockEntity extends BlockEntity implements GeoBlockEntity {

    /**
     * Per-instance GeckoLib animation cache, returned by getAnimatableInstanceCache;
     * registerControllers adds nothing to it.
     */
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * ORNATE is both the value of a freshly placed case and the fallback when loaded data has no
     * Variant key.
     */
    private GlassCaseVariant variant = GlassCaseVariant.ORNATE;
    private boolean locked;
    /**
     * Null means no owner, so only players in instabuild mode pass mayBypassLock.
     */
    private UUID ownerUuid;
    /**
     * Null means unlinked, and then isLinkedTo returns false for every argument.
     */
    private UUID linkedDisplayUuid;

    public CowGlassCaseBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.COW_GLASS_CASE.get(), pos, state);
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
        // The null check comes first, so an unlinked case compared with a null id still answers
        // false instead of throwing.
        return linkedDisplayUuid != null && linkedDisplayUuid.equals(displayUuid);
    }

    public boolean mayBypassLock(Player player) {
        // Passes players in instabuild mode, or any player whose UUID equals the stored owner; the
        // locked flag itself is not read here.
        return player.getAbilities().instabuild || (ownerUuid != null && ownerUuid.equals(player.getUUID()));
    }

    public void denyAccess(Player player) {
        // Only sends the translatable locked-case message to the player and changes no state.
        player.sendSystemMessage(Component.translatable("message.animal_armor_displays.case_is_locked"));
    }

    public void dropAndRemove(ServerLevel level, boolean dropItem) {
        if (dropItem) {
            // The dropped item follows the variant, so an ORNATE case yields the ORNATE glass case
            // item; this happens before any block is removed.
            Block.popResource(level, worldPosition, new ItemStack(ModItems.getGlassCase(variant).get()));
        }

        // Front and back are the single blocks on either side of the case along its FACING axis.
        Direction facing = getBlockState().getValue(CowGlassCaseBlock.FACING);
        var frontPos = worldPosition.relative(facing);
        var backPos = worldPosition.relative(facing.getOpposite());

        // Each neighbour is removed only if it really is a cow case extension block, so an
        // unrelated block next to the case is left alone.
        if (level.getBlockState(frontPos).getBlock() == ModBlocks.COW_GLASS_CASE_EXTENSION.get()) {
            level.removeBlock(frontPos, false);
        }

        if (level.getBlockState(backPos).getBlock() == ModBlocks.COW_GLASS_CASE_EXTENSION.get()) {
            level.removeBlock(backPos, false);
        }

        // The case's own block goes last, after both extensions are cleared.
        level.removeBlock(worldPosition, false);
    }

    public void setLinkedDisplayUuid(UUID linkedDisplayUuid) {
        this.linkedDisplayUuid = linkedDisplayUuid;
        setChangedAndSync();
    }

    private void setChangedAndSync() {
        // setChanged marks the data for saving; the sync below only runs once the entity belongs
        // to a level, so setters called earlier just store the value.
        setChanged();
        if (level != null) {
            BlockState state = getBlockState();
            // Passing the same state as old and new changes no block, but makes the server resend
            // this entity's update packet to clients.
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
        // A missing Variant key falls back to the ORNATE id before byId converts the number back
        // into a variant.
        variant = GlassCaseVariant.byId(input.read("Variant", Codec.INT).orElse(GlassCaseVariant.ORNATE.getId()));
        locked = input.read("Locked", Codec.BOOL).orElse(false);
        // readUuid turns a missing, blank or malformed entry into null, which matches the "no
        // owner" state.
        ownerUuid = readUuid(input, "Owner");
        linkedDisplayUuid = readUuid(input, "LinkedDisplay");
    }

    @Override
    public void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.store("Variant", Codec.INT, variant.getId());
        output.store("Locked", Codec.BOOL, locked);
        // Null UUIDs are skipped rather than stored, so the key is absent and loading reads it
        // back as null.
        if (ownerUuid != null) {
            output.store("Owner", Codec.STRING, ownerUuid.toString());
        }
        if (linkedDisplayUuid != null) {
            output.store("LinkedDisplay", Codec.STRING, linkedDisplayUuid.toString());
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Sends the full saved state (without id and position metadata), so a client loading the
        // chunk learns the variant, lock, owner and link.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The vanilla packet factory fills its payload from getUpdateTag, so chunk load and later
        // updates carry the same fields.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    private static UUID readUuid(ValueInput input, String key) {
        // For example, a missing key gives "" and then null, while "abc" makes UUID.fromString
        // throw IllegalArgumentException, which is caught and gives null.
        String value = input.read(key, Codec.STRING).orElse("");
        try {
            return value.isBlank() ? null : UUID.fromString(value);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }
}
