/*
 * Tests the horse and camel stands on pedestal rows. A stand is placed only on a row as long as it
 * needs, and block uses on the row reach the stand. A stand broken by hits frees its row to be
 * broken. A locked case keeps both stands from hand use and from hits. The two later tests run the
 * same steps for each entry of STANDS, each in a fresh world.
 */
package com.quavizo.animalarmordisplays.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavizo.animalarmordisplays.entity.HorseArmorDisplayEntity;
import com.quavizo.animalarmordisplays.item.ModItems;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class PedestalStandTest {
    private static final BlockPos ROOT = new BlockPos(0, 64, 3);
    /** The two stands checked for keeping to the pedestal's rules like the other six. */
    private static final List<Supplier<? extends Item>> STANDS = List.of(ModItems.HORSE_ARMOR_DISPLAY_OAK, ModItems.CAMEL_ARMOR_DISPLAY_OAK);

    @Test
    void displayItemPlacesStandOnRowOfItsLengthAndUseReachesIt() {
        SockelTestSupport world = new SockelTestSupport(false);
        // placeRow hands back the root cell's block entity, whose display field holds the UUID of
        // the stand placed on the row.
        SockelBlockEntity root = world.placeRow(ModItems.SOCKEL_TREE_BLOCK_1.get(), ROOT);
        BlockPos shortRow = ROOT.relative(Direction.EAST, 2);
        // This two-cell row lies two blocks east, apart from the three-cell row at ROOT.
        world.placeRow(ModItems.SOCKEL_TWO_BLOCK_1.get(), shortRow);

        // Two stands in hand, so that a placed stand shows as a count dropping to 1.
        ItemStack stand = world.hold(new ItemStack(ModItems.HORSE_ARMOR_DISPLAY_OAK.get(), 2));
        world.useTop(shortRow);
        // The refusal names the row length the horse stand needs, 3, and nothing is placed on the
        // short row.
        assertEquals("message.animal_armor_displays.stand_width(3)", world.lastMessage());
        // Clicking the middle cell still puts the stand on the row, with the root recording it.
        world.useTop(ROOT.relative(Direction.NORTH));
        HorseArmorDisplayEntity horse = world.entities(HorseArmorDisplayEntity.class).getFirst();
        assertEquals(horse.getUUID(), root.display);
        // Worked position: the row runs from z 3 to z 1, so its middle cell is z 2 and its centre
        // z 2.5; y 64.3125 is the top of the root at height 5.
        assertEquals(new Vec3(0.5D, 64.3125D, 2.5D), horse.position());
        assertEquals(1, stand.getCount());

        world.hold(Items.SADDLE);
        // A saddle used on the block, not on the entity, still reaches the stand.
        world.useTop(ROOT);
        assertTrue(horse.getHorseSaddle().is(Items.SADDLE));

        world.hold(ItemStack.EMPTY);
        // An empty hand on the row removes the stand and hands back both the stand item and its
        // saddle.
        world.useTop(ROOT);
        assertTrue(horse.isRemoved());
        assertNull(root.display);
        assertTrue(world.carries(ModItems.HORSE_ARMOR_DISPLAY_OAK.get()));
        assertTrue(world.carries(Items.SADDLE));
    }

    @Test
    void brokenHorseOrCamelStandLeavesItsRowBreakable() {
        for (Supplier<? extends Item> stands : STANDS) {
            SockelTestSupport world = new SockelTestSupport(false);
            Item item = stands.get();
            SockelBlockEntity root = world.placeRow(ModItems.SOCKEL_TREE_BLOCK_1.get(), ROOT);
            world.hold(item);
            world.useTop(ROOT);
            Entity stand = world.level.getEntity(root.display);

            world.hold(ItemStack.EMPTY);
            // Four hits with an empty hand are enough to break either stand.
            for (int hit = 0; hit < 4; hit++) world.player.attack(stand);
            assertTrue(stand.isRemoved(), item.toString());
            // Breaking the stand also clears the root's link to it, so no stale display stays on
            // the row.
            assertNull(root.display, item.toString());
            world.player.gameMode.destroyBlock(ROOT);
            // With the stand gone, the row's root cell breaks like any other cell.
            assertNull(world.cell(ROOT), item.toString());
        }
    }

    @Test
    void lockedCaseKeepsHorseOrCamelStandFromHandsAndHits() {
        for (Supplier<? extends Item> stands : STANDS) {
            SockelTestSupport world = new SockelTestSupport(false);
            Item item = stands.get();
            SockelBlockEntity root = world.placeRow(ModItems.SOCKEL_TREE_BLOCK_1.get(), ROOT);
            world.hold(item);
            world.useTop(ROOT);
            Entity stand = world.level.getEntity(root.display);
            world.hold(Items.SADDLE);
            // The saddle is given by using the entity itself, so that there is something the
            // locked case must keep.
            world.player.interactOn(stand, InteractionHand.MAIN_HAND);
            world.hold(ModItems.GLASS_CASE_ORNATE.get());
            // The first use of the root puts the case on; the key use after it locks the case.
            world.useTop(ROOT);
            world.hold(ModItems.ANIMAL_ARMOR_DISPLAY_KEY.get());
            world.useTop(ROOT);
            assertTrue(root.locked, item.toString());

            world.hold(ItemStack.EMPTY);
            world.player.interactOn(stand, InteractionHand.MAIN_HAND);
            assertEquals("message.animal_armor_displays.sockel_locked", world.lastMessage(), item.toString());
            // The locked message comes back and the saddle stays on the stand.
            assertFalse(world.carries(Items.SADDLE), item.toString());
            for (int hit = 0; hit < 4; hit++) world.player.attack(stand);
            // The same four hits that break an open stand leave it standing under a locked case.
            assertFalse(stand.isRemoved(), item.toString());
        }
    }
}
