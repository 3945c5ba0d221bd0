/*
 * Tests the station screen's recipe books and the client recipe cache by drawing frames into a
 * GuiGraphicsExtractor and reading back what was drawn. openStation builds a fresh level, then
 * places and opens a station so its screen is current. click and frame then work on that screen
 * with positions measured from the centred 230 x 190 panel. bookResults picks drawn items by their
 * grid position to recover the book's result order. One test checks that pawrought content stays
 * hidden until that mod reports as loaded; the other checks that a new level empties the client
 * cache.
 */
package com.quavizo.animalarmordisplays.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavizo.animalarmordisplays.item.ModItems;
import com.quavizo.animalarmordisplays.recipe.CraftworkStationRecipeCache;

import host.HostExample;

import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class CraftworkStationScreenTest {
    private static final BlockPos FLOOR = new BlockPos(0, 63, 0);
    /** Top-left corner of the 230 x 190 panel on the host's screen. */
    private static final int LEFT = (Gui.WIDTH - 230) / 2;
    private static final int TOP = (Gui.HEIGHT - 190) / 2;

    @Test
    void theBooksListDisplayRecipesInBookOrderAndArmorRecipesOnlyWithPawrought() {
        openStation();
        // With pawrought absent, nothing from its namespace is drawn and a click at (198, 10) is
        // ignored, while (214, 10) opens the display book.
        assertFalse(FabricLoader.getInstance().isModLoaded("pawrought"));
        assertFalse(frame().stream().anyMatch(drawn -> drawn.what().startsWith("pawrought:")));
        assertFalse(click(194 + 4, 6 + 4));

        assertTrue(click(210 + 4, 6 + 4));

        // Twelve entries fill the 3 x 4 grid, in book order: the four named items, the three glass
        // cases, then the first camel displays by wood.
        assertEquals(List.of("animal_armor_display_key", "chisel", "plaque", "sockel_one_block_1",
                "glass_case_ornate", "glass_case_subtle", "glass_case_vanilla", "camel_armor_display_acacia",
                "camel_armor_display_bamboo", "camel_armor_display_birch", "camel_armor_display_cherry",
                "camel_armor_display_crimson"), bookResults());

        // The mod is marked loaded while the screen stays open. A click at (198, 27) then opens
        // the armor book, whose open texture comes from the pawrought namespace.
        FabricLoader.getInstance().addMod("pawrought");
        assertTrue(click(194 + 4, 23 + 4));

        assertTrue(frame().stream().anyMatch(drawn -> drawn.what().startsWith("pawrought:textures/gui/craftwork_station_book_open")));
        assertEquals(List.of("camel_armor_saddle", "camel_leather_armor", "cat_leather_armor", "chicken_leather_armor",
                "pig_armor_saddle", "pig_leather_armor", "sheep_leather_armor", "wolf_leather_armor"), bookResults());
    }

    @Test
    void leavingTheWorldClearsTheClientsRecipes() {
        openStation();
        assertFalse(CraftworkStationRecipeCache.getRecipes().isEmpty());

        // A new level in the host stands for leaving the world, and it must empty the client's
        // recipe cache.
        HostExample.start().newLevel();

        assertEquals(List.of(), CraftworkStationRecipeCache.getRecipes());
    }

    /** A player places a station in a fresh world and opens it; its screen is open on the client. */
    private static void openStation() {
        ServerLevel level = HostExample.start().newLevel();
        level.setBlock(FLOOR, Blocks.SMOOTH_STONE.defaultBlockState(), 3);
        ServerPlayer player = HostExample.start().newPlayer(level, false);
        use(player, new ItemStack(ModItems.CRAFTWORK_STATION.get()), FLOOR);
        // The station was placed on top of FLOOR, so it is opened there.
        use(player, ItemStack.EMPTY, FLOOR.above());
    }

    private static void use(ServerPlayer player, ItemStack held, BlockPos pos) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        player.gameMode.useItemOn(player, player.level(), held, InteractionHand.MAIN_HAND, hit);
    }

    /** A left click at a position inside the panel. */
    private static boolean click(int x, int y) {
        return Minecraft.getInstance().gui.screen().mouseClicked(new MouseButtonEvent(LEFT + x, TOP + y, new MouseButtonInfo(0, 0)), false);
    }

    /** One frame of the open screen, the mouse outside the panel. */
    private static List<GuiGraphicsExtractor.Drawn> frame() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        Minecraft.getInstance().gui.screen().extractRenderStateWithTooltipAndSubtitles(graphics, 0, 0, 0.0F);
        // Returns every draw call recorded for that one frame, in drawing order.
        return graphics.drawn();
    }

    /** The item paths an open book shows in its 3 x 4 result grid (at 25, 59 in the panel, 24 px apart), in order. */
    private static List<String> bookResults() {
        // Items inside the grid are drawn 2 px into their cells, so the first one is at (27, 61).
        // Worked example: x = LEFT + 75 gives 48 / 24 = column 2. The >= checks exclude positions
        // to the left of or above the grid, such as LEFT + 3, where -24 % 24 == 0 and -1 < 3 would
        // otherwise pass. Only the item path, the text after ':', is kept.
        return frame().stream()
                .filter(drawn -> drawn.kind().equals("item"))
                .filter(drawn -> (drawn.x() - LEFT - 27) % 24 == 0 && (drawn.x() - LEFT - 27) / 24 < 3 && drawn.x() >= LEFT + 27)
                .filter(drawn -> (drawn.y() - TOP - 61) % 24 == 0 && (drawn.y() - TOP - 61) / 24 < 4 && drawn.y() >= TOP + 61)
                .map(drawn -> drawn.what().substring(drawn.what().indexOf(':') + 1))
                .toList();
    }
}
