/*
 * Holds the state of a pig glass case's main block: its variant, a lock flag, an owner and a
 * linked display id. Every setter marks the entity dirty and pushes a block update. getUpdateTag
 * and getUpdatePacket then ship the full saved data, so clients see each change. dropAndRemove
 * tears the case down, removing the main block and the extension in its facing direction and
 * optionally dropping the case item. The GeckoLib animatable interface is implemented with a cache
 * but no controllers.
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

public final class PigGlassCaseBlockEntity extends BlockEntity implements GeoBlockEntity {
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * New entities start as ORNATE, and loadAdditional falls back to the same id when the tag has
     * no variant.
     */
    private GlassCaseVariant variant = GlassCaseVariant.ORNATE;
    private boolean locked;
    private UUID ownerUuid;
    private UUID linkedDisplayUuid;

    public PigGlassCaseBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PIG_GLASS_CASE.get(), pos, state);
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

    /**
     * Returns false whenever no link is stored, even if displayUuid is also null.
     */
    public boolean isLinkedTo(UUID displayUuid) {
        return linkedDisplayUuid != null && linkedDisplayUuid.equals(displayUuid);
    }

    /**
     * && binds before ||, so creative (instabuild) players always pass; everyone else passes only
     * when the owner matches. With no owner set, only creative players can bypass the lock.
     */
    public boolean mayBypassLock(Player player) {
        return player.getAbilities().instabuild || ownerUuid != null && ownerUuid.equals(player.getUUID());
    }

    public void denyAccess(Player player) {
        player.sendSystemMessage(Component.translatable("message.animal_armor_displays.case_is_locked"));
    }

    public void dropAndRemove(ServerLevel level, boolean dropItem) {
        // The dropped item is looked up from the stored variant, so the variant carries over to
        // the item that is picked up.
        if (dropItem) {
            Block.popResource(level, worldPosition, new ItemStack(ModItems.getGlassCase(variant).get()));
        }

        // The extension is one step toward facing: facing north from (10, 64, 10) gives (10, 64,
        // 9). It is removed only if that cell really holds the pig extension, so an unrelated
        // block there is left alone.
        Direction facing = getBlockState().getValue(PigGlassCaseBlock.FACING);
        BlockPos extensionPos = worldPosition.relative(facing);
        if (level.getBlockState(extensionPos).is(ModBlocks.PIG_GLASS_CASE_EXTENSION.get())) {
            level.removeBlock(extensionPos, false);
        }
        // The main block is removed without checking what is there; false marks the removal as not
        // caused by a moving piston.
        level.removeBlock(worldPosition, false);
    }

    public void setLinkedDisplayUuid(UUID linkedDisplayUuid) {
        this.linkedDisplayUuid = linkedDisplayUuid;
        setChangedAndSync();
    }

    /**
     * setChanged queues the entity for saving. The level null check skips the sync while the
     * entity is not attached to a world. Passing the same state as old and new changes no block
     * but makes the server resend this entity's data to watching clients.
     */
    private void setChangedAndSync() {
        setChanged();
        if (level != null) {
            BlockState state = getBlockState();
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
        // Missing keys fall back to ORNATE and unlocked, matching the field initializers.
        variant = GlassCaseVariant.byId(input.read("Variant", Codec.INT).orElse(GlassCaseVariant.ORNATE.getId()));
        locked = input.read("Locked", Codec.BOOL).orElse(false);
        ownerUuid = readUuid(input, "Owner");
        linkedDisplayUuid = readUuid(input, "LinkedDisplay");
    }

    @Override
    public void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.store("Variant", Codec.INT, variant.getId());
        output.store("Locked", Codec.BOOL, locked);
        // Null UUIDs are omitted rather than written, and readUuid turns the absent key back into
        // null on load.
        if (ownerUuid != null) {
            output.store("Owner", Codec.STRING, ownerUuid.toString());
        }
        if (linkedDisplayUuid != null) {
            output.store("LinkedDisplay", Codec.STRING, linkedDisplayUuid.toString());
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The client receives the whole saved state without id and position metadata, so the
        // variant, lock, owner and link all sync.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /**
     * Returns null for an absent key, blank text, or text that UUID.fromString rejects. A damaged
     * tag therefore clears the owner or link instead of aborting the load.
     */
    private static UUID readUuid(ValueInput input, String key) {
        String value = input.read(key, Codec.STRING).orElse("");
        try {
            return value.isBlank() ? null : UUID.fromString(value);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }
}
