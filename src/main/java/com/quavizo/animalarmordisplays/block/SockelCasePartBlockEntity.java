/*
 * Marks one glass-case block stacked above a pedestal cell. It remembers the root pedestal it
 * belongs to, the index of the module beneath it as its column, and its layer counted from 1 above
 * that module. SockelCases.install fills these fields, and SockelCases.clear removes only parts
 * whose root matches. controller() resolves the root only while the root's chunk is loaded. The
 * full saved tag is sent to clients through getUpdateTag and getUpdatePacket.
 */
package com.quavizo.animalarmordisplays.block;

import com.geckolib.animatable.GeoBlockEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.util.GeckoLibUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class SockelCasePartBlockEntity extends BlockEntity implements GeoBlockEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Null until install links the part. A null root is not saved and reads back as null, so
     * controller() then returns null.
     */
    public BlockPos root;
    public int column;
    public int layer;

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    public SockelCasePartBlockEntity(BlockPos position, BlockState state) {
        super(ModBlockEntities.SOCKEL_CASE_PART.get(), position, state);
    }

    public SockelBlockEntity controller() {
        return this.root != null && this.level != null && this.level.hasChunkAt(this.root)
                && this.level.getBlockEntity(this.root) instanceof SockelBlockEntity controller
                ? controller : null;
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);

        if (this.root != null) {
            output.store("Root", BlockPos.CODEC, this.root);
        }

        output.putInt("Column", this.column);
        output.putInt("Layer", this.layer);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        this.root = input.read("Root", BlockPos.CODEC).orElse(null);
        // Missing keys load as column 0 and layer 1, the lowest layer install places.
        this.column = input.getIntOr("Column", 0);
        this.layer = input.getIntOr("Layer", 1);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return this.saveWithoutMetadata(registries);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
