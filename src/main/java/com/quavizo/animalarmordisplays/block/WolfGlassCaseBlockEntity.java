/*
 * Block entity for a wolf glass case that stores its variant, lock flag, owner and linked display
 * UUID. Each setter marks the entity changed and sends a block update, so clients get the new data
 * through the update tag and packet, which carry the full saved data. Players in creative mode and
 * the owner may get past the lock. dropAndRemove drops the case item if asked, then removes the
 * extension block in front and the case itself. GeckoLib is wired in through an instance cache
 * with no animation controllers registered.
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

public final class WolfGlassCaseBlockEntity extends BlockEntity implements GeoBlockEntity {
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    private GlassCaseVariant variant = GlassCaseVariant.ORNATE;
    private boolean locked;
    private UUID ownerUuid;
    private UUID linkedDisplayUuid;

    public WolfGlassCaseBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.WOLF_GLASS_CASE.get(), pos, state);
    }

    public GlassCaseVariant getVariant() { return variant; }

    public void setVariant(GlassCaseVariant variant) {
        this.variant = variant;
        setChangedAndSync();
    }

    public boolean isLocked() { return locked; }

    public void setLocked(boolean locked) {
        this.locked = locked;
        setChangedAndSync();
    }

    public UUID getOwnerUuid() { return ownerUuid; }

    public void setOwnerUuid(UUID ownerUuid) {
        this.ownerUuid = ownerUuid;
        setChangedAndSync();
    }

    public UUID getLinkedDisplayUuid() { return linkedDisplayUuid; }

    /**
     * Returns false for a null link, whatever UUID is passed.
     */
    public boolean isLinkedTo(UUID displayUuid) {
        return linkedDisplayUuid != null && linkedDisplayUuid.equals(displayUuid);
    }

    /**
     * With no owner set, only creative mode bypasses the lock.
     */
    public boolean mayBypassLock(Player player) {
        return player.getAbilities().instabuild
                || ownerUuid != null && ownerUuid.equals(player.getUUID());
    }

    public void denyAccess(Player player) {
        player.sendSystemMessage(Component.translatable(
                "message.animal_armor_displays.case_is_locked"));
    }

    public void dropAndRemove(ServerLevel level, boolean dropItem) {
        if (dropItem)
            Block.popResource(level, worldPosition,
                    new ItemStack(ModItems.getGlassCase(variant).get()));
        // The extension is one step along FACING and is removed only if that block really is a
        // wolf case extension.
        var facing = getBlockState().getValue(WolfGlassCaseBlock.FACING);
        var extensionPos = worldPosition.relative(facing);
        if (level.getBlockState(extensionPos).is(ModBlocks.WOLF_GLASS_CASE_EXTENSION.get()))
            level.removeBlock(extensionPos, false);
        level.removeBlock(worldPosition, false);
    }

    public void setLinkedDisplayUuid(UUID linkedDisplayUuid) {
        this.linkedDisplayUuid = linkedDisplayUuid;
        setChangedAndSync();
    }

    /**
     * setChanged marks the entity for saving. The block update, sent with the same old and new
     * state, pushes the data to clients and is skipped when the entity is not in a level.
     */
    private void setChangedAndSync() {
        setChanged();
        if (level != null) {
            BlockState state = getBlockState();
            level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_ALL);
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return geoCache; }

    @Override
    public void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Missing keys fall back to ORNATE and unlocked.
        variant = GlassCaseVariant.byId(input.read("Variant", Codec.INT)
                .orElse(GlassCaseVariant.ORNATE.getId()));
        locked = input.read("Locked", Codec.BOOL).orElse(false);
        ownerUuid = readUuid(input, "Owner");
        linkedDisplayUuid = readUuid(input, "LinkedDisplay");
    }

    @Override
    public void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.store("Variant", Codec.INT, variant.getId());
        output.store("Locked", Codec.BOOL, locked);
        // UUIDs are stored as strings and left out entirely when they are null.
        if (ownerUuid != null)
            output.store("Owner", Codec.STRING, ownerUuid.toString());
        if (linkedDisplayUuid != null)
            output.store("LinkedDisplay", Codec.STRING, linkedDisplayUuid.toString());
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Sends the full saved data, so that a client-side entity ends up with the same fields as
        // the server.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /**
     * A missing, blank or malformed value yields null instead of an exception.
     */
    private static UUID readUuid(ValueInput input, String key) {
        String value = input.read(key, Codec.STRING).orElse("");
        try { return value.isBlank() ? null : UUID.fromString(value); }
        catch (IllegalArgumentException ignored) { return null; }
    }
}
