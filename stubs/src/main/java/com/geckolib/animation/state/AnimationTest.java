// Plain stand-in of GeckoLib's AnimationTest (GeckoLib is not rebuilt here): only what the mod calls.
package com.geckolib.animation.state;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.geckolib.animation.object.PlayState;

/**
 * What a controller's state handler is given on each frame: the animatable and its controller.
 */
public record AnimationTest<T extends GeoAnimatable>(T animatable, AnimationController<T> controller) {
    /**
     * Tells the controller to play this animation (kept if it already plays it) and keeps it running.
     */
    public PlayState setAndContinue(RawAnimation animation) {
        this.controller.setAnimation(animation);
        return PlayState.CONTINUE;
    }
}
