/*
 * Placeable item that spawns a camel armor display carrying this item's wood variant on top of a
 * clicked block. It also renders itself through a GeckoLib renderer built for that variant.
 * Placement state changes only on the server. There the entity is positioned, rotated to a right
 * angle from the player's facing, and checked for collisions before it is added. A place sound
 * follows, and then the item is consumed.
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
import com.quavizo.animalarmordisplays.entity.CamelArmorDisplayEntity;
import com.quavizo.animalarmordisplays.entity.ModEntities;
import com.quavizo.animalarmordisplays.renderer.CamelArmorDisplayItemRenderer;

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

public final class CamelArmorDisplayItem extends Item implements GeoItem {

    private final WoodVariant woodVariant;
    /**
     * Per-item GeckoLib cache that the GeoItem interface hands back from
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    public CamelArmorDisplayItem(Item.Properties properties) {
        this(properties, WoodVariant.OAK);
    }

    public CamelArmorDisplayItem(Item.Properties properties, WoodVariant woodVariant) {
        super(properties);
        this.woodVariant = woodVariant;
    }

    public WoodVariant getWoodVariant() {
        return woodVariant;
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            // memoize builds the variant renderer on the first get and returns that same instance
            // on every later call.
            private final Supplier<GeoItemRenderer<CamelArmorDisplayItem>> renderer = Suppliers.memoize(() -> new CamelArmorDisplayItemRenderer(woodVariant));

            @Nullable
            @Override
            public GeoItemRenderer<CamelArmorDisplayItem> getGeoItemRenderer() {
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

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();

        // Only the top face is accepted; the face is known on both sides, so client and server
        // both return FAIL.
        if (context.getClickedFace() != Direction.UP) {
            return InteractionResult.FAIL;
        }

        if (!level.isClientSide()) {
            BlockPos clickedPos = context.getClickedPos();
            Player player = context.getPlayer();

            CamelArmorDisplayEntity display = new CamelArmorDisplayEntity(ModEntities.CAMEL_ARMOR_DISPLAY.get(), level);
            display.setWoodVariant(woodVariant);
            // Centered on the clicked block's x and z and raised by one, so the display stands on
            // top of that block.
            display.setPos(clickedPos.getX() + 0.5, clickedPos.getY() + 1, clickedPos.getZ() + 0.5);

            if (player != null) {
                // Yaw is snapped to the nearest multiple of 90 and then turned half a turn: a yaw
                // of 100 gives 100/90 ≈ 1.11, which rounds to 1, so 90 + 180 = 270.
                float fixedRotation = (Math.round(player.getYRot() / 90.0f) * 90.0f) + 180.0f;
                display.setYRot(fixedRotation);
            }

            // Runs after position and rotation are final; on FAIL the entity is never added and
            // the item is kept.
            if (!level.noCollision(display)) {
                return InteractionResult.FAIL;
            }

            level.addFreshEntity(display);

            // The pattern match supplies the ServerLevel type that the sound helper needs.
            if (level instanceof ServerLevel serverLevel) {
                ArmorDisplayEffects.playPlaceSound(serverLevel, display);
            }

            // A null player also consumes the item, and only a creative player keeps it.
            if (player == null || !player.getAbilities().instabuild) {
                context.getItemInHand().shrink(1);
            }
        }

        // The client returns SUCCESS without spawning anything, which matches the server result
        // for a valid top-face click.
        return InteractionResult.SUCCESS;
    }
}
