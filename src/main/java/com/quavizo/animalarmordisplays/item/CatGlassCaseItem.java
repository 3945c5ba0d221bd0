/*
 * Item that only carries a glass case variant for rendering. It lazily builds a GeckoLib renderer
 * from that variant and reuses it, and it registers no animations. It adds no placement or use
 * logic.
 */
package com.quavizo.animalarmordisplays.item;

import com.geckolib.animatable.GeoItem;
import com.geckolib.animatable.client.GeoRenderProvider;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.util.GeckoLibUtil;
import com.google.common.base.Suppliers;
import com.quavizo.animalarmordisplays.GlassCaseVariant;
import com.quavizo.animalarmordisplays.renderer.CatGlassCaseItemRenderer;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;

import org.jetbrains.annotations.Nullable;

/**
 * Cat glass case item with a {@link GlassCaseVariant} that determines which model variant to render.
 */
public final class CatGlassCaseItem extends Item implements GeoItem {

    private final GlassCaseVariant variant;
    /**
     * The GeoItem contract requires this per-item cache, which is handed back by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    public CatGlassCaseItem(Item.Properties properties, GlassCaseVariant variant) {
        super(properties);
        this.variant = variant;
    }

    public GlassCaseVariant getVariant() {
        return variant;
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            // Built on the first get from the variant fixed at construction, then returned
            // unchanged on later calls.
            private final Supplier<GeoItemRenderer<CatGlassCaseItem>> renderer = Suppliers.memoize(() -> new CatGlassCaseItemRenderer(variant));

            @Nullable
            @Override
            public GeoItemRenderer<CatGlassCaseItem> getGeoItemRenderer() {
                return renderer.get();
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return geoCache;
    }
}
