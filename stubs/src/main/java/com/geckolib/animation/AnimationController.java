// Plain stand-in of GeckoLib's AnimationController (GeckoLib is not rebuilt here): only what the mod calls.
package com.geckolib.animation;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.animation.object.PlayState;
import com.geckolib.animation.state.AnimationTest;
import org.jspecify.annotations.Nullable;

/**
 * One named animation track of an animatable. On each frame its handler decides what plays; the controller keeps
 * the animation it was told to play and whether it still runs. No keyframes are read.
 */
public final class AnimationController<T extends GeoAnimatable> {
    private final String name;
    /** Ticks to blend into a new animation; kept as given, nothing is blended here. */
    private final int transitionTicks;
    private final AnimationStateHandler<T> handler;
    private @Nullable RawAnimation currentAnimation;
    private PlayState playState = PlayState.STOP;

    public AnimationController(String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.name = name;
        this.transitionTicks = transitionTicks;
        this.handler = handler;
    }

    public String getName() {
        return this.name;
    }

    public @Nullable RawAnimation getCurrentRawAnimation() {
        return this.currentAnimation;
    }

    public PlayState getPlayState() {
        return this.playState;
    }

    public void setAnimation(RawAnimation animation) {
        this.currentAnimation = animation;
    }

    /**
     * Runs the handler for this frame. STOP drops the current animation.
     */
    public void process(T animatable) {
        this.playState = this.handler.handle(new AnimationTest<>(animatable, this));
        if (this.playState == PlayState.STOP) {
            this.currentAnimation = null;
        }
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationTest<A> test);
    }
}
