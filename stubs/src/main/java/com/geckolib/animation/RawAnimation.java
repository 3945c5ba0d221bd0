// Plain stand-in of GeckoLib's RawAnimation (GeckoLib is not rebuilt here): only what the mod calls.
package com.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of animation names to play one after another, each once or looping.
 */
public final class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenLoop(String animationName) {
        this.stages.add(new Stage(animationName, true));
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RawAnimation raw && raw.stages.equals(this.stages);
    }

    @Override
    public int hashCode() {
        return this.stages.hashCode();
    }

    @Override
    public String toString() {
        return "RawAnimation" + this.stages;
    }

    public record Stage(String animationName, boolean loops) {
    }
}
