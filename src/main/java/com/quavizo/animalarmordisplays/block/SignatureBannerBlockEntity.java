/*
 * Block entity for the signature banner that plugs into GeckoLib. It gives the library a
 * per-instance animation cache and registers no animation controllers, so nothing here drives an
 * animation.
 */
package com.quavizo.animalarmordisplays.block;

import com.geckolib.animatable.GeoBlockEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.util.GeckoLibUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class SignatureBannerBlockEntity extends BlockEntity implements GeoBlockEntity {
    /**
     * Created once per block entity and returned as-is by getAnimatableInstanceCache, so GeckoLib
     * keeps per-instance state here.
     */
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    public SignatureBannerBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.SIGNATURE_BANNER.get(), pos, blockState);
    }

    /**
     * Left empty: no controllers are registered, so no animation is triggered from this class.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }
}
