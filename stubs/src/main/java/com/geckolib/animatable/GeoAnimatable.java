// Plain stand-in of GeckoLib's GeoAnimatable (GeckoLib is not rebuilt here): only what the mod calls.
package com.geckolib.animatable;

import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;

/**
 * Anything GeckoLib can draw and animate: it names its animation controllers and keeps their state in its cache.
 */
public interface GeoAnimatable {
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);

    AnimatableInstanceCache getAnimatableInstanceCache();
}
