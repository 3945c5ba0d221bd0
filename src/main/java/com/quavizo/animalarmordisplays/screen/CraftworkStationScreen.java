/*
 * Client-side screen for a crafting-station menu. In its normal view it draws six input slots, a
 * 5-by-3 grid of the recipes the menu offers and a double-size preview of menu slot 6; clicking a
 * grid cell sends that recipe index to the server as a container button click. Two overlay recipe
 * books can be toggled by buttons. One lists DISPLAY recipes sorted by CraftworkStationBookOrder
 * priority, the other ARMOR recipes in cache order, and each button appears only when its mod id
 * is loaded. Each book keeps its own selection, scroll row and drag flag. These are clamped
 * against the freshly built list before drawing and on opening, and mouse handlers hit-test the
 * same layout constants the draw methods use.
 */
package com.quavizo.animalarmordisplays.screen;

import com.quavizo.animalarmordisplays.menu.CraftworkStationMenu;
import com.quavizo.animalarmordisplays.recipe.CraftworkStationBookOrder;
import com.quavizo.animalarmordisplays.recipe.CraftworkStationRecipe;
import com.quavizo.animalarmordisplays.recipe.CraftworkStationRecipeCache;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;

public final class CraftworkStationScreen extends AbstractContainerScreen<CraftworkStationMenu> {
    private static final int BACKGROUND_COLOR = 0xFFC6C6C6;
    private static final int BORDER_COLOR = 0xFF373737;
    private static final int SLOT_COLOR = 0xFFB87954;
    private static final int SLOT_BORDER_COLOR = 0xFF3D2418;
    /**
     * Recipe cell fills. Every recipe grid, on the station and in both books, picks them with the
     * same precedence: selected beats hovered, which beats the plain fill.
     */
    private static final int RECIPE_SLOT_COLOR = 0xFFC9926E;
    private static final int RECIPE_HOVER_COLOR = 0xFFD9AA82;
    private static final int RECIPE_SELECTED_COLOR = 0xFFF2E2CE;
    private static final int LABEL_COLOR = 0xFF000000;
    /**
     * Book button fills. BUTTON_OPEN_COLOR overrides hover while that button's book is open, so an
     * open book's button stays white even under the pointer.
     */
    private static final int BUTTON_COLOR = 0xFF8B8B8B;
    private static final int BUTTON_HOVER_COLOR = 0xFFAAAAAA;
    private static final int BUTTON_OPEN_COLOR = 0xFFFFFFFF;

    private static final int BOOK_BACKGROUND_COLOR = 0xFFB87954;
    private static final int BOOK_PAGE_COLOR = 0xFFC9926E;
    private static final int BOOK_HEADER_COLOR = 0xFF6B402B;
    private static final int BOOK_HEADER_BORDER_COLOR = 0xFF3D2418;

    private static final int BOOK_SCROLL_TRACK_COLOR = 0xFF353535;
    private static final int BOOK_SCROLL_THUMB_COLOR = 0xFF858585;
    private static final int BOOK_SCROLL_THUMB_HOVER_COLOR = 0xFFA5A5A5;

    /**
     * Icon for the display-recipe book button. The whole 16 by 16 source is scaled into the
     * 12-pixel icon area inside the 14-pixel button.
     */
    private static final Identifier RECIPE_BOOK_TEXTURE =
        Identifier.fromNamespaceAndPath(
            "animal_armor_displays",
            "textures/gui/craftwork_station_recipe_book.png"
        );

    /**
     * Icon for the armor-recipe book button, taken from the "pawrought" namespace. It is drawn
     * only when hasArmorBook finds that mod id loaded.
     */
    private static final Identifier ARMOR_RECIPE_BOOK_TEXTURE =
        Identifier.fromNamespaceAndPath(
            "pawrought",
            "textures/gui/craftwork_station_recipe_book_2.png"
        );

    /**
     * Full open-book background for the display book. Both open-book textures are blitted whole
     * from a 1536 by 1024 source into the 254 by 190 book area.
     */
    private static final Identifier DISPLAY_OPEN_RECIPE_BOOK_TEXTURE =
        Identifier.fromNamespaceAndPath(
            "animal_armor_displays",
            "textures/gui/craftwork_station_book_open.png"
        );

    private static final Identifier ARMOR_OPEN_RECIPE_BOOK_TEXTURE =
        Identifier.fromNamespaceAndPath(
            "pawrought",
            "textures/gui/craftwork_station_book_open.png"
        );

    /**
     * Station background. It is drawn only while neither book is open.
     */
    private static final Identifier CRAFTWORK_STATION_TEXTURE =
        Identifier.fromNamespaceAndPath(
            "animal_armor_displays",
            "textures/gui/craftwork_station_open.png"
        );

    /**
     * The station texture starts 12 px left of and 8 px above the 230 by 190 frame. Being 254 wide
     * and 202 tall, it ends at x 242 and y 194, so it overhangs the frame by 12 px on each side
     * and 4 px at the bottom. The full 1385 by 1021 source is squeezed into that rectangle.
     */
    private static final int STATION_TEXTURE_X = -12;
    private static final int STATION_TEXTURE_Y = -8;
    private static final int STATION_TEXTURE_WIDTH = 254;
    private static final int STATION_TEXTURE_HEIGHT = 202;
    private static final int STATION_TEXTURE_SOURCE_WIDTH = 1385;
    private static final int STATION_TEXTURE_SOURCE_HEIGHT = 1021;

    /**
     * Station recipe grid in frame coordinates. Cell i sits at (74 + (i % 5) * 20, 29 + (i / 5) *
     * 20) and is 18 px square, leaving 2-px gaps. MAX_VISIBLE_RECIPES equals 5 * 3, so recipes
     * past the fifteenth are neither drawn nor clickable.
     */
    private static final int RECIPE_START_X = 74;
    private static final int RECIPE_START_Y = 29;
    private static final int RECIPE_COLUMNS = 5;
    private static final int RECIPE_ROWS = 3;
    private static final int RECIPE_SPACING = 20;
    private static final int MAX_VISIBLE_RECIPES = 15;

    /**
     * The output window's top-left corner is 9 px up and left of this point, at (187, 41). It is
     * 36 px square with a 2-px border, leaving a 32 by 32 inner area that exactly fits a 16-px
     * item drawn at double scale.
     */
    private static final int OUTPUT_SLOT_X = 196;
    private static final int OUTPUT_SLOT_Y = 50;
    private static final int OUTPUT_WINDOW_SIZE = 36;

    /**
     * The two book buttons are 14 px square. The armor button spans x 194 to 207 and the display
     * button starts at 210, so a 2-px gap separates them. Their row is y 6 in the station view and
     * y 23 while a book is open.
     */
    private static final int ARMOR_RECIPE_BOOK_BUTTON_X = 194;
    private static final int RECIPE_BOOK_BUTTON_X = 210;
    private static final int STATION_RECIPE_BOOK_BUTTON_Y = 6;
    private static final int RECIPE_BOOK_BUTTON_Y = 23;
    private static final int RECIPE_BOOK_BUTTON_SIZE = 14;
    private static final int RECIPE_BOOK_ICON_SIZE = 12;

    /**
     * Rectangle of the open book, spanning x 7 to 222 and y 16 to 181. mouseClicked swallows
     * clicks inside it, and the result grid, scrollbar and ingredient cells are positioned
     * relative to its corner.
     */
    private static final int BOOK_X = 7;
    private static final int BOOK_Y = 16;
    private static final int BOOK_WIDTH = 216;
    private static final int BOOK_HEIGHT = 166;

    private static final int BOOK_TEXTURE_X = -12;
    private static final int BOOK_TEXTURE_Y = 4;

    private static final int BOOK_TEXTURE_WIDTH = 254;
    private static final int BOOK_TEXTURE_HEIGHT = 190;

    /**
     * Book result grid, relative to the book corner. There are 3 columns by 4 rows of 20-px cells
     * on a 24-px pitch, and BOOK_VISIBLE_RESULTS is their product, 12. The grid covers book x 18
     * to 85, left of the scrollbar at 96.
     */
    private static final int BOOK_RESULTS_X = 18;
    private static final int BOOK_RESULTS_Y = 43;
    private static final int BOOK_RESULT_COLUMNS = 3;
    private static final int BOOK_RESULT_ROWS = 4;
    private static final int BOOK_RESULT_SPACING = 24;
    private static final int BOOK_VISIBLE_RESULTS = 12;

    /**
     * Scroll track, 8 by 96 px. The 18-px thumb can travel 96 - 18 = 78 px.
     */
    private static final int BOOK_SCROLL_X = 96;
    private static final int BOOK_SCROLL_Y = 43;
    private static final int BOOK_SCROLL_WIDTH = 8;
    private static final int BOOK_SCROLL_HEIGHT = 96;
    private static final int BOOK_SCROLL_THUMB_HEIGHT = 18;

    /**
     * Six ingredient cells in two columns 26 px apart and three rows 24 px apart. Recipe parts
     * first to sixth fill them left to right, then top to bottom.
     */
    private static final int BOOK_INGREDIENT_LEFT_X = 139;
    private static final int BOOK_INGREDIENT_RIGHT_X = 165;
    private static final int BOOK_INGREDIENT_TOP_Y = 69;
    private static final int BOOK_INGREDIENT_MIDDLE_Y = 93;
    private static final int BOOK_INGREDIENT_BOTTOM_Y = 117;

    /**
     * Only one book is open at a time, because opening either one in mouseClicked clears the other
     * flag. The scrolling flags mark a drag that started on that book's scroll track; they are set
     * on a track click and cleared on release or on any book-button toggle.
     */
    private boolean recipeBookOpen = false;
    private boolean recipeBookScrolling = false;
    private boolean armorRecipeBookOpen = false;
    private boolean armorRecipeBookScrolling = false;
    /**
     * These indices point into the lists built by getDisplayRecipes and getArmorRecipes, not into
     * the menu's available recipes. Scroll rows count groups of 3 entries, so the first visible
     * entry is row * 3.
     */
    private int recipeBookSelectedIndex = 0;
    private int recipeBookScrollRow = 0;
    private int armorRecipeBookSelectedIndex = 0;
    private int armorRecipeBookScrollRow = 0;
    /**
     * Mouse position recorded in extractContents before any book is drawn. drawArmorRecipeBook and
     * both scrollbar hover tests take no mouse arguments and read these instead, so within a frame
     * they match the live values.
     */
    private int lastMouseX;
    private int lastMouseY;

    public CraftworkStationScreen(
            CraftworkStationMenu menu,
            Inventory playerInventory,
            Component title
    ) {
        // The panel is 230 by 190. The base class uses this size to place leftPos and topPos,
        // which every coordinate below is offset from.
        super(menu, playerInventory, title, 230, 190);
        this.titleLabelX = 8;
        this.titleLabelY = 6;
        // The inventory label sits at x 34, the left edge of the inventory slot columns, and 12 px
        // above the first inventory row at y 106.
        this.inventoryLabelX = 34;
        this.inventoryLabelY = 94;
    }

    /**
     * Draws the menu title and the inventory title at their label fields in LABEL_COLOR. The final
     * false turns off the text shadow.
     */
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        graphics.text(this.font, this.title, this.titleLabelX, this.titleLabelY, LABEL_COLOR, false);
        graphics.text(
            this.font,
            this.playerInventoryTitle,
            this.inventoryLabelX,
            this.inventoryLabelY,
            LABEL_COLOR,
            false
        );
    }

    @Override
    public void extractBackground(
        GuiGraphicsExtractor graphics,
        int mouseX,
        int mouseY,
        float partialTick
    ) {
        // The base background is drawn first and even while a book is open; everything after the
        // early return belongs to the station view only.
        super.extractBackground(graphics, mouseX, mouseY, partialTick);

        if (recipeBookOpen || armorRecipeBookOpen) {
            // With a book open, the station texture, slots, recipe grid and station-row buttons
            // are skipped, because the book texture drawn in extractContents takes their place.
            return;
        }

        graphics.blit(
            RenderPipelines.GUI_TEXTURED,
            CRAFTWORK_STATION_TEXTURE,
            this.leftPos + STATION_TEXTURE_X,
            this.topPos + STATION_TEXTURE_Y,
            0.0F,
            0.0F,
            STATION_TEXTURE_WIDTH,
            STATION_TEXTURE_HEIGHT,
            STATION_TEXTURE_SOURCE_WIDTH,
            STATION_TEXTURE_SOURCE_HEIGHT,
            STATION_TEXTURE_SOURCE_WIDTH,
            STATION_TEXTURE_SOURCE_HEIGHT
        );

        // Six input slots on a 22-px pitch: columns at x 16 and 38, rows at y 28, 50 and 72.
        drawSlot(graphics, 16, 28);
        drawSlot(graphics, 38, 28);
        drawSlot(graphics, 16, 50);
        drawSlot(graphics, 38, 50);
        drawSlot(graphics, 16, 72);
        drawSlot(graphics, 38, 72);

        // The recipe panel spans frame x 70 to 177 and y 26 to 89, with a 2-px border. It encloses
        // the recipe grid, which spans x 74 to 171 and y 29 to 86.
        int recipePanelX = this.leftPos + 70;
        int recipePanelY = this.topPos + 26;

        graphics.fill(
            recipePanelX,
            recipePanelY,
            recipePanelX + 108,
            recipePanelY + 64,
            SLOT_BORDER_COLOR
        );

        graphics.fill(
            recipePanelX + 2,
            recipePanelY + 2,
            recipePanelX + 106,
            recipePanelY + 62,
            SLOT_COLOR
        );

        // Only the empty output window is drawn here. drawLargeOutputItem draws the item later, in
        // extractContents, so it lands on top of the slot contents.
        drawRecipeSelection(graphics, mouseX, mouseY);
        drawOutputWindow(graphics);

        // These calls draw the buttons at the station row (y 6). While a book is open,
        // extractContents draws them at y 23 instead, and mouseClicked hit-tests the same row.
        drawArmorRecipeBookButton(graphics, mouseX, mouseY, STATION_RECIPE_BOOK_BUTTON_Y);
        drawRecipeBookButton(graphics, mouseX, mouseY, STATION_RECIPE_BOOK_BUTTON_Y);

        // Three inventory rows 18 px apart start at y 106. The hotbar at 164 sits 4 px below where
        // the third row ends (106 + 3 * 18 = 160).
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                drawSlot(graphics, 34 + column * 18, 106 + row * 18);
            }
        }

        for (int column = 0; column < 9; column++) {
            drawSlot(graphics, 34 + column * 18, 164);
        }
    }

    @Override
    public void extractContents(
        GuiGraphicsExtractor graphics,
        int mouseX,
        int mouseY,
        float partialTick
    ) {
        // The base contents are drawn first, so the book overlay and its buttons drawn below end
        // up on top of them.
        super.extractContents(graphics, mouseX, mouseY, partialTick);

        // This runs whether or not a book is open. It first repaints the window's inner area,
        // covering anything drawn there earlier this frame.
        drawLargeOutputItem(graphics, mouseX, mouseY);

        lastMouseX = mouseX;
        lastMouseY = mouseY;

        // Only one book is drawn, and the display book is checked first.
        if (recipeBookOpen) {
            drawRecipeBook(graphics, mouseX, mouseY);
        } else if (armorRecipeBookOpen) {
            drawArmorRecipeBook(graphics);
        }

        // The buttons are redrawn after the book so they stay visible above it, at the y 23 row
        // that mouseClicked tests while a book is open.
        if (recipeBookOpen || armorRecipeBookOpen) {
            drawArmorRecipeBookButton(graphics, mouseX, mouseY, RECIPE_BOOK_BUTTON_Y);
            drawRecipeBookButton(graphics, mouseX, mouseY, RECIPE_BOOK_BUTTON_Y);
        }
    }

    /**
     * Draws the first up to 15 recipes from the menu's available list in the 5-column grid. For
     * example, index 7 gives column 2 and row 1, so its cell is at (114, 49). Hovering is tested
     * on the 18-px cell in frame coordinates, and a hovered cell queues the result item's tooltip.
     */
    private void drawRecipeSelection(
            GuiGraphicsExtractor graphics,
            int mouseX,
            int mouseY
    ) {
        List<RecipeHolder<CraftworkStationRecipe>> recipes = this.menu.getAvailableRecipes();
        int visibleRecipeCount = Math.min(recipes.size(), MAX_VISIBLE_RECIPES);

        for (int recipeIndex = 0; recipeIndex < visibleRecipeCount; recipeIndex++) {
            int column = recipeIndex % RECIPE_COLUMNS;
            int row = recipeIndex / RECIPE_COLUMNS;

            int recipeX = RECIPE_START_X + column * RECIPE_SPACING;
            int recipeY = RECIPE_START_Y + row * RECIPE_SPACING;
            // The highlighted cell is whichever index the menu reports as selected, so the
            // highlight follows menu state rather than any field of this screen.
            boolean selected = recipeIndex == this.menu.getSelectedRecipeIndex();
            boolean hovered = isInside(mouseX, mouseY, recipeX, recipeY, 18, 18);

            int backgroundColor;

            if (selected) {
                backgroundColor = RECIPE_SELECTED_COLOR;
            } else if (hovered) {
                backgroundColor = RECIPE_HOVER_COLOR;
            } else {
                backgroundColor = RECIPE_SLOT_COLOR;
            }

            graphics.fill(
                this.leftPos + recipeX,
                this.topPos + recipeY,
                this.leftPos + recipeX + 18,
                this.topPos + recipeY + 18,
                backgroundColor
            );

            graphics.outline(
                this.leftPos + recipeX,
                this.topPos + recipeY,
                18,
                18,
                BORDER_COLOR
            );

            // The shown stack is built from the recipe's result, and its item sits 1 px inside the
            // 18-px cell.
            ItemStack resultStack = recipes.get(recipeIndex).value().result().create();

            graphics.item(resultStack, this.leftPos + recipeX + 1, this.topPos + recipeY + 1);
            graphics.itemDecorations(
                this.font,
                resultStack,
                this.leftPos + recipeX + 1,
                this.topPos + recipeY + 1
            );

            if (hovered) {
                graphics.setTooltipForNextFrame(this.font, resultStack, mouseX, mouseY);
            }
        }
    }

    /**
     * Background of the output window: a 36-px square in the slot border color with a 2-px-inset
     * fill.
     */
    private void drawOutputWindow(GuiGraphicsExtractor graphics) {
        int windowX = this.leftPos + OUTPUT_SLOT_X - 9;
        int windowY = this.topPos + OUTPUT_SLOT_Y - 9;

        graphics.fill(
            windowX,
            windowY,
            windowX + OUTPUT_WINDOW_SIZE,
            windowY + OUTPUT_WINDOW_SIZE,
            SLOT_BORDER_COLOR
        );

        graphics.fill(
            windowX + 2,
            windowY + 2,
            windowX + OUTPUT_WINDOW_SIZE - 2,
            windowY + OUTPUT_WINDOW_SIZE - 2,
            SLOT_COLOR
        );
    }

    /**
     * Shows whatever stack is in menu slot 6 at double size. When that slot is empty, only the
     * inner fill is repainted.
     */
    private void drawLargeOutputItem(
        GuiGraphicsExtractor graphics,
        int mouseX,
        int mouseY
    ) {
        ItemStack resultStack = this.menu.getSlot(6).getItem();
        int windowX = this.leftPos + OUTPUT_SLOT_X - 9;
        int windowY = this.topPos + OUTPUT_SLOT_Y - 9;

        graphics.fill(
            windowX + 2,
            windowY + 2,
            windowX + OUTPUT_WINDOW_SIZE - 2,
            windowY + OUTPUT_WINDOW_SIZE - 2,
            SLOT_COLOR
        );

        if (resultStack.isEmpty()) {
            return;
        }

        // The translate runs before the scale, so the item's (0, 0) lands on the inner corner and
        // its 16 px grow to 32, exactly filling the inner area. Pushing and popping the matrix
        // keeps the scale from affecting later drawing.
        graphics.pose().pushMatrix();
        graphics.pose().translate(windowX + 2, windowY + 2);
        graphics.pose().scale(2.0F, 2.0F);
        graphics.item(resultStack, 0, 0);
        graphics.itemDecorations(this.font, resultStack, 0, 0);
        graphics.pose().popMatrix();

        // The tooltip covers the whole 36-px window, border included, and is suppressed while a
        // book is open because the book covers this area.
        if (
            !recipeBookOpen
                && !armorRecipeBookOpen
                && mouseX >= windowX
                && mouseX < windowX + OUTPUT_WINDOW_SIZE
                && mouseY >= windowY
                && mouseY < windowY + OUTPUT_WINDOW_SIZE
        ) {
            graphics.setTooltipForNextFrame(this.font, resultStack, mouseX, mouseY);
        }
    }

    /**
     * Builds the display-book list on every call: recipes of category DISPLAY, ordered by the
     * priority that CraftworkStationBookOrder gives the path of the result item's registry key.
     * Draw, hit-test, drag and wheel code each rebuild it, and the stored selection and scroll row
     * are positions in this ordering.
     */
    private List<RecipeHolder<CraftworkStationRecipe>> getDisplayRecipes() {
        return CraftworkStationRecipeCache.getRecipes().stream()
            .filter(
                recipe -> recipe.value().category() == CraftworkStationRecipe.Category.DISPLAY
            )
            .sorted(
                Comparator.comparingInt(recipe ->
                    CraftworkStationBookOrder.priority(
                        BuiltInRegistries.ITEM.getKey(
                            recipe.value().result().create().getItem()
                        ).getPath()
                    )
                )
            )
            .toList();
    }

    /**
     * Builds the armor-book list on every call: recipes of category ARMOR in the order the cache
     * returns them, with no sorting.
     */
    private List<RecipeHolder<CraftworkStationRecipe>> getArmorRecipes() {
        return CraftworkStationRecipeCache.getRecipes().stream()
            .filter(
                recipe -> recipe.value().category() == CraftworkStationRecipe.Category.ARMOR
            )
            .toList();
    }

    /**
     * Draws the armor book button at x 194 and the given frame row, but only when the "pawrought"
     * mod id is loaded. It draws a border fill, a fill 1 px inside showing open, hover or plain
     * state, and the 12-px icon. Hovering queues the button's translated tooltip.
     */
    private void drawArmorRecipeBookButton(
        GuiGraphicsExtractor graphics,
        int mouseX,
        int mouseY,
        int buttonRelativeY
    ) {
        if (!hasArmorBook()) {
            return;
        }

        boolean hovered = isInside(
            mouseX,
            mouseY,
            ARMOR_RECIPE_BOOK_BUTTON_X,
            buttonRelativeY,
            RECIPE_BOOK_BUTTON_SIZE,
            RECIPE_BOOK_BUTTON_SIZE
        );

        int buttonColor;

        if (armorRecipeBookOpen) {
            buttonColor = BUTTON_OPEN_COLOR;
        } else if (hovered) {
            buttonColor = BUTTON_HOVER_COLOR;
        } else {
            buttonColor = BUTTON_COLOR;
        }

        int buttonX = this.leftPos + ARMOR_RECIPE_BOOK_BUTTON_X;
        int buttonY = this.topPos + buttonRelativeY;

        graphics.fill(
            buttonX,
            buttonY,
            buttonX + RECIPE_BOOK_BUTTON_SIZE,
            buttonY + RECIPE_BOOK_BUTTON_SIZE,
            BORDER_COLOR
        );

        graphics.fill(
            buttonX + 1,
            buttonY + 1,
            buttonX + RECIPE_BOOK_BUTTON_SIZE - 1,
            buttonY + RECIPE_BOOK_BUTTON_SIZE - 1,
            buttonColor
        );

        graphics.blit(
            RenderPipelines.GUI_TEXTURED,
            ARMOR_RECIPE_BOOK_TEXTURE,
            buttonX + 1,
            buttonY + 1,
            0.0F,
            0.0F,
            RECIPE_BOOK_ICON_SIZE,
            RECIPE_BOOK_ICON_SIZE,
            16,
            16,
            16,
            16
        );

        if (hovered) {
            graphics.setTooltipForNextFrame(
                Component.translatable("gui.animal_armor_displays.armor_recipe_book"),
                mouseX,
                mouseY
            );
        }
    }

    /**
     * Counterpart of the armor button for the display book, at x 210 and gated on hasDisplayBook.
     * Its fill turns white while recipeBookOpen is set.
     */
    private void drawRecipeBookButton(
        GuiGraphicsExtractor graphics,
        int mouseX,
        int mouseY,
        int buttonRelativeY
    ) {
        if (!hasDisplayBook()) {
            return;
        }

        boolean hovered = isInside(
            mouseX,
            mouseY,
            RECIPE_BOOK_BUTTON_X,
            buttonRelativeY,
            RECIPE_BOOK_BUTTON_SIZE,
            RECIPE_BOOK_BUTTON_SIZE
        );

        int buttonColor;

        if (recipeBookOpen) {
            buttonColor = BUTTON_OPEN_COLOR;
        } else if (hovered) {
            buttonColor = BUTTON_HOVER_COLOR;
        } else {
            buttonColor = BUTTON_COLOR;
        }

        int buttonX = this.leftPos + RECIPE_BOOK_BUTTON_X;
        int buttonY = this.topPos + buttonRelativeY;

        graphics.fill(
            buttonX,
            buttonY,
            buttonX + RECIPE_BOOK_BUTTON_SIZE,
            buttonY + RECIPE_BOOK_BUTTON_SIZE,
            BORDER_COLOR
        );

        graphics.fill(
            buttonX + 1,
            buttonY + 1,
            buttonX + RECIPE_BOOK_BUTTON_SIZE - 1,
            buttonY + RECIPE_BOOK_BUTTON_SIZE - 1,
            buttonColor
        );

        graphics.blit(
            RenderPipelines.GUI_TEXTURED,
            RECIPE_BOOK_TEXTURE,
            buttonX + 1,
            buttonY + 1,
            0.0F,
            0.0F,
            RECIPE_BOOK_ICON_SIZE,
            RECIPE_BOOK_ICON_SIZE,
            16,
            16,
            16,
            16
        );

        if (hovered) {
            graphics.setTooltipForNextFrame(
                Component.translatable("gui.animal_armor_displays.item_recipe_book"),
                mouseX,
                mouseY
            );
        }
    }

    /**
     * Draws the open armor book. The book texture comes first, then the left-page title centered
     * at book x 54, then the right-page header bar with its caption. After that it clamps the
     * state and draws the result grid, the scrollbar and the selected recipe.
     */
    private void drawArmorRecipeBook(GuiGraphicsExtractor graphics) {
        int bookX = this.leftPos + BOOK_X;
        int bookY = this.topPos + BOOK_Y;

        graphics.blit(
            RenderPipelines.GUI_TEXTURED,
            ARMOR_OPEN_RECIPE_BOOK_TEXTURE,
            this.leftPos + BOOK_TEXTURE_X,
            this.topPos + BOOK_TEXTURE_Y,
            0.0F,
            0.0F,
            BOOK_TEXTURE_WIDTH,
            BOOK_TEXTURE_HEIGHT,
            1536,
            1024,
            1536,
            1024
        );

        drawScaledCenteredText(
            graphics,
            Component.translatable("gui.animal_armor_displays.armor_recipes"),
            bookX + 54,
            bookY + 14,
            0.85F,
            0xFF2A1A12
        );

        // The header bar spans book x 122 to 209 with a 2-px border. Its caption is centered at x
        // 166, the midpoint of 122 and 210.
        graphics.fill(
            bookX + 122,
            bookY + 26,
            bookX + 210,
            bookY + 45,
            BOOK_HEADER_BORDER_COLOR
        );

        graphics.fill(
            bookX + 124,
            bookY + 28,
            bookX + 208,
            bookY + 43,
            BOOK_HEADER_COLOR
        );

        drawScaledCenteredText(
            graphics,
            Component.translatable("gui.animal_armor_displays.armor_recipe"),
            bookX + 166,
            bookY + 32,
            0.75F,
            0xFFF2E2CE
        );

        List<RecipeHolder<CraftworkStationRecipe>> recipes = getArmorRecipes();

        // Clamping must happen before the draws below, because drawSelectedArmorRecipe reads the
        // list at armorRecipeBookSelectedIndex and the result grid reads it from
        // armorRecipeBookScrollRow * 3.
        correctArmorRecipeBookSelection(recipes);

        drawArmorRecipeBookResults(graphics, lastMouseX, lastMouseY, recipes);
        drawArmorRecipeBookScrollbar(graphics, recipes.size());
        drawSelectedArmorRecipe(graphics, lastMouseX, lastMouseY, recipes);
    }

    /**
     * Draws the armor book's track and the thumb. The thumb offset is 78 * scrollRow / maxRow in
     * integer division. For example, 20 recipes give 7 rows and a maximum scroll row of 3; row 1
     * then puts the thumb at 26 px, and row 3 puts it at the bottom, 78 px. With a maximum of 0
     * the thumb stays at the top.
     */
    private void drawArmorRecipeBookScrollbar(
        GuiGraphicsExtractor graphics,
        int recipeCount
    ) {
        int scrollX = this.leftPos + BOOK_X + BOOK_SCROLL_X;
        int scrollY = this.topPos + BOOK_Y + BOOK_SCROLL_Y;

        graphics.fill(
            scrollX,
            scrollY,
            scrollX + BOOK_SCROLL_WIDTH,
            scrollY + BOOK_SCROLL_HEIGHT,
            BORDER_COLOR
        );

        graphics.fill(
            scrollX + 1,
            scrollY + 1,
            scrollX + BOOK_SCROLL_WIDTH - 1,
            scrollY + BOOK_SCROLL_HEIGHT - 1,
            BOOK_SCROLL_TRACK_COLOR
        );

        int maximumScrollRow = getMaximumRecipeBookScrollRow(recipeCount);
        int thumbOffset = 0;

        if (maximumScrollRow > 0) {
            int maximumThumbOffset = BOOK_SCROLL_HEIGHT - BOOK_SCROLL_THUMB_HEIGHT;
            thumbOffset = maximumThumbOffset * armorRecipeBookScrollRow / maximumScrollRow;
        }

        // Thumb hover uses the mouse position recorded this frame and the thumb's current offset,
        // so the highlight moves with the thumb.
        boolean thumbHovered = isInside(
            lastMouseX,
            lastMouseY,
            BOOK_X + BOOK_SCROLL_X,
            BOOK_Y + BOOK_SCROLL_Y + thumbOffset,
            BOOK_SCROLL_WIDTH,
            BOOK_SCROLL_THUMB_HEIGHT
        );

        int thumbColor = thumbHovered
            ? BOOK_SCROLL_THUMB_HOVER_COLOR
            : BOOK_SCROLL_THUMB_COLOR;

        graphics.fill(
            scrollX,
            scrollY + thumbOffset,
            scrollX + BOOK_SCROLL_WIDTH,
            scrollY + thumbOffset + BOOK_SCROLL_THUMB_HEIGHT,
            BORDER_COLOR
        );

        graphics.fill(
            scrollX + 1,
            scrollY + thumbOffset + 1,
            scrollX + BOOK_SCROLL_WIDTH - 1,
            scrollY + thumbOffset + BOOK_SCROLL_THUMB_HEIGHT - 1,
            thumbColor
        );
    }

    /**
     * Draws the 12 entries starting at armorRecipeBookScrollRow * 3. For example, row 2 with 20
     * recipes shows indices 6 through 17. Each entry takes the grid position of its offset from
     * that first index, and the selection test uses the absolute index.
     */
    private void drawArmorRecipeBookResults(
        GuiGraphicsExtractor graphics,
        int mouseX,
        int mouseY,
        List<RecipeHolder<CraftworkStationRecipe>> recipes
    ) {
        int firstVisibleRecipe = armorRecipeBookScrollRow * BOOK_RESULT_COLUMNS;
        int lastVisibleRecipe = Math.min(
            firstVisibleRecipe + BOOK_VISIBLE_RESULTS,
            recipes.size()
        );

        for (
            int recipeIndex = firstVisibleRecipe;
            recipeIndex < lastVisibleRecipe;
            recipeIndex++
        ) {
            int visibleIndex = recipeIndex - firstVisibleRecipe;
            int column = visibleIndex % BOOK_RESULT_COLUMNS;
            int row = visibleIndex / BOOK_RESULT_COLUMNS;
            int slotX = BOOK_RESULTS_X + column * BOOK_RESULT_SPACING;
            int slotY = BOOK_RESULTS_Y + row * BOOK_RESULT_SPACING;
            boolean selected = recipeIndex == armorRecipeBookSelectedIndex;
            boolean hovered = isInside(mouseX, mouseY, BOOK_X + slotX, BOOK_Y + slotY, 20, 20);

            int color;

            if (selected) {
                color = RECIPE_SELECTED_COLOR;
            } else if (hovered) {
                color = RECIPE_HOVER_COLOR;
            } else {
                color = RECIPE_SLOT_COLOR;
            }

            int absoluteX = this.leftPos + BOOK_X + slotX;
            int absoluteY = this.topPos + BOOK_Y + slotY;

            // The 20-px cell gets a 1-px border, and its item sits 2 px in, which centers the
            // 16-px item.
            graphics.fill(absoluteX, absoluteY, absoluteX + 20, absoluteY + 20, BORDER_COLOR);
            graphics.fill(absoluteX + 1, absoluteY + 1, absoluteX + 19, absoluteY + 19, color);

            ItemStack result = recipes.get(recipeIndex).value().result().create();

            graphics.item(result, absoluteX + 2, absoluteY + 2);
            graphics.itemDecorations(this.font, result, absoluteX + 2, absoluteY + 2);

            if (hovered) {
                graphics.setTooltipForNextFrame(this.font, result, mouseX, mouseY);
            }
        }
    }

    /**
     * Shows the chosen armor recipe's result name and six ingredient cells. An empty list returns
     * before indexing, and any other list was clamped earlier in the same frame, so the get cannot
     * go out of range.
     */
    private void drawSelectedArmorRecipe(
        GuiGraphicsExtractor graphics,
        int mouseX,
        int mouseY,
        List<RecipeHolder<CraftworkStationRecipe>> recipes
    ) {
        if (recipes.isEmpty()) {
            return;
        }

        CraftworkStationRecipe recipe = recipes.get(armorRecipeBookSelectedIndex).value();
        ItemStack result = recipe.result().create();

        drawScaledCenteredText(
            graphics,
            result.getHoverName(),
            this.leftPos + BOOK_X + 166,
            this.topPos + BOOK_Y + 48,
            0.65F,
            0xFF2A1A12
        );

        // Parts one to six fill the grid left to right, then top to bottom: parts 1 and 2 go in
        // the top row, 3 and 4 in the middle and 5 and 6 at the bottom.
        List<Optional<Ingredient>> ingredients = List.of(
            recipe.first(),
            recipe.second(),
            recipe.third(),
            recipe.fourth(),
            recipe.fifth(),
            recipe.sixth()
        );

        drawIngredient(
            graphics,
            ingredients.get(0),
            BOOK_INGREDIENT_LEFT_X,
            BOOK_INGREDIENT_TOP_Y,
            mouseX,
            mouseY
        );

        drawIngredient(
            graphics,
            ingredients.get(1),
            BOOK_INGREDIENT_RIGHT_X,
            BOOK_INGREDIENT_TOP_Y,
            mouseX,
            mouseY
        );

        drawIngredient(
            graphics,
            ingredients.get(2),
            BOOK_INGREDIENT_LEFT_X,
            BOOK_INGREDIENT_MIDDLE_Y,
            mouseX,
            mouseY
        );

        drawIngredient(
            graphics,
            ingredients.get(3),
            BOOK_INGREDIENT_RIGHT_X,
            BOOK_INGREDIENT_MIDDLE_Y,
            mouseX,
            mouseY
        );

        drawIngredient(
            graphics,
            ingredients.get(4),
            BOOK_INGREDIENT_LEFT_X,
            BOOK_INGREDIENT_BOTTOM_Y,
            mouseX,
            mouseY
        );

        drawIngredient(
            graphics,
            ingredients.get(5),
            BOOK_INGREDIENT_RIGHT_X,
            BOOK_INGREDIENT_BOTTOM_Y,
            mouseX,
            mouseY
        );
    }

    /**
     * Display-book counterpart of drawArmorRecipeBook, with its own texture and text keys. The
     * mouse position is passed in directly instead of read from the recorded fields, but in this
     * frame the values are the same.
     */
    private void drawRecipeBook(
            GuiGraphicsExtractor graphics,
            int mouseX,
            int mouseY
    ) {
        int bookX = this.leftPos + BOOK_X;
        int bookY = this.topPos + BOOK_Y;

        graphics.blit(
            RenderPipelines.GUI_TEXTURED,
            DISPLAY_OPEN_RECIPE_BOOK_TEXTURE,
            this.leftPos + BOOK_TEXTURE_X,
            this.topPos + BOOK_TEXTURE_Y,
            0.0F,
            0.0F,
            BOOK_TEXTURE_WIDTH,
            BOOK_TEXTURE_HEIGHT,
            1536,
            1024,
            1536,
            1024
        );

        drawScaledCenteredText(
            graphics,
            Component.translatable("gui.animal_armor_displays.item_recipes"),
            bookX + 54,
            bookY + 14,
            0.85F,
            0xFF2A1A12
        );

        graphics.fill(
            bookX + 122,
            bookY + 26,
            bookX + 210,
            bookY + 45,
            BOOK_HEADER_BORDER_COLOR
        );

        graphics.fill(
            bookX + 124,
            bookY + 28,
            bookX + 208,
            bookY + 43,
            BOOK_HEADER_COLOR
        );

        drawScaledCenteredText(
            graphics,
            Component.translatable("gui.animal_armor_displays.item_recipe"),
            bookX + 166,
            bookY + 32,
            0.75F,
            0xFFF2E2CE
        );

        List<RecipeHolder<CraftworkStationRecipe>> recipes = getDisplayRecipes();

        // Clamping comes before the draws for the same reason as in the armor book: the selected
        // index and the scroll row are used as list positions straight away.
        correctRecipeBookSelection(recipes);
        drawRecipeBookResults(graphics, mouseX, mouseY, recipes);
        drawRecipeBookScrollbar(graphics, recipes.size());
        drawSelectedRecipe(graphics, mouseX, mouseY, recipes);
    }

    /**
     * Draws the visible window of the display list. With 13 recipes and scroll row 1, for example,
     * the range is indices 3 through 12, and index 12 lands in visible slot 9, which is row 3,
     * column 0.
     */
    private void drawRecipeBookResults(
            GuiGraphicsExtractor graphics,
            int mouseX,
            int mouseY,
            List<RecipeHolder<CraftworkStationRecipe>> recipes
    ) {
        int firstVisibleRecipe = recipeBookScrollRow * BOOK_RESULT_COLUMNS;
        int lastVisibleRecipe = Math.min(
                firstVisibleRecipe + BOOK_VISIBLE_RESULTS,
                recipes.size()
        );

        for (
                int recipeIndex = firstVisibleRecipe;
                recipeIndex < lastVisibleRecipe;
                recipeIndex++
        ) {
            int visibleIndex = recipeIndex - firstVisibleRecipe;
            int column = visibleIndex % BOOK_RESULT_COLUMNS;
            int row = visibleIndex / BOOK_RESULT_COLUMNS;

            int slotX = BOOK_RESULTS_X + column * BOOK_RESULT_SPACING;
            int slotY = BOOK_RESULTS_Y + row * BOOK_RESULT_SPACING;
            boolean selected = recipeIndex == recipeBookSelectedIndex;
            boolean hovered = isInside(
                    mouseX,
                    mouseY,
                    BOOK_X + slotX,
                    BOOK_Y + slotY,
                    20,
                    20
            );

            int color;

            if (selected) {
                color = RECIPE_SELECTED_COLOR;
            } else if (hovered) {
                color = RECIPE_HOVER_COLOR;
            } else {
                color = RECIPE_SLOT_COLOR;
            }

            int absoluteX = this.leftPos + BOOK_X + slotX;
            int absoluteY = this.topPos + BOOK_Y + slotY;

            graphics.fill(
                    absoluteX,
                    absoluteY,
                    absoluteX + 20,
                    absoluteY + 20,
                    BORDER_COLOR
            );

            graphics.fill(
                    absoluteX + 1,
                    absoluteY + 1,
                    absoluteX + 19,
                    absoluteY + 19,
                    color
            );

            ItemStack result = recipes.get(recipeIndex).value().result().create();

            graphics.item(result, absoluteX + 2, absoluteY + 2);
            graphics.itemDecorations(this.font, result, absoluteX + 2, absoluteY + 2);

            if (hovered) {
                graphics.setTooltipForNextFrame(this.font, result, mouseX, mouseY);
            }
        }
    }

    /**
     * Display-book scrollbar. With 12 or fewer recipes there are at most 4 rows, so the maximum
     * scroll row is 0 and the thumb stays at the top. With 13 recipes the maximum is 1, and the
     * thumb sits either at 0 or at 78 px.
     */
    private void drawRecipeBookScrollbar(
            GuiGraphicsExtractor graphics,
            int recipeCount
    ) {
        int scrollX = this.leftPos + BOOK_X + BOOK_SCROLL_X;
        int scrollY = this.topPos + BOOK_Y + BOOK_SCROLL_Y;

        graphics.fill(
                scrollX,
                scrollY,
                scrollX + BOOK_SCROLL_WIDTH,
                scrollY + BOOK_SCROLL_HEIGHT,
                BORDER_COLOR
        );

        graphics.fill(
                scrollX + 1,
                scrollY + 1,
                scrollX + BOOK_SCROLL_WIDTH - 1,
                scrollY + BOOK_SCROLL_HEIGHT - 1,
                BOOK_SCROLL_TRACK_COLOR
        );

        int maximumScrollRow = getMaximumRecipeBookScrollRow(recipeCount);
        int thumbOffset = 0;

        if (maximumScrollRow > 0) {
            int maximumThumbOffset = BOOK_SCROLL_HEIGHT - BOOK_SCROLL_THUMB_HEIGHT;
            thumbOffset = maximumThumbOffset * recipeBookScrollRow / maximumScrollRow;
        }

        boolean thumbHovered = isInside(
                lastMouseX,
                lastMouseY,
                BOOK_X + BOOK_SCROLL_X,
                BOOK_Y + BOOK_SCROLL_Y + thumbOffset,
                BOOK_SCROLL_WIDTH,
                BOOK_SCROLL_THUMB_HEIGHT
        );

        int thumbColor = thumbHovered
                ? BOOK_SCROLL_THUMB_HOVER_COLOR
                : BOOK_SCROLL_THUMB_COLOR;

        graphics.fill(
                scrollX,
                scrollY + thumbOffset,
                scrollX + BOOK_SCROLL_WIDTH,
                scrollY + thumbOffset + BOOK_SCROLL_THUMB_HEIGHT,
                BORDER_COLOR
        );

        graphics.fill(
                scrollX + 1,
                scrollY + thumbOffset + 1,
                scrollX + BOOK_SCROLL_WIDTH - 1,
                scrollY + thumbOffset + BOOK_SCROLL_THUMB_HEIGHT - 1,
                thumbColor
        );
    }

    /**
     * Display-book counterpart of drawSelectedArmorRecipe. It reads recipeBookSelectedIndex, which
     * correctRecipeBookSelection kept in range earlier in the same frame.
     */
    private void drawSelectedRecipe(
            GuiGraphicsExtractor graphics,
            int mouseX,
            int mouseY,
            List<RecipeHolder<CraftworkStationRecipe>> recipes
    ) {
        if (recipes.isEmpty()) {
            return;
        }

        CraftworkStationRecipe recipe = recipes.get(recipeBookSelectedIndex).value();
        ItemStack result = recipe.result().create();

        drawScaledCenteredText(
                graphics,
                result.getHoverName(),
                this.leftPos + BOOK_X + 166,
                this.topPos + BOOK_Y + 48,
                0.65F,
                0xFF2A1A12
        );

        List<Optional<Ingredient>> ingredients = List.of(
                recipe.first(),
                recipe.second(),
                recipe.third(),
                recipe.fourth(),
                recipe.fifth(),
                recipe.sixth()
        );

        drawIngredient(
                graphics,
                ingredients.get(0),
                BOOK_INGREDIENT_LEFT_X,
                BOOK_INGREDIENT_TOP_Y,
                mouseX,
                mouseY
        );

        drawIngredient(
                graphics,
                ingredients.get(1),
                BOOK_INGREDIENT_RIGHT_X,
                BOOK_INGREDIENT_TOP_Y,
                mouseX,
                mouseY
        );

        drawIngredient(
                graphics,
                ingredients.get(2),
                BOOK_INGREDIENT_LEFT_X,
                BOOK_INGREDIENT_MIDDLE_Y,
                mouseX,
                mouseY
        );

        drawIngredient(
                graphics,
                ingredients.get(3),
                BOOK_INGREDIENT_RIGHT_X,
                BOOK_INGREDIENT_MIDDLE_Y,
                mouseX,
                mouseY
        );

        drawIngredient(
                graphics,
                ingredients.get(4),
                BOOK_INGREDIENT_LEFT_X,
                BOOK_INGREDIENT_BOTTOM_Y,
                mouseX,
                mouseY
        );

        drawIngredient(
                graphics,
                ingredients.get(5),
                BOOK_INGREDIENT_RIGHT_X,
                BOOK_INGREDIENT_BOTTOM_Y,
                mouseX,
                mouseY
        );
    }

    /**
     * The 20-px cell frame is always drawn, so a recipe with fewer parts still shows six cells. An
     * absent part, or an ingredient with no items, leaves its cell blank without a tooltip.
     */
    private void drawIngredient(
            GuiGraphicsExtractor graphics,
            Optional<Ingredient> ingredient,
            int relativeX,
            int relativeY,
            int mouseX,
            int mouseY
    ) {
        int slotX = this.leftPos + BOOK_X + relativeX;
        int slotY = this.topPos + BOOK_Y + relativeY;

        graphics.fill(
                slotX,
                slotY,
                slotX + 20,
                slotY + 20,
                BORDER_COLOR
        );

        graphics.fill(
                slotX + 1,
                slotY + 1,
                slotX + 19,
                slotY + 19,
                SLOT_COLOR
        );

        if (ingredient.isEmpty()) {
            return;
        }

        ItemStack ingredientStack = getIngredientDisplayStack(ingredient.get());

        if (ingredientStack.isEmpty()) {
            return;
        }

        graphics.item(ingredientStack, slotX + 2, slotY + 2);
        graphics.itemDecorations(this.font, ingredientStack, slotX + 2, slotY + 2);

        if (
                mouseX >= slotX
                        && mouseX < slotX + 20
                        && mouseY >= slotY
                        && mouseY < slotY + 20
        ) {
            graphics.setTooltipForNextFrame(this.font, ingredientStack, mouseX, mouseY);
        }
    }

    /**
     * Cycles through an ingredient's alternative items, advancing once every 20 game ticks. For
     * example, with 3 alternatives, game time 130 gives 130 / 20 = 6, and 6 mod 3 selects
     * alternative 0; game time 150 gives 7 mod 3, selecting alternative 1. Without a level, time
     * is taken as 0 and the first alternative is shown.
     */
    private ItemStack getIngredientDisplayStack(Ingredient ingredient) {
        List<Holder<Item>> alternatives = ingredient.items().toList();

        if (alternatives.isEmpty()) {
            return ItemStack.EMPTY;
        }

        long ticks = this.minecraft != null && this.minecraft.level != null
                ? this.minecraft.level.getGameTime()
                : 0L;
        // floorMod keeps the index within 0 to size - 1 even for a negative tick count.
        int index = Math.floorMod(ticks / 20L, alternatives.size());

        return alternatives.get(index).value().getDefaultInstance();
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Buttons are hit-tested on the row where they are currently drawn: y 23 while a book is
        // open and y 6 otherwise.
        int recipeBookButtonY = recipeBookOpen || armorRecipeBookOpen
            ? RECIPE_BOOK_BUTTON_Y
            : STATION_RECIPE_BOOK_BUTTON_Y;

        // The armor button is checked before everything else, and toggling a book consumes the
        // click. Left and right buttons (0 and 1) are both accepted here and in the checks below.
        if (
            hasArmorBook()
                && (event.button() == 0 || event.button() == 1)
                && isInside(
                event.x(),
                event.y(),
                ARMOR_RECIPE_BOOK_BUTTON_X,
                recipeBookButtonY,
                RECIPE_BOOK_BUTTON_SIZE,
                RECIPE_BOOK_BUTTON_SIZE
            )
        ) {
            armorRecipeBookOpen = !armorRecipeBookOpen;

            if (armorRecipeBookOpen) {
                recipeBookOpen = false;
            }

            // Any book toggle ends a drag in progress. This also keeps at most one scrolling flag
            // set at a time.
            armorRecipeBookScrolling = false;
            recipeBookScrolling = false;

            // On opening, the stored selection and scroll row are clamped against the current list
            // before the next frame draws it.
            if (armorRecipeBookOpen) {
                correctArmorRecipeBookSelection(getArmorRecipes());
            }

            return true;
        }

        if (
                hasDisplayBook()
                        && (event.button() == 0 || event.button() == 1)
                        && isInside(
                        event.x(),
                        event.y(),
                        RECIPE_BOOK_BUTTON_X,
                        recipeBookButtonY,
                        RECIPE_BOOK_BUTTON_SIZE,
                        RECIPE_BOOK_BUTTON_SIZE
                )
        ) {
            recipeBookOpen = !recipeBookOpen;

            if (recipeBookOpen) {
                armorRecipeBookOpen = false;
            }

            armorRecipeBookScrolling = false;
            recipeBookScrolling = false;

            if (recipeBookOpen) {
                correctRecipeBookSelection(getDisplayRecipes());
            }

            return true;
        }

        // While the display book is open, a hit on an entry only changes the book's selection and
        // never crafts. A hit on the track starts a drag and jumps straight to the clicked
        // position.
        if (recipeBookOpen) {
            if (event.button() == 0 || event.button() == 1) {
                int clickedRecipe = getRecipeBookEntryAtPosition(event.x(), event.y());

                if (clickedRecipe >= 0) {
                    this.recipeBookSelectedIndex = clickedRecipe;
                    return true;
                }

                if (
                        isInside(
                                event.x(),
                                event.y(),
                                BOOK_X + BOOK_SCROLL_X,
                                BOOK_Y + BOOK_SCROLL_Y,
                                BOOK_SCROLL_WIDTH,
                                BOOK_SCROLL_HEIGHT
                        )
                ) {
                    recipeBookScrolling = true;
                    updateRecipeBookScrollFromMouse(event.y());
                    return true;
                }
            }

            // Any other click inside the book rectangle is swallowed so it cannot reach the slots
            // underneath. The station recipe grid lies wholly inside this rectangle, so while a
            // book is open its cells cannot be clicked.
            if (
                    isInside(
                            event.x(),
                            event.y(),
                            BOOK_X,
                            BOOK_Y,
                            BOOK_WIDTH,
                            BOOK_HEIGHT
                    )
            ) {
                return true;
            }
        }

        if (armorRecipeBookOpen) {
            if (event.button() == 0 || event.button() == 1) {
                int clickedRecipe = getArmorRecipeBookEntryAtPosition(
                    event.x(),
                    event.y()
                );

                if (clickedRecipe >= 0) {
                    armorRecipeBookSelectedIndex = clickedRecipe;
                    return true;
                }

                if (
                    isInside(
                        event.x(),
                        event.y(),
                        BOOK_X + BOOK_SCROLL_X,
                        BOOK_Y + BOOK_SCROLL_Y,
                        BOOK_SCROLL_WIDTH,
                        BOOK_SCROLL_HEIGHT
                    )
                ) {
                    armorRecipeBookScrolling = true;
                    updateArmorRecipeBookScrollFromMouse(event.y());
                    return true;
                }
            }

            if (
                isInside(
                    event.x(),
                    event.y(),
                    BOOK_X,
                    BOOK_Y,
                    BOOK_WIDTH,
                    BOOK_HEIGHT
                )
            ) {
                return true;
            }
        }

        // Station grid click: the recipe index goes to the server as a container button click and
        // is also applied to the local menu with clickMenuButton. The click is consumed even when
        // the client, game mode or player is missing and nothing is sent.
        if (event.button() == 0 || event.button() == 1) {
            int clickedRecipe = getRecipeAtPosition(event.x(), event.y());

            if (clickedRecipe >= 0) {
                if (this.minecraft != null && this.minecraft.gameMode != null) {
                    if (this.minecraft.player != null) {
                        this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, clickedRecipe);
                        this.menu.clickMenuButton(this.minecraft.player, clickedRecipe);
                    }
                }

                return true;
            }
        }

        // Clicks that hit none of the areas above go to the base class, which handles the slots.
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(
            MouseButtonEvent event,
            double deltaX,
            double deltaY
    ) {
        // A drag moves a book's scroll only if it began on that book's track and the book is still
        // open. Any other drag goes to the base class.
        if (recipeBookOpen && recipeBookScrolling) {
            updateRecipeBookScrollFromMouse(event.y());
            return true;
        }

        if (armorRecipeBookOpen && armorRecipeBookScrolling) {
            updateArmorRecipeBookScrollFromMouse(event.y());
            return true;
        }

        return super.mouseDragged(event, deltaX, deltaY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // A release ends whichever drag is active and is consumed. The base class sees releases
        // only when no book drag is in progress.
        if (recipeBookScrolling) {
            recipeBookScrolling = false;
            return true;
        }

        if (armorRecipeBookScrolling) {
            armorRecipeBookScrolling = false;
            return true;
        }

        return super.mouseReleased(event);
    }

    @Override
    public boolean mouseScrolled(
            double mouseX,
            double mouseY,
            double scrollX,
            double scrollY
    ) {
        // The wheel scrolls a book only over its left half, 108 px wide from the book corner,
        // which covers the result grid and the scrollbar. Scrolling down (scrollY below 0) moves
        // one row later, up to the maximum, and scrolling up moves one row earlier, down to 0. A
        // scrollY of zero changes nothing but is still consumed.
        if (
                recipeBookOpen
                        && isInside(
                        mouseX,
                        mouseY,
                        BOOK_X,
                        BOOK_Y,
                        108,
                        BOOK_HEIGHT
                )
        ) {
            int maximumScrollRow = getMaximumRecipeBookScrollRow(getDisplayRecipes().size());

            if (scrollY < 0.0) {
                recipeBookScrollRow = Math.min(recipeBookScrollRow + 1, maximumScrollRow);
            } else if (scrollY > 0.0) {
                recipeBookScrollRow = Math.max(recipeBookScrollRow - 1, 0);
            }

            return true;
        }

        if (
            armorRecipeBookOpen
                && isInside(
                mouseX,
                mouseY,
                BOOK_X,
                BOOK_Y,
                108,
                BOOK_HEIGHT
            )
        ) {
            int maximumScrollRow = getMaximumRecipeBookScrollRow(getArmorRecipes().size());

            if (scrollY < 0.0) {
                armorRecipeBookScrollRow = Math.min(armorRecipeBookScrollRow + 1, maximumScrollRow);
            } else if (scrollY > 0.0) {
                armorRecipeBookScrollRow = Math.max(armorRecipeBookScrollRow - 1, 0);
            }

            return true;
        }

        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    /**
     * Hit test that mirrors drawRecipeSelection. It returns the index into the menu's available
     * list, or -1 when no cell is hit, including the 2-px gaps. For example, frame x 92 and 93
     * fall between column 0 (74 to 91) and column 1 (from 94).
     */
    private int getRecipeAtPosition(double mouseX, double mouseY) {
        int visibleRecipeCount = Math.min(
            this.menu.getAvailableRecipes().size(),
            MAX_VISIBLE_RECIPES
        );

        for (int recipeIndex = 0; recipeIndex < visibleRecipeCount; recipeIndex++) {
            int column = recipeIndex % RECIPE_COLUMNS;
            int row = recipeIndex / RECIPE_COLUMNS;

            int recipeX = RECIPE_START_X + column * RECIPE_SPACING;
            int recipeY = RECIPE_START_Y + row * RECIPE_SPACING;

            if (isInside(mouseX, mouseY, recipeX, recipeY, 18, 18)) {
                return recipeIndex;
            }
        }

        return -1;
    }

    /**
     * Hit test over the display book's visible window. It returns the absolute position in the
     * display list, not the visible slot, so mouseClicked can store it directly as the selection.
     * The 4-px gaps between the 20-px cells return -1.
     */
    private int getRecipeBookEntryAtPosition(double mouseX, double mouseY) {
        List<RecipeHolder<CraftworkStationRecipe>> recipes = getDisplayRecipes();
        int firstVisibleRecipe = recipeBookScrollRow * BOOK_RESULT_COLUMNS;
        int lastVisibleRecipe = Math.min(
                firstVisibleRecipe + BOOK_VISIBLE_RESULTS,
                recipes.size()
        );

        for (
                int recipeIndex = firstVisibleRecipe;
                recipeIndex < lastVisibleRecipe;
                recipeIndex++
        ) {
            int visibleIndex = recipeIndex - firstVisibleRecipe;
            int column = visibleIndex % BOOK_RESULT_COLUMNS;
            int row = visibleIndex / BOOK_RESULT_COLUMNS;

            int slotX = BOOK_X + BOOK_RESULTS_X + column * BOOK_RESULT_SPACING;
            int slotY = BOOK_Y + BOOK_RESULTS_Y + row * BOOK_RESULT_SPACING;

            if (isInside(mouseX, mouseY, slotX, slotY, 20, 20)) {
                return recipeIndex;
            }
        }

        return -1;
    }

    /**
     * Armor-book counterpart of the entry hit test. It uses the armor list and
     * armorRecipeBookScrollRow.
     */
    private int getArmorRecipeBookEntryAtPosition(double mouseX, double mouseY) {
        List<RecipeHolder<CraftworkStationRecipe>> recipes = getArmorRecipes();
        int firstVisibleRecipe = armorRecipeBookScrollRow * BOOK_RESULT_COLUMNS;
        int lastVisibleRecipe = Math.min(
            firstVisibleRecipe + BOOK_VISIBLE_RESULTS,
            recipes.size()
        );

        for (
            int recipeIndex = firstVisibleRecipe;
            recipeIndex < lastVisibleRecipe;
            recipeIndex++
        ) {
            int visibleIndex = recipeIndex - firstVisibleRecipe;
            int column = visibleIndex % BOOK_RESULT_COLUMNS;
            int row = visibleIndex / BOOK_RESULT_COLUMNS;

            int slotX = BOOK_X + BOOK_RESULTS_X + column * BOOK_RESULT_SPACING;
            int slotY = BOOK_Y + BOOK_RESULTS_Y + row * BOOK_RESULT_SPACING;

            if (isInside(mouseX, mouseY, slotX, slotY, 20, 20)) {
                return recipeIndex;
            }
        }

        return -1;
    }

    /**
     * Maps the pointer's y on the 96-px track to the nearest scroll row, clamping positions above
     * or below the track to its ends. For example, with a maximum row of 3, a pointer 40 px down
     * gives 40 / 96 * 3 = 1.25, which rounds to row 1, and 70 px gives about 2.19, which rounds to
     * row 2. If the list needs no scrolling, the row is reset to 0.
     */
    private void updateRecipeBookScrollFromMouse(double mouseY) {
        int recipeCount = getDisplayRecipes().size();
        int maximumScrollRow = getMaximumRecipeBookScrollRow(recipeCount);

        if (maximumScrollRow <= 0) {
            recipeBookScrollRow = 0;
            return;
        }

        double trackTop = this.topPos + BOOK_Y + BOOK_SCROLL_Y;
        double relativePosition = (mouseY - trackTop) / BOOK_SCROLL_HEIGHT;
        relativePosition = Math.max(0.0, Math.min(1.0, relativePosition));

        recipeBookScrollRow = (int) Math.round(relativePosition * maximumScrollRow);
    }

    /**
     * Armor-book counterpart of the drag mapping. It uses the armor list's size and writes
     * armorRecipeBookScrollRow.
     */
    private void updateArmorRecipeBookScrollFromMouse(double mouseY) {
        int recipeCount = getArmorRecipes().size();
        int maximumScrollRow = getMaximumRecipeBookScrollRow(recipeCount);

        if (maximumScrollRow <= 0) {
            armorRecipeBookScrollRow = 0;
            return;
        }

        double trackTop = this.topPos + BOOK_Y + BOOK_SCROLL_Y;
        double relativePosition = (mouseY - trackTop) / BOOK_SCROLL_HEIGHT;
        relativePosition = Math.max(0.0, Math.min(1.0, relativePosition));

        armorRecipeBookScrollRow = (int) Math.round(relativePosition * maximumScrollRow);
    }

    /**
     * Number of 3-wide rows, using ceiling division and never less than 1. For example, 0 recipes
     * give 1 row, 7 give 3 and 12 give 4.
     */
    private int getRecipeBookTotalRows(int recipeCount) {
        return Math.max(
            1,
            (recipeCount + BOOK_RESULT_COLUMNS - 1) / BOOK_RESULT_COLUMNS
        );
    }

    /**
     * Rows beyond the 4 that fit on screen. For example, 12 recipes give 0, 13 give 1 and 20 give
     * 3 (7 rows minus 4).
     */
    private int getMaximumRecipeBookScrollRow(int recipeCount) {
        return Math.max(0, getRecipeBookTotalRows(recipeCount) - BOOK_RESULT_ROWS);
    }

    /**
     * Keeps the armor book's state valid for the given list. An empty list resets both values to
     * 0. An out-of-range selection jumps back to 0 rather than to the last entry, and the scroll
     * row is clamped to 0 through the maximum. The scroll is not moved to bring the selection into
     * view.
     */
    private void correctArmorRecipeBookSelection(
        List<RecipeHolder<CraftworkStationRecipe>> recipes
    ) {
        if (recipes.isEmpty()) {
            armorRecipeBookSelectedIndex = 0;
            armorRecipeBookScrollRow = 0;
            return;
        }

        if (
            armorRecipeBookSelectedIndex < 0
                || armorRecipeBookSelectedIndex >= recipes.size()
        ) {
            armorRecipeBookSelectedIndex = 0;
        }

        int maximumScrollRow = getMaximumRecipeBookScrollRow(recipes.size());

        armorRecipeBookScrollRow = Math.max(
            0,
            Math.min(armorRecipeBookScrollRow, maximumScrollRow)
        );
    }

    /**
     * Display-book counterpart of the clamp, with the same rules applied to
     * recipeBookSelectedIndex and recipeBookScrollRow.
     */
    private void correctRecipeBookSelection(List<RecipeHolder<CraftworkStationRecipe>> recipes
    ) {
        if (recipes.isEmpty()) {
            this.recipeBookSelectedIndex = 0;
            this.recipeBookScrollRow = 0;
            return;
        }

        if (this.recipeBookSelectedIndex < 0 || this.recipeBookSelectedIndex >= recipes.size()) {
            this.recipeBookSelectedIndex = 0;
        }

        int maximumScrollRow = getMaximumRecipeBookScrollRow(recipes.size());

        this.recipeBookScrollRow = Math.max(
                0,
                Math.min(this.recipeBookScrollRow, maximumScrollRow)
        );
    }

    /**
     * Callers pass element positions relative to the frame, and the absolute mouse position is
     * converted by subtracting leftPos and topPos. The test is half-open, so an 18-px cell at x 74
     * covers frame x 74 up to, but not including, 92.
     */
    private boolean isInside(
            double mouseX,
            double mouseY,
            int elementX,
            int elementY,
            int width,
            int height
    ) {
        double relativeMouseX = mouseX - this.leftPos;
        double relativeMouseY = mouseY - this.topPos;

        return relativeMouseX >= elementX
                && relativeMouseX < elementX + width
                && relativeMouseY >= elementY
                && relativeMouseY < elementY + height;
    }

    /**
     * The position given is an item's corner. The frame starts 1 px up and left and is 18 px
     * square, so its 16-px inner fill lines up exactly with the item.
     */
    private void drawSlot(
            GuiGraphicsExtractor graphics,
            int slotX,
            int slotY
    ) {
        int x = this.leftPos + slotX - 1;
        int y = this.topPos + slotY - 1;

        graphics.fill(
                x,
                y,
                x + 18,
                y + 18,
                SLOT_BORDER_COLOR
        );

        graphics.fill(
                x + 1,
                y + 1,
                x + 17,
                y + 17,
                SLOT_COLOR
        );
    }

    /**
     * The width is measured at normal size and multiplied by the scale to find the left edge. For
     * example, a 100-px text at 0.85 is 85 px wide and starts at centerX - 42.5. The translate
     * comes before the scale so the text's (0, 0) lands on that edge, and the pop undoes both.
     */
    private void drawScaledCenteredText(
            GuiGraphicsExtractor graphics,
            Component text,
            float centerX,
            float y,
            float scale,
            int color
    ) {
        float scaledTextWidth = this.font.width(text) * scale;

        graphics.pose().pushMatrix();
        graphics.pose().translate(centerX - scaledTextWidth / 2.0F, y);
        graphics.pose().scale(scale, scale);
        graphics.text(this.font, text, 0, 0, color, false);
        graphics.pose().popMatrix();
    }

    /**
     * Asks the Fabric loader, on every call, whether the "animal_armor_displays" mod id is loaded.
     * That is the namespace of the display-book textures.
     */
    private static boolean hasDisplayBook() {
        return FabricLoader.getInstance().isModLoaded(
                "animal_armor_displays"
        );
    }

    /**
     * Asks the Fabric loader, on every call, whether the "pawrought" mod id is loaded. That is the
     * namespace of the armor-book textures.
     */
    private static boolean hasArmorBook() {
        return FabricLoader.getInstance().isModLoaded("pawrought");
    }
}
