// Plain stand-in of GeckoLib's PlayState (GeckoLib is not rebuilt here): only what the mod calls.
package com.geckolib.animation.object;

/**
 * What a controller's state handler answers: keep playing, or stop.
 */
public enum PlayState {
    CONTINUE,
    STOP
}
