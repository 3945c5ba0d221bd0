/*
 * Tests putting armor on display stands. Every kind must take exactly one piece of each armor it
 * accepts from a stack of two, and must leave pieces meant for other animals in the hand. A second
 * test swaps one piece for another and checks where the removed piece goes. It goes into the
 * inventory when there is room and falls at the player when the inventory is full, and in creative
 * the held stack is not used up.
 */
package com.quavizo.animalarmordisplays.entity;

import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.CRITTER_CAT_ARMOR;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.KINDS;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.PAWROUGHT_WOLF_BY_COMPONENT;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.PAWROUGHT_WOLF_SADDLE_SLOT;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.click;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.drops;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.inventory;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.place;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.Kind;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class ArmorDisplayEquipTest {
    @Test
    void eachStandTakesOnePieceOfEveryArmorItAcceptsAndRefusesOthers() {
        for (Kind kind : KINDS) {
            for (Item armor : kind.accepted()) {
                // A fresh player and stand for each piece, so every click starts on an empty
                // stand.
                ServerPlayer player = player(false);
                Entity display = place(player, kind, WoodVariant.OAK);
                ItemStack held = new ItemStack(armor, 2);
                assertEquals(InteractionResult.SUCCESS, click(player, display, held), kind.animal() + " " + armor);
                assertSame(armor, kind.armor().apply(display).getItem());
                assertEquals(1, kind.armor().apply(display).getCount());
                // Only one of the two held pieces went onto the stand.
                assertEquals(1, held.getCount());
            }
            // The cat-named Pawrought piece is wolf armor by its equippable component.
            List<Item> refused = kind.animal().equals("wolf")
                    ? List.of(Items.BONE, CRITTER_CAT_ARMOR, PAWROUGHT_WOLF_SADDLE_SLOT)
                    : List.of(Items.BONE, Items.WOLF_ARMOR, PAWROUGHT_WOLF_BY_COMPONENT);
            // One stand serves all refused items, since each refusal leaves it empty.
            ServerPlayer player = player(false);
            Entity display = place(player, kind, WoodVariant.OAK);
            for (Item other : refused) {
                ItemStack held = new ItemStack(other);
                assertEquals(InteractionResult.PASS, click(player, display, held), kind.animal() + " " + other);
                assertTrue(kind.armor().apply(display).isEmpty());
                // A refused item stays whole in the hand.
                assertEquals(1, held.getCount());
            }
        }
    }

    @Test
    void aNewPieceGivesTheOldOneBackOrDropsItWhenFullAndCreativeKeepsTheHeldStack() {
        for (Kind kind : KINDS) {
            Item first = kind.accepted().get(0);
            // This test needs each kind to accept at least two armors.
            Item second = kind.accepted().get(1);
            ServerPlayer player = player(false);
            Entity display = place(player, kind, WoodVariant.OAK);
            click(player, display, new ItemStack(first));
            click(player, display, new ItemStack(second));
            assertSame(second, kind.armor().apply(display).getItem(), kind.animal());
            // The first piece comes back into the inventory when the second replaces it.
            assertEquals(List.of(first), inventory(player), kind.animal());

            // Every other slot full: the piece taken off falls at the player.
            player.getInventory().clearContent();
            // Slot 0 is left out of the filling, and the held stack of two still keeps one piece
            // after the click, so the replaced piece finds no room and falls.
            for (int slot = 1; slot < 36; slot++) {
                player.getInventory().setItem(slot, new ItemStack(Items.BONE, 64));
            }
            ItemStack held = new ItemStack(first, 2);
            click(player, display, held);
            assertEquals(1, held.getCount());
            // The dropped piece is the second one, which was on the stand.
            assertEquals(List.of(second), drops(player.level()), kind.animal());

            ServerPlayer creative = player(true);
            Entity other = place(creative, kind, WoodVariant.OAK);
            ItemStack creativeHeld = new ItemStack(first);
            click(creative, other, creativeHeld);
            assertSame(first, kind.armor().apply(other).getItem());
            // The creative click fits the piece without taking it from the held stack.
            assertEquals(1, creativeHeld.getCount());
        }
    }
}
