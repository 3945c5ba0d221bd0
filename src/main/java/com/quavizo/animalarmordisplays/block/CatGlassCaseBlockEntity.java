/*
 * Stores a cat glass case's state, which is its variant, lock flag, owner UUID and linked display
 * UUID. Each setter marks the entity changed and, once it is in a level, sends the block to
 * clients. Saving writes the variant and lock under fixed keys and the UUIDs as strings only when
 * set, while loading brings back defaults for anything missing. dropAndRemove removes the case's
 * cells (main, extension and the upper cell above each) and can pop the case item. It is a
 * GeckoLib animatable with no controllers, and its render box spans both bottom cells.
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
import net.minecraft.world.phys.AABB;

public final class CatGlassCaseBlockEntity extends BlockEntity implements GeoBlockEntity {
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * ORNATE is also what loading falls back to when no variant was saved.
     */
    private GlassCaseVariant variant = GlassCaseVariant.ORNATE;
    private boolean locked;
    /**
     * Null means nobody owns the case, so mayBypassLock then lets only creative players through.
     */
    private UUID ownerUuid;
    /**
     * Null means no display is linked, and the block's display lookup then finds nothing.
     */
    private UUID linkedDisplayUuid;

    public CatGlassCaseBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CAT_GLASS_CASE.get(), pos, state);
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
        // False both when nothing is linked and when the argument is null.
        return linkedDisplayUuid != null && linkedDisplayUuid.equals(displayUuid);
    }

    public boolean mayBypassLock(Player player) {
        // Creative players always pass; otherwise the player's UUID must equal the stored owner,
        // so an unowned case lets no survival player through.
        return player.getAbilities().instabuild || (ownerUuid != null && ownerUuid.equals(player.getUUID()));
    }

    public void denyAccess(Player player) {
        player.sendSystemMessage(Component.translatable("message.animal_armor_displays.case_is_locked"));
    }

    public void dropAndRemove(ServerLevel level, boolean dropItem) {
        if (dropItem) {
            // The item pops at the main block; the removals below use removeBlock, which sets
            // cells to air without drops.
            Block.popResource(level, worldPosition, new ItemStack(ModItems.getGlassCase(variant).get()));
        }
        BlockState state = getBlockState();
        // The layout is read from this entity's state before any cell is removed: the extension is
        // one step against FACING and each bottom cell has one upper cell above it.
        Direction facing = state.getValue(CatGlassCaseBlock.FACING);
        BlockPos extensionPos = worldPosition.relative(facing.getOpposite());
        BlockPos mainUpperPos = worldPosition.above();
        BlockPos extensionUpperPos = extensionPos.above();
        // Each cell is removed only if it still holds the expected block, so cells already broken
        // or replaced are left alone; the main block, which owns this entity, goes last.
        if (level.getBlockState(mainUpperPos).getBlock() == ModBlocks.CAT_GLASS_CASE_UPPER.get()) {
            level.removeBlock(mainUpperPos, false);
        }
        if (level.getBlockState(extensionUpperPos).getBlock() == ModBlocks.CAT_GLASS_CASE_UPPER.get()) {
            level.removeBlock(extensionUpperPos, false);
        }
        if (level.getBlockState(extensionPos).getBlock() == ModBlocks.CAT_GLASS_CASE_EXTENSION.get()) {
            level.removeBlock(extensionPos, false);
        }
        if (level.getBlockState(worldPosition).getBlock() == ModBlocks.CAT_GLASS_CASE.get()) {
            level.removeBlock(worldPosition, false);
        }
    }

    public void setLinkedDisplayUuid(UUID linkedDisplayUuid) {
        this.linkedDisplayUuid = linkedDisplayUuid;
        setChangedAndSync();
    }

    private void setChangedAndSync() {
        setChanged();
        // Before the entity is in a level, such as during load, the change is only marked.
        // UPDATE_ALL notifies neighbours and sends the block to clients.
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
        // A case saved without a variant loads as ORNATE.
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
        // Unset UUIDs are left out of the saved data, and readUuid's empty default turns them back
        // into null on load.
        if (ownerUuid != null) {
            output.store("Owner", Codec.STRING, ownerUuid.toString());
        }
        if (linkedDisplayUuid != null) {
            output.store("LinkedDisplay", Codec.STRING, linkedDisplayUuid.toString());
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The chunk sync sends all saved fields, owner and link included, so the client sees the
        // same state as the server.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // This packet carries getUpdateTag's data and is sent when setChangedAndSync calls
        // sendBlockUpdated.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    private static UUID readUuid(ValueInput input, String key) {
        String value = input.read(key, Codec.STRING).orElse("");
        try {
            // An empty default stands for a missing key and, like any blank value, reads as null.
            return value.isBlank() ? null : UUID.fromString(value);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    public AABB getRenderBoundingBox() {
        // For example, main (5, 64, 5) facing north puts the extension at (5, 64, 6), giving a box
        // from x 5 to 6, z 5 to 7 and y 64 to 65.27.
        BlockPos mainPos = getBlockPos();
        Direction facing = getBlockState().getValue(CatGlassCaseBlock.FACING);
        BlockPos extensionPos = mainPos.relative(facing.getOpposite());
        double minX = Math.min(mainPos.getX(), extensionPos.getX());
        double minZ = Math.min(mainPos.getZ(), extensionPos.getZ());
        double maxX = Math.max(mainPos.getX(), extensionPos.getX()) + 1.0D;
        double maxZ = Math.max(mainPos.getZ(), extensionPos.getZ()) + 1.0D;
        return new AABB(minX, mainPos.getY(), minZ, maxX, mainPos.getY() + 1.27D, maxZ);
    }
}
