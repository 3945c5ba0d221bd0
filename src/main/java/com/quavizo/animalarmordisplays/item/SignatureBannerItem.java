/*
 * Places a two-block banner made of a lower block and an upper block, either standing on a top
 * face or hanging against a wall side, and gives GeckoLib a renderer for the held item. Every
 * check (face, free space, survival) runs on both client and server, so both sides fail the same
 * way. Only the server writes the blocks, plays the sound and shrinks the stack.
 */
package com.quavizo.animalarmordisplays.item;

import com.geckolib.animatable.GeoItem;
import com.geckolib.animatable.client.GeoRenderProvider;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.util.GeckoLibUtil;
import com.google.common.base.Suppliers;
import com.quavizo.animalarmordisplays.block.ModBlocks;
import com.quavizo.animalarmordisplays.block.SignatureBannerBlock;
import com.quavizo.animalarmordisplays.block.SignatureBannerUpperBlock;
import com.quavizo.animalarmordisplays.renderer.SignatureBannerItemRenderer;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class SignatureBannerItem extends Item implements GeoItem {
	/**
	 * Created per item instance; with no controllers registered, nothing in this item animates.
	 */
	private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

	public SignatureBannerItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
		// SignatureBannerItemRenderer takes no arguments, so the memoized supplier builds one
		// renderer on first use and reuses it.
		consumer.accept(new GeoRenderProvider() {
			private final Supplier<GeoItemRenderer<SignatureBannerItem>> renderer =
					Suppliers.memoize(SignatureBannerItemRenderer::new);

			@Nullable
			@Override
			public GeoItemRenderer<SignatureBannerItem> getGeoItemRenderer() {
				return renderer.get();
			}
		});
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.geoCache;
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Direction clickedFace = context.getClickedFace();
		// A bottom-face click has no valid placement and fails before anything is checked.
		if (clickedFace == Direction.DOWN) {
			return InteractionResult.FAIL;
		}

		// Clicking a wall side hangs the banner; clicking a top face stands it up
		boolean hanging = clickedFace.getAxis().isHorizontal();
		Level level = context.getLevel();
		// The banner goes into the block beside the clicked face, e.g. clicking the top of (0, 64,
		// 0) gives a banner at (0, 65, 0) and an upper part at (0, 66, 0).
		BlockPos bannerPos = context.getClickedPos().relative(clickedFace);
		BlockPos upperPos = bannerPos.above();
		// Both cells must be air, so the banner never replaces existing blocks, including
		// replaceable ones such as grass.
		if (!level.getBlockState(bannerPos).isAir() || !level.getBlockState(upperPos).isAir()) {
			return InteractionResult.FAIL;
		}

		Player player = context.getPlayer();
		Direction facing;
		if (hanging) {
			// When hanging, the banner faces the same way as the clicked side, away from the wall
			// it is attached to.
			facing = clickedFace;
		} else if (player != null) {
			// Standing banners face the player, e.g. a player looking north gives SOUTH; with no
			// player NORTH is used.
			facing = player.getDirection().getOpposite();
		} else {
			facing = Direction.NORTH;
		}

		BlockState bannerState = ModBlocks.SIGNATURE_BANNER.get().defaultBlockState()
				.setValue(SignatureBannerBlock.FACING, facing)
				.setValue(SignatureBannerBlock.HANGING, hanging);
		// Survival is checked against the planned lower state before anything is written, so a
		// failed check leaves the world unchanged.
		if (!bannerState.canSurvive(level, bannerPos)) {
			return InteractionResult.FAIL;
		}

		if (!level.isClientSide()) {
			BlockState upperState = ModBlocks.SIGNATURE_BANNER_UPPER.get().defaultBlockState()
					.setValue(SignatureBannerUpperBlock.FACING, facing)
					.setValue(SignatureBannerUpperBlock.HANGING, hanging);
			// The lower block is written before the upper one, and UPDATE_ALL sends both changes
			// to neighbors and clients.
			level.setBlock(bannerPos, bannerState, Block.UPDATE_ALL);
			level.setBlock(upperPos, upperState, Block.UPDATE_ALL);
			// A null player argument sends the sound to every nearby player, the placer included.
			level.playSound(null, bannerPos,
					SoundEvents.WOOL_PLACE,
					SoundSource.BLOCKS,
					1.0F, 1.0F);
			// The stack shrinks by one unless a player with instabuild placed it; with no player
			// it always shrinks.
			if (player == null || !player.getAbilities().instabuild) {
				context.getItemInHand().shrink(1);
			}
		}

		return InteractionResult.SUCCESS;
	}
}
