/*
 * Block item for the craftwork station that draws itself through GeckoLib with a looping saw
 * animation. GeckoLib asks createGeoRenderer for a provider, and the provider builds its renderer
 * on the first request and then reuses it. registerControllers attaches the single saw controller,
 * and the instance cache created for each item instance holds the animation state that this
 * controller drives.
 */
package com.quavizo.animalarmordisplays.item;

import com.geckolib.animatable.GeoItem;
import com.geckolib.animatable.client.GeoRenderProvider;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.util.GeckoLibUtil;
import com.google.common.base.Suppliers;
import com.quavizo.animalarmordisplays.renderer.CraftworkStationItemRenderer;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public final class CraftworkStationItem extends BlockItem implements GeoItem {

    /**
     * Built once and shared. thenLoop makes the saw motion repeat instead of stopping after one
     * pass.
     */
    private static final RawAnimation SAW_ANIMATION = RawAnimation.begin()
        .thenLoop("animation.craftwork_station.saw");

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    public CraftworkStationItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            // Memoized, so the renderer is constructed on the first render rather than when the
            // provider is created, and that same instance is returned afterwards.
            private final Supplier<GeoItemRenderer<CraftworkStationItem>> renderer =
                Suppliers.memoize(CraftworkStationItemRenderer::new);

            @Override
            public @Nullable GeoItemRenderer<CraftworkStationItem> getGeoItemRenderer() {
                return renderer.get();
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition length of 0 starts the animation without blending. setAndContinue keeps the
        // loop playing on every check, so the saw never pauses.
        controllers.add(new AnimationController<>("saw_controller", 0,
            state -> state.setAndContinue(SAW_ANIMATION)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return geoCache;
    }

}
