// Plain stand-in of GeckoLib's GeoBlockEntity (GeckoLib is not rebuilt here): only what the mod calls.
package com.geckolib.animatable;

/**
 * Marks a block entity drawn by a GeoBlockRenderer.
 */
public interface GeoBlockEntity extends GeoAnimatable {
}
