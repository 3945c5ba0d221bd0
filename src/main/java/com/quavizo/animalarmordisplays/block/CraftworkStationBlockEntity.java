package com.quavizo.animalarmordisplays.block;

import com.geckolib.animatable.GeoBlockEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.geckolib.util.GeckoLibUtil;
import com.quavizo.animalarmordisplays.menu.CraftworkStationMenu;
import com.quavizo.animalarmordisplays.menu.CraftworkStationOpenData;
import com.quavizo.animalarmordisplays.recipe.CraftworkStationRecipeBridge;

import java.util.List;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/**
 * Holds the station's six input slots and opens its menu. The saw animation loops like the item's.
 */
public final class CraftworkStationBlockEntity extends BlockEntity
        implements GeoBlockEntity, ExtendedMenuProvider<CraftworkStationOpenData> {

    private static final RawAnimation SAW_ANIMATION = RawAnimation.begin()
        .thenLoop("animation.craftwork_station.saw");

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * The inputs stay here when the menu closes. Every change marks the station for saving.
     */
    private final SimpleContainer inputs = new SimpleContainer(6) {
        @Override
        public void setChanged() {
            super.setChanged();
            CraftworkStationBlockEntity.this.setChanged();
        }

        /**
         * 64.0 is a squared distance, so the player must be within 8 blocks of a station that
         * still stands.
         */
        @Override
        public boolean stillValid(Player player) {
            return !isRemoved() && player.distanceToSqr(Vec3.atCenterOf(getBlockPos())) <= 64.0D;
        }
    };

    public CraftworkStationBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CRAFTWORK_STATION.get(), pos, state);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>("saw_controller", 0,
            state -> state.setAndContinue(SAW_ANIMATION)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    /**
     * The recipes travel with the menu, so the client can match them without a recipe sync.
     */
    @Override
    public CraftworkStationOpenData getScreenOpeningData(ServerPlayer player) {
        final ServerLevel level = player.level();
        return new CraftworkStationOpenData(CraftworkStationRecipeBridge.collect(
                level.getServer().getRecipeManager().getRecipes(), level.registryAccess()));
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.animal_armor_displays.craftwork_station");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new CraftworkStationMenu(containerId, playerInventory, this.inputs);
    }

    /**
     * Runs before the station is removed, however that happens, so the inputs drop instead of
     * vanishing with it.
     */
    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        if (this.level != null) {
            Containers.dropContents(this.level, pos, this.inputs);
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.store("Items", ItemStack.OPTIONAL_CODEC.listOf(), this.inputs.getItems());
    }

    /**
     * Missing slots load empty and extra saved entries are ignored.
     */
    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        final List<ItemStack> items = input.read("Items", ItemStack.OPTIONAL_CODEC.listOf()).orElse(List.of());
        for (int slot = 0; slot < this.inputs.getContainerSize(); slot++) {
            this.inputs.getItems().set(slot, slot < items.size() ? items.get(slot) : ItemStack.EMPTY);
        }
    }
}
