// Plain stand-in of GeckoLib's GeoRenderProvider (GeckoLib is not rebuilt here): only what the mod calls.
package com.geckolib.animatable.client;

import com.geckolib.animatable.GeoItem;
import com.geckolib.renderer.GeoItemRenderer;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.item.Item;
import org.jspecify.annotations.Nullable;

/**
 * Hands out the GeckoLib renderer of an item. The client asks {@link #of(Item)}, which asks the item once
 * (GeoItem.createGeoRenderer) and keeps the answer.
 */
public interface GeoRenderProvider {
    GeoRenderProvider NONE = new GeoRenderProvider() {
    };

    default @Nullable GeoItemRenderer<?> getGeoItemRenderer() {
        return null;
    }

    /**
     * The provider the item gave, or NONE for an item that is no GeoItem or gave none.
     */
    static GeoRenderProvider of(Item item) {
        return Providers.BY_ITEM.computeIfAbsent(item, key -> {
            GeoRenderProvider[] found = {NONE};
            if (key instanceof GeoItem geoItem) {
                geoItem.createGeoRenderer(provider -> found[0] = provider);
            }
            return found[0];
        });
    }

    final class Providers {
        private static final Map<Item, GeoRenderProvider> BY_ITEM = new HashMap<>();

        private Providers() {
        }
    }
}
