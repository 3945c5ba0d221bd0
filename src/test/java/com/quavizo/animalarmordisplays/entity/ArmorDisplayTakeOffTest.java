/*
 * Tests taking armor off a stand with an empty hand. Even a creative player gets the piece back
 * into the inventory, and a second empty click then passes. When every inventory slot is full, the
 * armor still comes off through the empty off hand and falls as a drop.
 */
package com.quavizo.animalarmordisplays.entity;

import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.KINDS;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.click;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.drops;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.inventory;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.place;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.Kind;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class ArmorDisplayTakeOffTest {
    @Test
    void anEmptyHandTakesTheArmorBackEvenInCreativeOrDropsItWhenFull() {
        for (Kind kind : KINDS) {
            Item armor = kind.accepted().getFirst();
            ServerPlayer creative = player(true);
            Entity display = place(creative, kind, WoodVariant.OAK);
            click(creative, display, new ItemStack(armor));
            // Clearing the inventory makes the returned piece the only item in it.
            creative.getInventory().clearContent();

            assertEquals(InteractionResult.SUCCESS, click(creative, display, ItemStack.EMPTY), kind.animal());
            assertTrue(kind.armor().apply(display).isEmpty());
            assertEquals(List.of(armor), inventory(creative), kind.animal());
            // An empty stand has nothing to give, so the click passes.
            assertEquals(InteractionResult.PASS, click(creative, display, ItemStack.EMPTY));

            // Inventory full and a bone in the main hand: the empty off hand takes the armor, which falls.
            click(creative, display, new ItemStack(armor));
            // Filling all 36 slots leaves no room for the armor.
            for (int slot = 0; slot < 36; slot++) {
                creative.getInventory().setItem(slot, new ItemStack(Items.BONE, 64));
            }
            // The bone in the main hand is not an empty hand, so that click passes.
            assertEquals(InteractionResult.PASS, creative.interactOn(display, InteractionHand.MAIN_HAND));
            assertEquals(InteractionResult.SUCCESS, creative.interactOn(display, InteractionHand.OFF_HAND));
            // The only drop is the armor taken off.
            assertEquals(List.of(armor), drops(creative.level()), kind.animal());
        }
    }
}
