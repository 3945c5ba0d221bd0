/*
 * Holds the state of one camel glass case: its variant, lock flag, owner UUID and linked display
 * UUID. It saves that state and mirrors it to clients. Each setter marks the entity changed and
 * sends a block update, and the update tag and packet carry the full saved data, so clients see
 * lock and link changes at once. dropAndRemove clears the multi-block structure around the main
 * block. The GeckoLib cache makes the entity an animatable with no controllers.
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

public final class CamelGlassCaseBlockEntity extends BlockEntity implements GeoBlockEntity {
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Stays ORNATE until setVariant or loading replaces it.
     */
    private GlassCaseVariant variant = GlassCaseVariant.ORNATE;
    private boolean locked;
    /**
     * Null means unowned. The owner stays set after unlocking, so whoever last locked the case
     * keeps ownership.
     */
    private UUID ownerUuid;
    /**
     * Null when no display is linked; CamelGlassCaseBlock then fails display interactions.
     */
    private UUID linkedDisplayUuid;

    public CamelGlassCaseBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CAMEL_GLASS_CASE.get(), pos, state);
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
        // Null-safe: an unlinked case matches no UUID, null included.
        return linkedDisplayUuid != null && linkedDisplayUuid.equals(displayUuid);
    }

    public void setLinkedDisplayUuid(UUID linkedDisplayUuid) {
        this.linkedDisplayUuid = linkedDisplayUuid;
        setChangedAndSync();
    }

    public boolean mayBypassLock(Player player) {
        // Creative players always pass. Otherwise the player's UUID must equal the owner's, so an
        // unowned case lets no survival player through.
        return player.getAbilities().instabuild
            || (ownerUuid != null && ownerUuid.equals(player.getUUID()));
    }

    public void denyAccess(Player player) {
        player.sendSystemMessage(Component.translatable("message.animal_armor_displays.case_is_locked"));
    }

    /**
     * Optionally pops the case item for the current variant. It then removes upper-part blocks one
     * to three levels above the main, front and back positions, then the extensions in front and
     * behind, and finally the main block. Each position is removed only when it holds the expected
     * block, so other blocks standing there are left in place.
     */
    public void dropAndRemove(ServerLevel level, boolean dropItem) {
        if (dropItem) {
            Block.popResource(level, worldPosition, new ItemStack(ModItems.getGlassCase(variant).get()));
        }

        // Facing is read before any removal, while this block's state is still in the level.
        Direction facing = getBlockState().getValue(CamelGlassCaseBlock.FACING);
        BlockPos frontPos = worldPosition.relative(facing);
        BlockPos backPos = worldPosition.relative(facing.getOpposite());

        BlockPos[] lowerPositions = new BlockPos[]{worldPosition, frontPos, backPos};
        for (BlockPos lowerPos : lowerPositions) {
            for (int upperLevel = 1; upperLevel <= 3; upperLevel++) {
                BlockPos upperPos = lowerPos.above(upperLevel);
                if (level.getBlockState(upperPos).getBlock() == ModBlocks.CAMEL_GLASS_CASE_UPPER.get()) {
                    level.removeBlock(upperPos, false);
                }
            }
        }
        if (level.getBlockState(frontPos).getBlock() == ModBlocks.CAMEL_GLASS_CASE_EXTENSION.get()) {
            level.removeBlock(frontPos, false);
        }
        if (level.getBlockState(backPos).getBlock() == ModBlocks.CAMEL_GLASS_CASE_EXTENSION.get()) {
            level.removeBlock(backPos, false);
        }
        // The main block, which holds this entity, is removed last.
        if (level.getBlockState(worldPosition).getBlock() == ModBlocks.CAMEL_GLASS_CASE.get()) {
            level.removeBlock(worldPosition, false);
        }
    }

    private void setChangedAndSync() {
        // While level is null only setChanged runs and no update is sent.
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
        // Missing keys fall back to ORNATE, unlocked and no UUIDs, so partial data still loads.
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
        // UUIDs are stored as strings and left out when null. readUuid turns an absent or
        // malformed string back into null.
        if (ownerUuid != null) {
            output.store("Owner", Codec.STRING, ownerUuid.toString());
        }
        if (linkedDisplayUuid != null) {
            output.store("LinkedDisplay", Codec.STRING, linkedDisplayUuid.toString());
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The client sync tag is the full saved data, owner and link included.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    private static UUID readUuid(ValueInput input, String key) {
        String value = input.read(key, Codec.STRING).orElse("");
        try {
            // An absent key reads as a blank string and gives null, as does any string
            // UUID.fromString rejects.
            return value.isBlank() ? null : UUID.fromString(value);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    /**
     * The render bounds cover the main block and the extension one step toward the facing, rising
     * 1.27 blocks. For example, a main block at (10, 64, 5) facing south puts the extension at z
     * 6, which gives x from 10 to 11, z from 5 to 7 and y from 64 to 65.27.
     */
    public AABB getRenderBoundingBox() {
        BlockPos mainPos = getBlockPos();
        Direction facing = getBlockState().getValue(CamelGlassCaseBlock.FACING);
        BlockPos extensionPos = mainPos.relative(facing);
        double minX = Math.min(mainPos.getX(), extensionPos.getX());
        double minZ = Math.min(mainPos.getZ(), extensionPos.getZ());
        double maxX = Math.max(mainPos.getX(), extensionPos.getX()) + 1.0D;
        double maxZ = Math.max(mainPos.getZ(), extensionPos.getZ()) + 1.0D;
        return new AABB(minX, mainPos.getY(), minZ, maxX, mainPos.getY() + 1.27D, maxZ);
    }
}
