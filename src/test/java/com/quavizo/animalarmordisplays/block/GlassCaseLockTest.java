/*
 * Checks that the key works from any cell of a case. The owner toggles the lock with it. Another
 * player is refused with a different message for a locked and for an unlocked case, and changes
 * neither lock nor owner. A creative player can unlock the owner's locked case but does not become
 * its owner. Messages are compared by their translation keys.
 */
package com.quavizo.animalarmordisplays.block;

import static com.quavizo.animalarmordisplays.block.GlassCaseTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quavizo.animalarmordisplays.item.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class GlassCaseLockTest {
    @Test
    void theKeyOnAnyPartLocksAndUnlocksForTheOwnerOrACreativePlayerOnly() {
        for (Animal animal : Animal.values()) {
            ServerLevel level = level();
            ServerPlayer owner = player(level, false);
            ServerPlayer other = player(level, false);
            ServerPlayer creative = player(level, true);
            Entity display = enclosed(owner, animal);
            // Every layout has at least two cells, so the main block, first in insertion order,
            // and the last inserted cell are always different positions.
            List<BlockPos> parts = List.copyOf(cells(animal, display).keySet());
            BlockPos main = parts.getFirst();
            BlockPos last = parts.getLast();

            // Locked from the last cell, then checked from the main block, to show the state is
            // shared across the parts.
            key(owner, last);
            assertEquals("message.animal_armor_displays.case_locked", lastMessage(owner), animal.name());
            key(other, main);
            assertEquals("message.animal_armor_displays.case_is_locked", lastMessage(other), animal.name());
            // The other player's refused key left the lock on.
            assertEquals(true, data(level.getBlockEntity(main)).locked(), animal.name());
            key(owner, main);
            assertEquals("message.animal_armor_displays.case_unlocked", lastMessage(owner), animal.name());
            assertEquals(false, data(level.getBlockEntity(main)).locked(), animal.name());
            // An unlocked case stays its owner's: another player's key neither locks it nor takes it over.
            key(other, last);
            assertEquals("message.animal_armor_displays.case_not_owner", lastMessage(other), animal.name());
            // The variant is read back from the block entity, so the record compares only lock,
            // owner and linked display.
            assertEquals(new CaseData(data(level.getBlockEntity(main)).variant(), false, owner.getUUID(), display.getUUID()),
                    data(level.getBlockEntity(main)), animal.name());

            // The owner locks again, so the creative player meets a locked case.
            key(owner, main);
            key(creative, last);
            assertEquals("message.animal_armor_displays.case_unlocked", lastMessage(creative), animal.name());
            // The owner UUID is still the owner's, not the creative player's.
            assertEquals(new CaseData(data(level.getBlockEntity(main)).variant(), false, owner.getUUID(), display.getUUID()),
                    data(level.getBlockEntity(main)), animal.name());
        }
    }

    /**
     * Uses a fresh key stack on the top face of the part, from the main hand.
     */
    private static void key(ServerPlayer player, BlockPos part) {
        useOn(player, new ItemStack(ModItems.ANIMAL_ARMOR_DISPLAY_KEY.get()), part);
    }
}
