/*
 * Tests that a stand's identity and equipment survive a save and load. Picking the stand must
 * yield the display item of the wood it was placed with, both before and after reload. A reloaded
 * stand must also keep its armor and each saddle slot of the horse, pig and camel stands.
 */
package com.quavizo.animalarmordisplays.entity;

import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.HORSE_ARMOR;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.KINDS;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.PAWROUGHT_PIG_ARMOR;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.PAWROUGHT_PIG_SADDLE;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.click;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.kind;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.place;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.player;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.reload;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.Kind;
import com.quavizo.animalarmordisplays.item.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class ArmorDisplayPickAndSaveTest {
    @Test
    void pickBlockGivesTheDisplayItemOfItsWoodAndALoadedStandKeepsArmorAndWood() {
        for (Kind kind : KINDS) {
            ServerPlayer player = player(false);
            // Pale oak checks that the pick result follows the wood the stand was placed with.
            Entity display = place(player, kind, WoodVariant.PALE_OAK);
            Item armor = kind.accepted().getFirst();
            click(player, display, new ItemStack(armor));
            Item displayItem = kind.item(WoodVariant.PALE_OAK);
            assertSame(displayItem, display.getPickResult().getItem(), kind.animal());

            // The stand returned by reload is checked for the same armor and pick result as the
            // original.
            Entity loaded = reload(display);
            assertSame(armor, kind.armor().apply(loaded).getItem(), kind.animal());
            assertSame(displayItem, loaded.getPickResult().getItem(), kind.animal());
        }
    }

    @Test
    void aLoadedStandKeepsItsSaddles() {
        // A saddle only goes on over armor, so the armor is given first.
        HorseArmorDisplayEntity horse = (HorseArmorDisplayEntity) equipped("horse", HORSE_ARMOR, Items.SADDLE);
        assertEquals(Items.SADDLE, ((HorseArmorDisplayEntity) reload(horse)).getHorseSaddle().getItem());

        // The pig's saddle slot takes the Pawrought saddle only over Pawrought armor.
        PigArmorDisplayEntity pig = (PigArmorDisplayEntity) equipped("pig", PAWROUGHT_PIG_ARMOR, PAWROUGHT_PIG_SADDLE);
        assertEquals(PAWROUGHT_PIG_SADDLE, ((PigArmorDisplayEntity) reload(pig)).getPigArmorSaddle().getItem());

        Item armorSaddle = ModItems.CAMEL_ARMOR_SADDLE.get();
        // Order matters here: leather armor, then the vanilla saddle, then the armor saddle, since
        // the camel refuses the armor saddle before the vanilla one.
        Entity camel = equipped("camel", ModItems.CAMEL_LEATHER_ARMOR.get(), Items.SADDLE, armorSaddle);
        CamelArmorDisplayEntity loaded = (CamelArmorDisplayEntity) reload(camel);
        assertEquals(Items.SADDLE, loaded.getCamelVanillaSaddle().getItem());
        assertEquals(armorSaddle, loaded.getCamelArmorSaddle().getItem());
    }

    /** A placed stand of the animal that a player gave the items, one click each. */
    private static Entity equipped(String animal, Item... items) {
        ServerPlayer player = player(false);
        Entity display = place(player, kind(animal), WoodVariant.OAK);
        for (Item item : items) {
            click(player, display, new ItemStack(item));
        }
        return display;
    }
}
