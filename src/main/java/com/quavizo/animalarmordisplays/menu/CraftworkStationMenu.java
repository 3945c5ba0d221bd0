/*
 * A six-input crafting menu. The station container holds the inputs, one result slot previews the
 * output of the selected matching recipe, and the 36 player inventory slots follow it. A change
 * made through an input slot reruns updateAvailableRecipes, which rebuilds the list of recipes
 * matching the inputs, selects the first match and fills the result. On the server the recipes
 * come from the server's recipe manager through the bridge; on the client they come from the
 * static cache that the payload constructor fills. A menu button click picks another recipe by
 * index, and taking the result removes one item from every input slot and recomputes.
 */
package com.quavizo.animalarmordisplays.menu;

import com.quavizo.animalarmordisplays.recipe.CraftworkStationRecipe;
import com.quavizo.animalarmordisplays.recipe.CraftworkStationRecipeBridge;
import com.quavizo.animalarmordisplays.recipe.CraftworkStationRecipeCache;
import com.quavizo.animalarmordisplays.recipe.CraftworkStationRecipeInput;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

public final class CraftworkStationMenu extends AbstractContainerMenu {

    /**
     * Input slots get menu indices 0 to 5, because they are added first.
     */
    private static final int INPUT_SLOT_COUNT = 6;

    /**
     * The result slot is added straight after the inputs, so its menu index is 6.
     */
    private static final int RESULT_SLOT = INPUT_SLOT_COUNT;

    /**
     * Player slots start at 7: the 27 main slots take 7 to 33 and the hotbar takes 34 to 42.
     */
    private static final int PLAYER_INVENTORY_START = RESULT_SLOT + 1;

    private final Container stationContainer;

    private final ResultContainer resultContainer;

    private final Player player;

    /**
     * Recipes that match the current inputs, in collection order. The selected index and the menu
     * button ids both index into this list.
     */
    private final List<RecipeHolder<CraftworkStationRecipe>> availableRecipes = new ArrayList<>();

    /**
     * Synced to the client through addDataSlot, with -1 meaning no recipe is selected.
     */
    private final DataSlot selectedRecipe = DataSlot.standalone();

    public CraftworkStationMenu(int containerId, Inventory playerInventory) {
        // A fresh local six-slot container stands in for the station; its contents arrive through
        // normal slot syncing.
        this(containerId, playerInventory, new SimpleContainer(INPUT_SLOT_COUNT));
    }

    public CraftworkStationMenu(int containerId, Inventory playerInventory, Container stationContainer) {
        super(ModMenus.CRAFTWORK_STATION.get(), containerId);
        // Throws if the given container has fewer than six slots.
        checkContainerSize(stationContainer, INPUT_SLOT_COUNT);

        this.stationContainer = stationContainer;
        this.resultContainer = new ResultContainer();
        this.player = playerInventory.player;
        this.selectedRecipe.set(-1);
        addDataSlot(this.selectedRecipe);

        // Paired with stopOpen in removed.
        this.stationContainer.startOpen(this.player);

        addInputSlot(0, 16, 28);
        addInputSlot(1, 38, 28);
        addInputSlot(2, 16, 50);
        addInputSlot(3, 38, 50);
        addInputSlot(4, 16, 72);
        addInputSlot(5, 38, 72);

        // This is the output slot at menu index 6. It only gives items out and never accepts
        // placed stacks.
        addSlot(new Slot(this.resultContainer, 0, 196, 50) {

            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public boolean mayPickup(Player player) {
                // Another menu on the same station may have changed or used the inputs since the
                // result was built, so the selected recipe must still match them.
                int selectedIndex = selectedRecipe.get();
                return selectedIndex >= 0 && selectedIndex < availableRecipes.size()
                        && availableRecipes.get(selectedIndex).value().matches(createRecipeInput(), player.level());
            }

            @Override
            public void onTake(Player player, ItemStack stack) {
                // Inputs are consumed before the base handling. The station's own setChanged does
                // not reach the overridden slot setChanged, so the list is rebuilt explicitly
                // afterwards.
                consumeInputs();
                super.onTake(player, stack);
                updateAvailableRecipes();
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Main inventory indices start at 9, after the hotbar. For example, row 1, column
                // 2 maps to inventory index 20, drawn at x 70, y 124.
                addSlot(new Slot(playerInventory, column + row * 9 + 9, 34 + column * 18, 106 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            // Hotbar indices 0 to 8 share one row at y 164.
            addSlot(new Slot(playerInventory, column, 34 + column * 18, 164));
        }

        // With an empty new container, this only resets the state and broadcasts.
        updateAvailableRecipes();
    }

    // Client-side constructor: stores the recipes sent by the server for local matching.
    public CraftworkStationMenu(int id, Inventory inventory, CraftworkStationOpenData data) {
        this(id, inventory);
        // The this(...) call already ran a recompute against whatever the static cache held. The
        // cache is refilled with the server's list and the match is run again.
        CraftworkStationRecipeCache.setRecipes(data.recipes());
        updateAvailableRecipes();
    }

    private void addInputSlot(int slotIndex, int x, int y) {
        addSlot(new Slot(this.stationContainer, slotIndex, x, y) {

            @Override
            public void setChanged() {
                // Only edits that go through these menu slots trigger a recompute. Direct
                // container changes, for example from another menu, do not.
                super.setChanged();
                updateAvailableRecipes();
            }
        });
    }

    private CraftworkStationRecipeInput createRecipeInput() {
        // The input always reflects the six station items in slot order 0 to 5.
        return new CraftworkStationRecipeInput(
                this.stationContainer.getItem(0),
                this.stationContainer.getItem(1),
                this.stationContainer.getItem(2),
                this.stationContainer.getItem(3),
                this.stationContainer.getItem(4),
                this.stationContainer.getItem(5)
        );
    }

    private void updateAvailableRecipes() {
        // Everything is reset first, so any early return leaves an empty result and no selection.
        this.availableRecipes.clear();
        this.resultContainer.setItem(0, ItemStack.EMPTY);
        this.selectedRecipe.set(-1);

        CraftworkStationRecipeInput input = createRecipeInput();
        if (input.isEmpty()) {
            broadcastChanges();
            return;
        }

        // A ServerLevel means this code is running on the server, which reads the live recipe
        // manager.
        if (this.player.level() instanceof ServerLevel serverLevel) {
            CraftworkStationRecipeBridge.collect(
                    serverLevel.getServer().getRecipeManager().getRecipes(),
                    serverLevel.registryAccess()
            ).forEach(recipeHolder -> {
                if (recipeHolder.value().matches(input, serverLevel)) {
                    this.availableRecipes.add(recipeHolder);
                }
            });
        } else {
            CraftworkStationRecipeCache.getRecipes().forEach(recipeHolder -> {
                if (recipeHolder.value().matches(input, this.player.level())) {
                    this.availableRecipes.add(recipeHolder);
                }
            });
        }

        // The first match becomes the default selection.
        if (!this.availableRecipes.isEmpty()) {
            this.selectedRecipe.set(0);
            updateResult();
        }
        broadcastChanges();
    }

    private void updateResult() {
        int selectedIndex = this.selectedRecipe.get();
        if (selectedIndex >= 0 && selectedIndex < this.availableRecipes.size()) {
            CraftworkStationRecipeInput input = createRecipeInput();
            // The result is built from the current inputs each time, so it follows the stack
            // contents.
            ItemStack result = this.availableRecipes.get(selectedIndex).value().assemble(input);
            this.resultContainer.setItem(0, result);
        } else {
            this.resultContainer.setItem(0, ItemStack.EMPTY);
        }
    }

    /**
     * One item is removed from each of the six slots, whichever slots the recipe uses.
     */
    private void consumeInputs() {
        for (int slot = 0; slot < INPUT_SLOT_COUNT; slot++) {
            this.stationContainer.removeItem(slot, 1);
        }

        this.stationContainer.setChanged();
    }

    @Override
    public boolean clickMenuButton(Player player, int buttonId) {
        // The button id is taken directly as an index into availableRecipes. Out-of-range ids are
        // rejected and the method returns false.
        if (buttonId >= 0 && buttonId < this.availableRecipes.size()) {
            this.selectedRecipe.set(buttonId);
            updateResult();
            broadcastChanges();
            return true;
        }

        return false;
    }

    public List<RecipeHolder<CraftworkStationRecipe>> getAvailableRecipes() {
        return List.copyOf(this.availableRecipes);
    }

    public int getSelectedRecipeIndex() {
        return this.selectedRecipe.get();
    }

    public boolean hasAvailableRecipes() {
        return !this.availableRecipes.isEmpty();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        // Result and input stacks go to the player slots, filled from the end (hotbar first).
        // Player stacks go to the inputs, filled from slot 0.
        Slot slot = this.slots.get(slotIndex);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }

        ItemStack sourceStack = slot.getItem();
        ItemStack copiedStack = sourceStack.copy();
        if (slotIndex == RESULT_SLOT) {
            if (!moveItemStackTo(sourceStack, PLAYER_INVENTORY_START, this.slots.size(), true)) {
                return ItemStack.EMPTY;
            }
            // Passes the stack after the move and its earlier copy, so the slot can react to how
            // many items were moved.
            slot.onQuickCraft(sourceStack, copiedStack);
        } else if (slotIndex < INPUT_SLOT_COUNT) {
            if (!moveItemStackTo(sourceStack, PLAYER_INVENTORY_START, this.slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else if (!moveItemStackTo(sourceStack, 0, INPUT_SLOT_COUNT, false)) {
            return ItemStack.EMPTY;
        }

        if (sourceStack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }

        // If nothing moved, returning EMPTY stops the caller from repeating the transfer.
        if (sourceStack.getCount() == copiedStack.getCount()) {
            return ItemStack.EMPTY;
        }

        // For the result slot, this runs the override that consumes inputs and rebuilds the
        // recipes.
        slot.onTake(player, sourceStack);
        return copiedStack;
    }

    @Override
    public boolean stillValid(Player player) {
        return this.stationContainer.stillValid(player);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        this.stationContainer.stopOpen(player);
        // The result is only a preview, so it is discarded on close while the inputs stay in the
        // station container.
        this.resultContainer.clearContent();
    }
}
