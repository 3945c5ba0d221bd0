/*
 * Item that places a horse armor display entity of its wood variant on top of a clicked block, and
 * draws itself in hand with a GeckoLib renderer built for that same variant. useOn does all the
 * placement work on the server. It rejects any face but the top, then builds, positions and turns
 * the entity, checks for collisions, spawns it, plays a sound and consumes one item.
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
import com.quavizo.animalarmordisplays.entity.HorseArmorDisplayEntity;
import com.quavizo.animalarmordisplays.entity.ModEntities;
import com.quavizo.animalarmordisplays.renderer.HorseArmorDisplayItemRenderer;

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

public final class HorseArmorDisplayItem extends Item implements GeoItem {

    private final WoodVariant woodVariant;
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Defaults to oak when no wood variant is given.
     */
    public HorseArmorDisplayItem(Item.Properties properties) {
        this(properties, WoodVariant.OAK);
    }

    public HorseArmorDisplayItem(Item.Properties properties, WoodVariant woodVariant) {
        super(properties);
        this.woodVariant = woodVariant;
    }

    public WoodVariant getWoodVariant() {
        return woodVariant;
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            private final Supplier<GeoItemRenderer<HorseArmorDisplayItem>> renderer =
                Suppliers.memoize(() -> new HorseArmorDisplayItemRenderer(woodVariant));

            @Override
            public @Nullable GeoItemRenderer<HorseArmorDisplayItem> getGeoItemRenderer() {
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

        // This check runs on both client and server, so both sides reject clicks on any face but
        // the top before anything else happens.
        if (context.getClickedFace() != Direction.UP) {
            return InteractionResult.FAIL;
        }

        if (!level.isClientSide()) {
            BlockPos clickPos = context.getClickedPos();
            Player player = context.getPlayer();

            HorseArmorDisplayEntity display = new HorseArmorDisplayEntity(
                ModEntities.HORSE_ARMOR_DISPLAY.get(), level);
            display.setWoodVariant(woodVariant);
            // Centers the entity on the block's X and Z and stands it on the top surface. For
            // example, clicking block (3, 64, -2) gives (3.5, 65.0, -1.5).
            display.setPos(clickPos.getX() + 0.5, clickPos.getY() + 1.0, clickPos.getZ() + 0.5);

            if (player != null) {
                // Snap to the nearest quarter turn, facing the player
                float rotation = Math.round(player.getYRot() / 90.0f) * 90.0f + 180.0f;
                // With a player yaw of 100, 100 / 90 ≈ 1.11 rounds to 1, giving 90 + 180 = 270.
                // The added 180 turns the display back toward the player.
                display.setYRot(rotation);
            }

            // Checked after position and rotation are set, so the entity's box is tested at its
            // final spot. If it is blocked, nothing spawns and no item is used.
            if (!level.noCollision(display)) {
                return InteractionResult.FAIL;
            }

            level.addFreshEntity(display);

            if (level instanceof ServerLevel serverLevel) {
                ArmorDisplayEffects.playPlaceSound(serverLevel, display);
            }

            // Players with instabuild keep the item. When there is no player, one item is still
            // consumed.
            if (player == null || !player.getAbilities().instabuild) {
                context.getItemInHand().shrink(1);
            }
        }

        // The client reaches this line after the face check without spawning anything. The server
        // reaches it only after a successful placement.
        return InteractionResult.SUCCESS;
    }

}
