/*
 * Block item for a sockel block that checks there is room for a whole row before placing, then
 * sets up the row on the server. Its variant comes from the block it places. The variant's length
 * decides how many positions canPlaceRow checks, and the same variant selects the GeckoLib
 * renderer used in hand.
 */
package com.quavizo.animalarmordisplays.item;

import com.geckolib.animatable.GeoItem;
import com.geckolib.animatable.client.GeoRenderProvider;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.util.GeckoLibUtil;
import com.google.common.base.Suppliers;
import com.quavizo.animalarmordisplays.SockelVariant;
import com.quavizo.animalarmordisplays.block.SockelBlock;
import com.quavizo.animalarmordisplays.block.SockelBlockEntity;
import com.quavizo.animalarmordisplays.block.SockelStructures;
import com.quavizo.animalarmordisplays.renderer.SockelItemRenderer;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;

public final class SockelItem extends BlockItem implements GeoItem {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public SockelItem(SockelBlock block, Item.Properties properties) {
        super(block, properties);
    }

    public SockelVariant getVariant() {
        // The cast holds because the constructor accepts only a SockelBlock, which BlockItem keeps
        // as its block.
        return ((SockelBlock) getBlock()).getVariant();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            private final Supplier<GeoItemRenderer<SockelItem>> renderer =
                Suppliers.memoize(() -> new SockelItemRenderer(getVariant()));

            @Override
            public GeoItemRenderer<SockelItem> getGeoItemRenderer() {
                return renderer.get();
            }
        });
    }

    @Override
    public InteractionResult place(BlockPlaceContext context) {
        // Runs before super.place, so a row that does not fit places nothing and uses no item.
        if (!SockelStructures.canPlaceRow(context, getVariant().length())) {
            return InteractionResult.FAIL;
        }

        InteractionResult result = super.place(context);
        // Initializes only when placement succeeded, on the server, and when the clicked position
        // holds a sockel block entity. The row is oriented opposite to the player's horizontal
        // facing.
        if (result.consumesAction()
            && context.getLevel() instanceof ServerLevel level
            && level.getBlockEntity(context.getClickedPos()) instanceof SockelBlockEntity) {
            SockelStructures.initialize(level, context.getClickedPos(), getVariant(), context.getHorizontalDirection().getOpposite());
        }
        return result;
    }

}
