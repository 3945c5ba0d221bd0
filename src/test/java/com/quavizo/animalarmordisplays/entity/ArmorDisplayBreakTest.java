/*
 * Tests breaking an armor display stand of every kind. A survival player needs four hits, each no
 * more than 20 ticks after the one before, while a creative player removes the stand at once and
 * drops nothing. Each stand first gets its first accepted armor, so the drops can be checked for
 * both the armor and the stand's own item.
 */
package com.quavizo.animalarmordisplays.entity;

import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.KINDS;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.click;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.drops;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.place;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.Kind;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ArmorDisplayBreakTest {
    @Test
    void survivalBreaksWithFourHitsEachWithin20TicksAndDropsContentsAndItsDisplayItem() {
        for (Kind kind : KINDS) {
            ServerPlayer player = player(false);
            ServerLevel level = player.level();
            Entity display = place(player, kind, WoodVariant.BIRCH);
            // Each kind's first accepted armor is put on, so breaking must give it back.
            Item armor = kind.accepted().getFirst();
            click(player, display, new ItemStack(armor));

            // A wolf's bite does nothing; a hit 21 ticks after the last starts the count again.
            assertFalse(display.hurtServer(level, DamageSource.attack(EntityTypes.WOLF.create(level)), 5.0F));
            player.attack(display);
            // Trace: the first hit counts one, and the loop's first wait is 21 ticks, so that hit
            // restarts the count at one. The next two hits, 20 ticks apart, bring it to three, one
            // short of breaking.
            for (int hit = 0; hit < 3; hit++) {
                ticks(level, hit == 0 ? 21 : 20);
                player.attack(display);
            }
            assertFalse(display.isRemoved(), kind.animal());
            // No hit so far has dropped anything.
            assertEquals(List.of(), drops(level));

            ticks(level, 20);
            player.attack(display);
            assertTrue(display.isRemoved(), kind.animal());
            // Drops come out armor first, then the birch display item, and the list comparison
            // checks that order.
            assertEquals(List.of(armor, kind.item(WoodVariant.BIRCH)), drops(level), kind.animal());
        }
    }

    @Test
    void creativeRemovesWithOneHitAndDropsNothing() {
        for (Kind kind : KINDS) {
            ServerPlayer creative = player(true);
            Entity display = place(creative, kind, WoodVariant.OAK);
            click(creative, display, new ItemStack(kind.accepted().getFirst()));
            // One hit is enough in creative, and even the armor on the stand is not dropped.
            creative.attack(display);
            assertTrue(display.isRemoved(), kind.animal());
            assertEquals(List.of(), drops(creative.level()));
        }
    }

    /**
     * Runs the level's tick the given number of times to set the time between hits.
     */
    private static void ticks(ServerLevel level, int count) {
        for (int tick = 0; tick < count; tick++) {
            level.tick();
        }
    }
}
