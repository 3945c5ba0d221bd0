/*
 * Provides the pig armor display item, which carries a wood variant, gives GeckoLib a renderer
 * built for that variant, and spawns a matching display entity when used on the top of a block.
 * Placement work runs only on the server, while the client branch only reports success. The held
 * stack shrinks only after the entity has passed the collision test and been added.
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
import com.quavizo.animalarmordisplays.entity.PigArmorDisplayEntity;
import com.quavizo.animalarmordisplays.renderer.PigArmorDisplayItemRenderer;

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

public final class PigArmorDisplayItem extends Item implements GeoItem {
	/**
	 * Fixed at construction; it is copied into each spawned entity and handed to the item
	 * renderer, so the item and the entity it places use the same wood.
	 */
	private final WoodVariant woodVariant;
	private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

	public PigArmorDisplayItem(Item.Properties properties) {
		// Falls back to OAK when no variant is given.
		this(properties, WoodVariant.OAK);
	}

	public PigArmorDisplayItem(Item.Properties properties, WoodVariant woodVariant) {
		super(properties);
		this.woodVariant = woodVariant;
	}

	public WoodVariant getWoodVariant() {
		return this.woodVariant;
	}

	@Override
	public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
		// The renderer is memoized, so it is built on the first getGeoItemRenderer call and that
		// one instance is reused by this provider afterwards.
		consumer.accept(new GeoRenderProvider() {
			private final Supplier<GeoItemRenderer<PigArmorDisplayItem>> renderer =
					Suppliers.memoize(() -> new PigArmorDisplayItemRenderer(woodVariant));

			@Nullable
			@Override
			public GeoItemRenderer<PigArmorDisplayItem> getGeoItemRenderer() {
				return renderer.get();
			}
		});
	}

	/**
	 * No controllers are registered, so nothing in this item drives an animation.
	 */
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.geoCache;
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Level level = context.getLevel();
		// Only a click on the top face is accepted; sides and bottom fail before any entity
		// exists.
		if (context.getClickedFace() != Direction.UP) {
			return InteractionResult.FAIL;
		} else if (!level.isClientSide()) {
			// The entity is created only on the server; the client takes the last branch and
			// returns SUCCESS without spawning anything.
			BlockPos clickedPos = context.getClickedPos();
			Player player = context.getPlayer();
			PigArmorDisplayEntity display = new PigArmorDisplayEntity(ModEntities.PIG_ARMOR_DISPLAY.get(), level);
			display.setWoodVariant(this.woodVariant);
			// Centers the entity on the block column and stands it on the clicked block's top,
			// e.g. clicked (3, 64, -2) gives (3.5, 65.0, -1.5).
			display.setPos(clickedPos.getX() + 0.5, clickedPos.getY() + 1.0, clickedPos.getZ() + 0.5);
			if (player != null) {
				// Snap to the nearest quarter turn, facing the player
				float fixedRotation = Math.round(player.getYRot() / 90.0F) * 90.0F + 180.0F;
				// Example: yaw 100 gives round(1.11) = 1, then 90 + 180 = 270; the sum is not
				// wrapped, so yaw 200 gives 360.
				display.setYRot(fixedRotation);
			}

			// The box is tested after position and yaw are set; if it is blocked, nothing is added
			// and no item is used.
			if (!level.noCollision(display)) {
				return InteractionResult.FAIL;
			} else {
				level.addFreshEntity(display);
				if (level instanceof ServerLevel serverLevel) {
					ArmorDisplayEffects.playPlaceSound(serverLevel, display);
				}

				// With no player, or a player without instabuild, one item is removed; instabuild
				// players keep the full stack.
				if (player == null || !player.getAbilities().instabuild) {
					context.getItemInHand().shrink(1);
				}

				return InteractionResult.SUCCESS;
			}
		} else {
			return InteractionResult.SUCCESS;
		}
	}
}
