/*
 * Holds the state of a sheep glass case's main block: its variant, a lock flag, an owner and a
 * linked display id. Each setter persists the change and pushes a block update, and the update tag
 * and packet carry the full saved data to clients. dropAndRemove clears a case of up to four
 * cells: the main block, the extension in the facing direction, and an upper block above each of
 * them. Each cell is removed only when it still holds the matching sheep block. GeckoLib sees it
 * as animatable through a cache, but no controllers are registered.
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

public final class SheepGlassCaseBlockEntity extends BlockEntity implements GeoBlockEntity {
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Defaults to ORNATE, the same value loadAdditional uses when no variant is stored.
     */
    private GlassCaseVariant variant = GlassCaseVariant.ORNATE;
    private boolean locked;
    private UUID ownerUuid;
    private UUID linkedDisplayUuid;

    public SheepGlassCaseBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SHEEP_GLASS_CASE.get(), pos, state);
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

    public void setLinkedDisplayUuid(UUID linkedDisplayUuid) {
        this.linkedDisplayUuid = linkedDisplayUuid;
        setChangedAndSync();
    }

    /**
     * A null stored link never matches, even against a null argument.
     */
    public boolean isLinkedTo(UUID displayUuid) {
        return linkedDisplayUuid != null && linkedDisplayUuid.equals(displayUuid);
    }

    /**
     * Creative players (instabuild) always pass; otherwise the player's UUID must equal the owner.
     * A case with no owner can therefore be opened while locked only in creative.
     */
    public boolean mayBypassLock(Player player) {
        return player.getAbilities().instabuild || ownerUuid != null && ownerUuid.equals(player.getUUID());
    }

    public void denyAccess(Player player) {
        player.sendSystemMessage(Component.translatable("message.animal_armor_displays.case_is_locked"));
    }

    public void dropAndRemove(ServerLevel level, boolean dropItem) {
        // The item is chosen from the stored variant, so breaking and re-placing keeps the
        // variant.
        if (dropItem) {
            Block.popResource(level, worldPosition, new ItemStack(ModItems.getGlassCase(variant).get()));
        }

        // Facing locates the extension and both uppers. Facing east from (0, 64, 0) gives the
        // extension at (1, 64, 0) and the uppers at (0, 65, 0) and (1, 65, 0).
        Direction facing = getBlockState().getValue(SheepGlassCaseBlock.FACING);
        BlockPos extensionPos = worldPosition.relative(facing);
        BlockPos mainUpperPos = worldPosition.above();
        BlockPos extensionUpperPos = extensionPos.above();

        // The upper parts go first, then the extension, then the main block. Each removal checks
        // that the cell still holds the expected sheep block, so a partly broken case or a foreign
        // block in one of the cells leaves unrelated blocks untouched.
        if (level.getBlockState(mainUpperPos).getBlock() == ModBlocks.SHEEP_GLASS_CASE_UPPER.get()) {
            level.removeBlock(mainUpperPos, false);
        }
        if (level.getBlockState(extensionUpperPos).getBlock() == ModBlocks.SHEEP_GLASS_CASE_UPPER.get()) {
            level.removeBlock(extensionUpperPos, false);
        }
        if (level.getBlockState(extensionPos).getBlock() == ModBlocks.SHEEP_GLASS_CASE_EXTENSION.get()) {
            level.removeBlock(extensionPos, false);
        }
        // The main cell is checked as well, so if the main block is already gone or was replaced,
        // this call removes nothing there.
        if (level.getBlockState(worldPosition).getBlock() == ModBlocks.SHEEP_GLASS_CASE.get()) {
            level.removeBlock(worldPosition, false);
        }
    }

    /**
     * setChanged schedules saving. The update is sent only once the entity has a level. Old and
     * new states are equal, so no block changes, but clients get this entity's data again.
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
        // Absent keys fall back to ORNATE and unlocked, as for a new entity.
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
        // Null UUIDs are skipped, and readUuid maps the missing key back to null.
        if (ownerUuid != null) {
            output.store("Owner", Codec.STRING, ownerUuid.toString());
        }
        if (linkedDisplayUuid != null) {
            output.store("LinkedDisplay", Codec.STRING, linkedDisplayUuid.toString());
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Sends the full saved state without metadata, so lock, owner, variant and link reach the
        // client on chunk load and on each update.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /**
     * A missing key, blank text or a malformed UUID all yield null, so bad data loses only that
     * field rather than failing the load.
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
