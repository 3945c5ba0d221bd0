/*
 * Holds a glass case variant for the pig glass case item and gives GeckoLib a renderer built for
 * that variant. It defines no use action, so right-clicking falls back to the base Item behavior.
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
import com.quavizo.animalarmordisplays.renderer.PigGlassCaseItemRenderer;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;

import org.jetbrains.annotations.Nullable;

public final class PigGlassCaseItem extends Item implements GeoItem {
    /**
     * Set once in the constructor and passed to the renderer, so each registered item instance
     * draws its own variant.
     */
    private final GlassCaseVariant variant;
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    public PigGlassCaseItem(Item.Properties properties, GlassCaseVariant variant) {
        super(properties);
        this.variant = variant;
    }

    public GlassCaseVariant getVariant() {
        return this.variant;
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        // Memoized, so the renderer is made on the first getGeoItemRenderer call and that same
        // instance is reused by this provider.
        consumer.accept(new GeoRenderProvider() {
            private final Supplier<GeoItemRenderer<PigGlassCaseItem>> renderer =
                    Suppliers.memoize(() -> new PigGlassCaseItemRenderer(variant));

            @Nullable
            @Override
            public GeoItemRenderer<PigGlassCaseItem> getGeoItemRenderer() {
                return renderer.get();
            }
        });
    }

    /**
     * No animation controllers are added; the instance cache still exists because GeoItem requires
     * one.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }
}
