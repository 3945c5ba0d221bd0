// Plain stand-in of GeckoLib's AnimatableManager (GeckoLib is not rebuilt here): only what the mod calls.
package com.geckolib.animatable.manager;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.animation.AnimationController;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The controllers of one animatable, by name, in the order they were registered.
 */
public final class AnimatableManager<T extends GeoAnimatable> {
    private final Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();

    public AnimatableManager(GeoAnimatable animatable) {
        animatable.registerControllers(new ControllerRegistrar(this));
    }

    public Map<String, AnimationController<T>> getAnimationControllers() {
        return Collections.unmodifiableMap(this.controllers);
    }

    /**
     * Runs every controller's state handler once, as a frame does.
     */
    public void processControllers(T animatable) {
        for (AnimationController<T> controller : this.controllers.values()) {
            controller.process(animatable);
        }
    }

    /**
     * What registerControllers receives: adds controllers to the manager.
     */
    public static final class ControllerRegistrar {
        private final AnimatableManager<?> manager;

        private ControllerRegistrar(AnimatableManager<?> manager) {
            this.manager = manager;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public ControllerRegistrar add(AnimationController<?>... controllers) {
            for (AnimationController<?> controller : controllers) {
                if (this.manager.controllers.putIfAbsent(controller.getName(), (AnimationController) controller) != null) {
                    throw new IllegalArgumentException("Duplicate animation controller: " + controller.getName());
                }
            }
            return this;
        }
    }
}
