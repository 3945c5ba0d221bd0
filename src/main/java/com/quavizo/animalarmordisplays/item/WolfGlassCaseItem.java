/*
 * Item for a wolf glass case of a fixed variant, rendered through GeckoLib by a renderer picked
 * for that variant. The provider builds its renderer on the first request and reuses it
 * afterwards. No controllers are registered, so the instance cache drives no animation.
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
import com.quavizo.animalarmordisplays.renderer.WolfGlassCaseItemRenderer;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;

import org.jetbrains.annotations.Nullable;

public final class WolfGlassCaseItem extends Item implements GeoItem {

    private final GlassCaseVariant variant;
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    public WolfGlassCaseItem(Item.Properties properties, GlassCaseVariant variant) {
        super(properties);
        this.variant = variant;
    }

    public GlassCaseVariant getVariant() {
        return variant;
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            private final Supplier<GeoItemRenderer<WolfGlassCaseItem>> renderer =
                Suppliers.memoize(() -> new WolfGlassCaseItemRenderer(variant));

            @Override
            public @Nullable GeoItemRenderer<WolfGlassCaseItem> getGeoItemRenderer() {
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
