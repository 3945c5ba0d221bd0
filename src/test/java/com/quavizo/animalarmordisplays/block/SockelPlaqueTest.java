/*
 * Tests the plaque on a single pedestal cell. Putting it on opens a PlaqueScreen whose Done button
 * saves the typed text, and sneaking takes the plaque off again. A second test sends
 * PlaqueNetwork.Save requests straight to the server, with an editing session opened each time by
 * using the plaque. A save counts only inside an open session, for the right position, from close
 * by, before the session times out and with text that passes the server's check.
 */
package com.quavizo.animalarmordisplays.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavizo.animalarmordisplays.item.ModItems;
import com.quavizo.animalarmordisplays.network.PlaqueNetwork;
import com.quavizo.animalarmordisplays.screen.PlaqueScreen;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class SockelPlaqueTest {
    private static final BlockPos ROOT = new BlockPos(0, 64, 3);
    /** A point on the root's north side, the one facing the player. */
    private static final Vec3 SIDE = new Vec3(0.5D, 64.15D, 3.0D);

    @Test
    void plaqueOpensEditorWhoseDoneSavesTheTextAndSneakingTakesItOff() {
        SockelTestSupport world = new SockelTestSupport(false);
        world.placeRow(ModItems.SOCKEL_ONE_BLOCK_1.get(), ROOT);
        ItemStack plaque = world.hold(ModItems.PLAQUE.get());
        // The plaque goes on the side that was clicked, and that side is stored as its face.
        world.use(ROOT, Direction.NORTH, SIDE);
        SockelBlockEntity root = world.cell(ROOT);
        assertTrue(root.plaque);
        assertEquals(Direction.NORTH, root.plaqueFace);
        assertTrue(plaque.isEmpty());

        // Putting the plaque on opens the editor on the client right away.
        Screen editor = assertInstanceOf(PlaqueScreen.class, SockelTestSupport.client().gui.screen());
        "Bella".codePoints().forEach(c -> editor.charTyped(new CharacterEvent(c, 0)));
        // Done sits left below the middle of the screen.
        editor.mouseClicked(new MouseButtonEvent(editor.width / 2 - 55, editor.height / 2 + 35, new MouseButtonInfo(0, 0)), false);
        // Done closes the editor and sends the text to the server, where it lands on the root.
        assertNull(SockelTestSupport.client().gui.screen());
        assertEquals("Bella", root.text);

        world.hold(ItemStack.EMPTY);
        world.player.setShiftKeyDown(true);
        // Sneaking with an empty hand on the plaque face takes the plaque off.
        world.use(ROOT, Direction.NORTH, SIDE);
        assertFalse(root.plaque);
        // Removal also clears the text, so a plaque put on again starts empty.
        assertEquals("", root.text);
        assertTrue(world.carries(ModItems.PLAQUE.get()));
    }

    @Test
    void serverSavesOnlyWithinAnOpenSessionFromCloseByWithPlainText() {
        SockelTestSupport world = new SockelTestSupport(false);
        world.placeRow(ModItems.SOCKEL_ONE_BLOCK_1.get(), ROOT);
        world.hold(ModItems.PLAQUE.get());
        // Putting the plaque on opens the first session.
        world.use(ROOT, Direction.NORTH, SIDE);
        SockelBlockEntity root = world.cell(ROOT);

        // A rejected save ends the session too.
        save(ROOT, "a\u00a7b");
        // Refused, because the rejected save before it already closed the session.
        save(ROOT, "fine");
        assertEquals("", root.text);

        world.hold(ItemStack.EMPTY);
        // An empty-hand use on a plaque that is already there opens a new session.
        world.use(ROOT, Direction.NORTH, SIDE);
        // The position differs from the session's cell, so this save is refused.
        save(ROOT.above(), "elsewhere");
        world.use(ROOT, Direction.NORTH, SIDE);
        // From z 12 the player is about 8.5 blocks from the cell.
        world.player.setPos(0.5D, 64.0D, 12.0D);
        save(ROOT, "far");
        world.player.setPos(0.5D, 64.0D, 0.5D);
        world.use(ROOT, Direction.NORTH, SIDE);
        // 1201 ticks pass between opening and saving, and the save is refused.
        world.tick(1201);
        save(ROOT, "late");
        // None of the four attempts since the first session changed the text.
        assertEquals("", root.text);
        // Longer than 32 characters cannot even be sent.
        assertThrows(RuntimeException.class, () -> save(ROOT, "x".repeat(33)));

        world.use(ROOT, Direction.NORTH, SIDE);
        // A fresh session from close by with plain text succeeds, so the earlier refusals came
        // only from the broken rules.
        save(ROOT, "fine");
        assertEquals("fine", root.text);
    }

    private static void save(BlockPos pos, String text) {
        ClientPlayNetworking.send(new PlaqueNetwork.Save(pos, text));
    }
}
