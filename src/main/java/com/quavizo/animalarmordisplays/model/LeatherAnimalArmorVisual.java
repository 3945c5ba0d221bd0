/*
 * Minimal GeckoLib animatable used as the render target for LeatherAnimalArmorModel. It registers
 * no animation controllers and only keeps its own instance cache.
 */
package com.quavizo.animalarmordisplays.model;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.util.GeckoLibUtil;

public final class LeatherAnimalArmorVisual implements GeoAnimatable {
    /**
     * Created once per object and returned by every call, so callers always get the same cache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Left empty, so no animation runs on the armor.
     */
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
