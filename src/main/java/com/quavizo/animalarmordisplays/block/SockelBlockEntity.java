/*
 * Holds the state of one pedestal module: its place in a multiblock of up to three modules, the
 * item shown on it, the plaque, a linked display entity, and the glass case with its lock and
 * owner. A module that is not the root reaches the root through controller(), which only resolves
 * when the root's chunk is loaded. SockelCases reads the case data from that root. Changes are
 * published with sync(), which marks the data for saving and sends the full saved tag to clients
 * through getUpdateTag and getUpdatePacket. loadAdditional clamps or replaces out-of-range values
 * instead of keeping them.
 */
package com.quavizo.animalarmordisplays.block;

import com.geckolib.animatable.GeoBlockEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.util.GeckoLibUtil;
import com.mojang.serialization.Codec;
import com.quavizo.animalarmordisplays.SockelVariant;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

public final class SockelBlockEntity extends BlockEntity implements GeoBlockEntity {

    /**
     * GeckoLib animation state for this block entity, handed out by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /** Root position of the complete multiblock. */
    public BlockPos root;

    /** Position within the multiblock, 0..2. */
    public int index;

    /** Total number of connected modules, 1..3. */
    public int length = 1;

    /**
     * Single item shown on this module, or empty. SockelContents stores a one-item copy here, and
     * take() hands it back.
     */
    public ItemStack content = ItemStack.EMPTY;

    /** Horizontal orientation the content item was placed with. */
    public Direction contentFacing = Direction.NORTH;

    /** Volume used by the content item when it was placed. */
    public AABB contentBounds = SockelContentBounds.UNIT;

    /** Interaction entity used as a hit target for the visual content. */
    public UUID contentEntity;

    /**
     * Whether a plaque is attached; it is saved and loaded together with its text and face.
     */
    public boolean plaque;

    /**
     * Plaque text, cut to its first 32 characters on load.
     */
    public String text = "";

    /**
     * Side the plaque is on; any unknown or non-horizontal value loads as NORTH.
     */
    public Direction plaqueFace = Direction.NORTH;

    /**
     * UUID of a linked display entity, or null. SockelContents refuses new content while it is
     * set, and tick only rebuilds a camel case when it is null.
     */
    public UUID display;

    /**
     * Horizontal facing of the display, or null; vertical or unknown names load as null.
     */
    public Direction displayFacing;

    /** -1 when no glass case is installed. */
    public int caseVariant = -1;

    /**
     * Animal that decides the case height and footprint in SockelCases; on load, any name outside
     * the eight listed ones becomes chicken.
     */
    public String caseAnimal = "chicken";

    /** Only kept while a glass case is installed. */
    public boolean locked;

    /**
     * UUID of the owning player, or null; SockelCases.remove clears it together with the case.
     */
    public UUID owner;

    public SockelBlockEntity(BlockPos position, BlockState state) {
        super(ModBlockEntities.SOCKEL.get(), position, state);
    }

    /**
     * Casts the block to SockelBlock, so this entity has to sit on that block type or the cast
     * throws.
     */
    public SockelVariant getVariant() {
        return ((SockelBlock) this.getBlockState().getBlock()).getVariant();
    }

    /**
     * A module with no stored root counts as its own root, so a lone module acts as a one-module
     * multiblock.
     */
    public BlockPos rootPos() {
        return this.root == null ? this.getBlockPos() : this.root;
    }

    public boolean isRoot() {
        return this.getBlockPos().equals(this.rootPos());
    }

    /**
     * Returns this for the root. Otherwise it returns the root's block entity, or null when the
     * root's chunk is not loaded or the block there is not a pedestal. hasChunkAt is checked first
     * so an unloaded chunk is never asked for its block entity.
     */
    public SockelBlockEntity controller() {
        if (this.isRoot()) {
            return this;
        }

        return this.level != null && this.level.hasChunkAt(this.rootPos())
                && this.level.getBlockEntity(this.rootPos()) instanceof SockelBlockEntity controller
                ? controller : null;
    }

    /**
     * Marks the data dirty and pushes the state to clients. UPDATE_ALL combines neighbour updates and
     * client updates.
     */
    public void sync() {
        this.setChanged();

        if (this.level != null) {
            // Passing the same state as both old and new state leaves the block alone and only
            // pushes this entity's data.
            this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), Block.UPDATE_ALL);
        }
    }

    /**
     * No animation controllers are registered.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // The root is always written, through rootPos(), so a module without a stored root saves
        // its own position.
        output.store("Root", BlockPos.CODEC, this.rootPos());
        output.putInt("Index", this.index);
        output.putInt("Length", this.length);
        output.store("Content", ItemStack.OPTIONAL_CODEC, this.content);
        output.store("ContentBounds", Codec.DOUBLE.listOf(), SockelContentBounds.save(this.contentBounds));
        output.putString("ContentFacing", this.contentFacing.getName());
        // Optional UUIDs are stored as strings and left out when null; on load an absent key reads
        // as an empty string, which uuid() turns into null.
        if (this.contentEntity != null) {
            output.putString("ContentEntity", this.contentEntity.toString());
        }
        output.putBoolean("Plaque", this.plaque);
        output.putString("PlaqueText", this.text);
        output.putString("PlaqueFace", this.plaqueFace.getName());
        output.putInt("CaseVariant", this.caseVariant);
        output.putString("CaseAnimal", this.caseAnimal);
        output.putBoolean("Locked", this.locked);

        if (this.display != null) {
            output.putString("Display", this.display.toString());
        }

        if (this.displayFacing != null) {
            output.putString("DisplayFacing", this.displayFacing.getName());
        }

        if (this.owner != null) {
            output.putString("Owner", this.owner.toString());
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        this.root = input.read("Root", BlockPos.CODEC).orElse(this.worldPosition);
        // Index and length are clamped to their documented ranges, so a stored Length of 5 loads
        // as 3 and an Index of -1 loads as 0.
        this.index = Math.clamp(input.getIntOr("Index", 0), 0, 2);
        this.length = Math.clamp(input.getIntOr("Length", 1), 1, 3);
        this.content = input.read("Content", ItemStack.OPTIONAL_CODEC).orElse(ItemStack.EMPTY);
        this.contentBounds = SockelContentBounds.load(
                input.read("ContentBounds", Codec.DOUBLE.listOf()).orElse(List.of())
        );
        // byName gives null for an unknown name and vertical directions are rejected; both cases
        // fall back to NORTH.
        final var contentFacing = Direction.byName(input.getStringOr("ContentFacing", "north"));
        this.contentFacing = contentFacing == null || !contentFacing.getAxis().isHorizontal() ? Direction.NORTH : contentFacing;
        this.contentEntity = uuid(input.getStringOr("ContentEntity", ""));
        this.plaque = input.getBooleanOr("Plaque", false);
        this.text = input.getStringOr("PlaqueText", "");

        if (this.text.length() > 32) {
            this.text = this.text.substring(0, 32);
        }

        final var plaqueFacing = Direction.byName(input.getStringOr("PlaqueFace", "north"));
        this.plaqueFace = plaqueFacing == null || !plaqueFacing.getAxis().isHorizontal() ? Direction.NORTH : plaqueFacing;
        this.caseVariant = Math.clamp(input.getIntOr("CaseVariant", -1), -1, 2);
        final var animal = input.getStringOr("CaseAnimal", "chicken");
        this.caseAnimal = Set.of(
                "camel", "cat", "chicken", "cow", "horse", "pig", "sheep", "wolf"
        ).contains(animal) ? animal : "chicken";
        // A lock is only kept together with a case: a CaseVariant of -1 forces locked to false,
        // whatever was stored.
        this.locked = this.caseVariant >= 0 && input.getBooleanOr("Locked", false);
        final var facing = Direction.byName(input.getStringOr("DisplayFacing", ""));
        // Keeps horizontal facings; an unknown name gives null, and a vertical direction is
        // replaced by null.
        this.displayFacing = facing == null || !facing.getAxis().isVertical() ? facing : null;
        this.display = uuid(input.getStringOr("Display", ""));
        this.owner = uuid(input.getStringOr("Owner", ""));
    }

    /**
     * Parses a UUID string and returns null for empty or malformed text instead of throwing.
     */
    private static UUID uuid(String value) {
        try {
            return UUID.fromString(value);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    /**
     * Clients receive every saved field, not just the metadata.
     */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return this.saveWithoutMetadata(registries);
    }

    /**
     * The packet built here carries getUpdateTag's data; it is what sendBlockUpdated in sync()
     * sends.
     */
    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
