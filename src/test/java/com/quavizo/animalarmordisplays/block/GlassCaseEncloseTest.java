/*
 * Checks that a case item used on a display builds that animal's layout of blocks, all facing
 * north, and stores the variant, an unlocked state, the placing player as owner and the display's
 * UUID in the main block entity. A survival player loses one item and a creative player none. If
 * any single cell is already taken, nothing is placed and the stack keeps its count.
 */
package com.quavizo.animalarmordisplays.block;

import static com.quavizo.animalarmordisplays.block.GlassCaseTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.quavizo.animalarmordisplays.GlassCaseVariant;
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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.junit.jupiter.api.Test;

class GlassCaseEncloseTest {
    @Test
    void aCaseItemOnADisplayBuildsTheLayoutOfItsAnimal() {
        for (Animal animal : Animal.values()) {
            ServerLevel level = level();
            ServerPlayer player = player(level, false);
            Entity display = display(player, animal);
            // Two items, so the use shows as a drop from 2 to 1 and not as an empty stack.
            ItemStack held = new ItemStack(ModItems.GLASS_CASE_SUBTLE.get(), 2);

            assertEquals(InteractionResult.SUCCESS, click(player, display, held), animal.name());
            cells(animal, display).forEach((pos, block) -> {
                assertSame(block, level.getBlockState(pos).getBlock(), animal + " at " + pos);
                // The display was placed facing north, so every cell, extensions and uppers too,
                // must face north.
                assertEquals(Direction.NORTH, level.getBlockState(pos).getValue(BlockStateProperties.HORIZONTAL_FACING));
            });
            // The main block entity sits in the display's own block. A new case starts unlocked
            // and belongs to the player who placed it.
            assertEquals(new CaseData(GlassCaseVariant.SUBTLE, false, player.getUUID(), display.getUUID()),
                    data(level.getBlockEntity(display.blockPosition())), animal.name());
            assertEquals(1, held.getCount(), animal.name());
        }
        // Creative case: a single item must still be there after the use.
        ServerPlayer creative = player(level(), true);
        ItemStack held = new ItemStack(ModItems.GLASS_CASE_VANILLA.get());
        click(creative, display(creative, Animal.WOLF), held);
        assertEquals(1, held.getCount());
    }

    @Test
    void anyTakenCellLeavesNothingPlacedAndKeepsTheItem() {
        for (Animal animal : Animal.values()) {
            ServerLevel level = level();
            ServerPlayer player = player(level, false);
            Entity display = display(player, animal);
            Map<BlockPos, Block> cells = cells(animal, display);
            // Each cell is taken in turn, while all the others are left free.
            for (BlockPos taken : cells.keySet()) {
                level.setBlock(taken, Blocks.OAK_PLANKS.defaultBlockState(), 3);
                ItemStack held = new ItemStack(ModItems.GLASS_CASE_ORNATE.get());

                assertEquals(InteractionResult.FAIL, click(player, display, held), animal + " with " + taken + " taken");
                // Exactly one cell is not air, the planked one, so no case block went into any
                // free cell.
                assertEquals(cells.size() - 1, missing(level, cells).size(), animal + " with " + taken + " taken");
                assertEquals(1, held.getCount());
                // Clears the plank, so the next round has only its own taken cell.
                level.removeBlock(taken, false);
            }
            // After every refusal all cells are air, so nothing was left behind.
            assertEquals(List.copyOf(cells.keySet()), missing(level, cells));
        }
    }
}
