/*
 * Checks breaking a glass case for each animal: its locked case resists survival mining from every
 * cell. A case broken at any one cell, by a survival or a creative player, loses all its cells
 * while the display entity stays. Each run builds a fresh level, so one case never blocks another.
 */
package com.quavizo.animalarmordisplays.block;

import static com.quavizo.animalarmordisplays.block.GlassCaseTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.quavizo.animalarmordisplays.item.ModItems;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

class GlassCaseBreakTest {
    @Test
    void aLockedCaseResistsSurvivalMiningFromEveryPart() {
        for (Animal animal : Animal.values()) {
            ServerLevel level = level();
            ServerPlayer owner = player(level, false);
            Map<BlockPos, Block> cells = cells(animal, enclosed(owner, animal));
            // The map keeps insertion order, so the first key is the main block; the key there
            // locks the whole case.
            useOn(owner, new ItemStack(ModItems.ANIMAL_ARMOR_DISPLAY_KEY.get()), cells.keySet().iterator().next());

            for (BlockPos pos : cells.keySet()) {
                // destroyBlock returning false means the break was refused for this cell.
                assertFalse(owner.gameMode.destroyBlock(pos), animal + " at " + pos);
            }
            // An empty list means no cell turned to air.
            assertEquals(List.of(), missing(level, cells), animal.name());
        }
    }

    @Test
    void breakingAnyPartRemovesTheWholeCaseAndKeepsTheDisplay() {
        for (Animal animal : Animal.values()) {
            // Creative breaks go through startDestroyBlock and survival breaks through
            // destroyBlock, so both break paths are covered.
            for (boolean creative : new boolean[] {false, true}) {
                ServerLevel level = level();
                ServerPlayer player = player(level, creative);
                Entity display = display(player, animal);
                Map<BlockPos, Block> cells = cells(animal, display);
                // A new case for each part broken.
                for (BlockPos broken : cells.keySet()) {
                    // Encloses the display again for each cell, because the previous break removed
                    // the whole case. SUCCESS also shows that every cell was free again.
                    assertEquals(InteractionResult.SUCCESS, click(player, display, new ItemStack(ModItems.GLASS_CASE_ORNATE.get())));
                    if (creative) player.gameMode.startDestroyBlock(broken, Direction.UP);
                    else player.gameMode.destroyBlock(broken);

                    // missing keeps the map's key order, so this equals the full key list only if
                    // every cell, not just the broken one, is air.
                    assertEquals(List.copyOf(cells.keySet()), missing(level, cells), animal + " broken at " + broken);
                    assertFalse(display.isRemoved());
                }
            }
        }
    }
}
