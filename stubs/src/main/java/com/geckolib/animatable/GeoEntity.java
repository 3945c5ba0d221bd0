// Plain stand-in of GeckoLib's GeoEntity (GeckoLib is not rebuilt here): only what the mod calls.
package com.geckolib.animatable;

/**
 * Marks an entity drawn by a GeoEntityRenderer.
 */
public interface GeoEntity extends GeoAnimatable {
}
