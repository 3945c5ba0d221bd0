/*
 * Turns a click on a block's top face into a new cow armor display entity of this item's wood
 * variant, and gives GeckoLib the item's renderer and animation cache. Placement runs only on the
 * server. The entity is built and centred one block above the clicked block, then turned towards
 * the player and checked for room. Only then is it added, given its place sound and taken from the
 * stack.
 */
package com.quavizo.animalarmordisplays.item;

import com.geckolib.animatable.GeoItem;
import com.geckolib.animatable.client.GeoRenderProvider;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.util.GeckoLibUtil;
import com.google.common.base.Suppliers;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.entity.ArmorDisplayEffects;
import com.quavizo.animalarmordisplays.entity.ModEntities;
import com.quavizo.animalarmordisplays.entity.CowArmorDisplayEntity;
import com.quavizo.animalarmordisplays.renderer.CowArmorDisplayItemRenderer;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Places a CowArmorDisplayEntity of this item's wood variant on top of the clicked block.
 */
public final class CowArmorDisplayItem extends Item implements GeoItem {

    private final WoodVariant woodVariant;
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    public CowArmorDisplayItem(Item.Properties properties, WoodVariant woodVariant) {
        super(properties);
        this.woodVariant = woodVariant;
    }

    public WoodVariant getWoodVariant() {
        return woodVariant;
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            // Memoized, so the renderer is built on the first request and the same one is returned
            // after that.
            private final Supplier<GeoItemRenderer<CowArmorDisplayItem>> renderer =
                Suppliers.memoize(() -> new CowArmorDisplayItemRenderer(woodVariant));

            @Override
            public @Nullable GeoItemRenderer<CowArmorDisplayItem> getGeoItemRenderer() {
                return renderer.get();
            }
        });
    }

    /**
     * No controllers are added, so GeckoLib has nothing to animate for the item.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return geoCache;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();

        // Side and bottom faces fail on both sides, before any entity is built.
        if (context.getClickedFace() != Direction.UP) {
            return InteractionResult.FAIL;
        }

        // The client returns SUCCESS without placing anything.
        if (!level.isClientSide()) {
            BlockPos clickPos = context.getClickedPos();
            Player player = context.getPlayer();

            CowArmorDisplayEntity display = new CowArmorDisplayEntity(
                ModEntities.COW_ARMOR_DISPLAY.get(), level);
            display.setWoodVariant(woodVariant);
            // Centres the display on the block in x and z and stands it on the block's top
            // surface.
            display.setPos(clickPos.getX() + 0.5, clickPos.getY() + 1.0, clickPos.getZ() + 0.5);

            if (player != null) {
                // Snap to the nearest quarter turn, facing the player
                float rotation = Math.round(player.getYRot() / 90.0f) * 90.0f + 180.0f;
                // Yaw 100 gives round(1.11) = 1, so 90 + 180 = 270.
                display.setYRot(rotation);
            }

            // Checked after position and rotation are set; on failure nothing is added and the
            // stack keeps its count.
            if (!level.noCollision(display)) {
                return InteractionResult.FAIL;
            }

            level.addFreshEntity(display);

            if (level instanceof ServerLevel serverLevel) {
                ArmorDisplayEffects.playPlaceSound(serverLevel, display);
            }

            // Without a player the item is still consumed.
            if (player == null || !player.getAbilities().instabuild) {
                context.getItemInHand().shrink(1);
            }
        }

        return InteractionResult.SUCCESS;
    }

}
