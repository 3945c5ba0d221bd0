// Plain stand-in of GeckoLib's GeoItem (GeckoLib is not rebuilt here): only what the mod calls.
package com.geckolib.animatable;

import com.geckolib.animatable.client.GeoRenderProvider;
import java.util.function.Consumer;

/**
 * Marks an item drawn by a GeoItemRenderer. The item hands its renderer provider to the consumer;
 * GeoRenderProvider.of asks for it once per item.
 */
public interface GeoItem extends GeoAnimatable {
    default void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
    }
}
