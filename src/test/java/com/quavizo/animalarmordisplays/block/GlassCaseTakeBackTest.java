/*
 * Checks taking a case back by sneaking with an empty hand on any cell. A non-owner is refused.
 * The owner is refused while the case is locked and, once it is unlocked, gets every cell removed
 * and one ornate case item dropped, with the display kept. A creative player removes even a locked
 * case and adds no drop.
 */
package com.quavizo.animalarmordisplays.block;

import static com.quavizo.animalarmordisplays.block.GlassCaseTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.quavizo.animalarmordisplays.item.ModItems;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

class GlassCaseTakeBackTest {
    @Test
    void sneakingWithAnEmptyHandGivesTheOwnerOrACreativePlayerTheCaseBackAndKeepsTheDisplay() {
        for (Animal animal : Animal.values()) {
            ServerLevel level = level();
            ServerPlayer owner = player(level, false);
            ServerPlayer other = player(level, false);
            ServerPlayer creative = player(level, true);
            Entity display = enclosed(owner, animal);
            Map<BlockPos, Block> cells = cells(animal, display);
            // The last inserted cell, so the take-back is not only tried on the main block.
            BlockPos last = List.copyOf(cells.keySet()).getLast();

            sneakOn(other, last);
            assertEquals("message.animal_armor_displays.case_not_owner", lastMessage(other), animal.name());
            // Locks the case, so the owner's own take-back is refused next.
            useOn(owner, new ItemStack(ModItems.ANIMAL_ARMOR_DISPLAY_KEY.get()), last);
            sneakOn(owner, last);
            assertEquals("message.animal_armor_displays.case_is_locked", lastMessage(owner), animal.name());
            assertEquals(List.of(), missing(level, cells), animal + ": refused, the case stays");

            // Unlocks again before the take-back that should succeed.
            useOn(owner, new ItemStack(ModItems.ANIMAL_ARMOR_DISPLAY_KEY.get()), last);
            sneakOn(owner, last);
            assertEquals(List.copyOf(cells.keySet()), missing(level, cells), animal.name());
            // Exactly one item lies in the world, and it is the ornate case item.
            assertEquals(List.of(ModItems.GLASS_CASE_ORNATE.get()), drops(level), animal.name());
            assertFalse(display.isRemoved(), animal.name());

            // A creative player takes even a locked case, and keeps no item from it.
            assertEquals(InteractionResult.SUCCESS, click(owner, display, new ItemStack(ModItems.GLASS_CASE_ORNATE.get())));
            useOn(owner, new ItemStack(ModItems.ANIMAL_ARMOR_DISPLAY_KEY.get()), last);
            sneakOn(creative, last);
            assertEquals(List.copyOf(cells.keySet()), missing(level, cells), animal.name());
            // The one drop is still the owner's earlier case item.
            assertEquals(1, drops(level).size(), animal.name());
        }
    }

    private static void sneakOn(ServerPlayer player, BlockPos part) {
        // Sneaking is turned on only for this one use and turned off afterwards, so later actions
        // by the same player do not sneak.
        player.setShiftKeyDown(true);
        useOn(player, ItemStack.EMPTY, part);
        player.setShiftKeyDown(false);
    }
}
