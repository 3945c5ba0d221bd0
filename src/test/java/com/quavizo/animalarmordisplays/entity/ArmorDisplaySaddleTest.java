/*
 * Tests the saddle slots on horse, pig and camel stands. Each saddle is only accepted over the
 * armor it fits, and the same stack is clicked twice to show that a filled slot refuses another
 * saddle without using it. Taking things off with an empty hand is checked through takeAllOff,
 * which collects what comes back one click at a time, so the expected lists show the removal
 * order.
 */
package com.quavizo.animalarmordisplays.entity;

import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.HORSE_ARMOR;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.PAWROUGHT_PIG_ARMOR;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.PAWROUGHT_PIG_SADDLE;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.click;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.inventory;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.kind;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.place;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.player;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.item.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Saddles go on over the right armor; an empty hand takes them off before the armor. */
class ArmorDisplaySaddleTest {
    /**
     * Short names for the results the clicks are compared with.
     */
    private static final InteractionResult OK = InteractionResult.SUCCESS;
    private static final InteractionResult FAIL = InteractionResult.FAIL;

    @Test
    void horseTakesOneVanillaSaddle() {
        ServerPlayer player = player(false);
        HorseArmorDisplayEntity horse = (HorseArmorDisplayEntity) place(player, kind("horse"), WoodVariant.OAK);
        click(player, horse, new ItemStack(HORSE_ARMOR));
        ItemStack saddles = new ItemStack(Items.SADDLE, 2);
        assertEquals(OK, click(player, horse, saddles));
        // A second saddle is refused and stays in the stack.
        assertEquals(FAIL, click(player, horse, saddles));
        assertEquals(1, saddles.getCount());
        assertEquals(Items.SADDLE, horse.getHorseSaddle().getItem());
        // The saddle comes off before the armor.
        assertEquals(List.of(Items.SADDLE, HORSE_ARMOR), takeAllOff(player, horse));
    }

    @Test
    void pigTakesThePawroughtArmorSaddleOnlyOverPawroughtArmor() {
        ServerPlayer player = player(false);
        PigArmorDisplayEntity pig = (PigArmorDisplayEntity) place(player, kind("pig"), WoodVariant.OAK);
        ItemStack saddles = new ItemStack(PAWROUGHT_PIG_SADDLE, 2);
        // With no armor yet, the saddle has nothing to go on.
        assertEquals(FAIL, click(player, pig, saddles));
        click(player, pig, new ItemStack(kind("pig").accepted().getFirst()));
        // The first accepted armor is not the Pawrought armor, so the saddle is still refused.
        assertEquals(FAIL, click(player, pig, saddles));
        click(player, pig, new ItemStack(PAWROUGHT_PIG_ARMOR));
        assertEquals(OK, click(player, pig, saddles));
        assertEquals(1, saddles.getCount());
        // Clearing the inventory removes the armor handed back when the Pawrought armor replaced
        // it, so takeAllOff sees only what the stand gives.
        player.getInventory().clearContent();
        assertEquals(List.of(PAWROUGHT_PIG_SADDLE, PAWROUGHT_PIG_ARMOR), takeAllOff(player, pig));
    }

    @Test
    void camelTakesTheVanillaSaddleOverLeatherArmorThenTheArmorSaddle() {
        ServerPlayer player = player(false);
        CamelArmorDisplayEntity camel = (CamelArmorDisplayEntity) place(player, kind("camel"), WoodVariant.OAK);
        Item leather = ModItems.CAMEL_LEATHER_ARMOR.get();
        Item armorSaddle = ModItems.CAMEL_ARMOR_SADDLE.get();
        ItemStack saddles = new ItemStack(Items.SADDLE, 2);
        // Camel armor from the tag is not leather armor: no saddle goes on.
        click(player, camel, new ItemStack(kind("camel").accepted().get(1)));
        assertEquals(FAIL, click(player, camel, saddles));
        click(player, camel, new ItemStack(leather));
        // The armor saddle needs the vanilla saddle on first.
        assertEquals(FAIL, click(player, camel, new ItemStack(armorSaddle)));
        assertEquals(OK, click(player, camel, saddles));
        assertEquals(FAIL, click(player, camel, saddles));
        assertEquals(1, saddles.getCount());
        // With the vanilla saddle on, the armor saddle now fits.
        assertEquals(OK, click(player, camel, new ItemStack(armorSaddle)));
        player.getInventory().clearContent();
        // Removal runs from the last thing put on: armor saddle, vanilla saddle, then leather
        // armor.
        assertEquals(List.of(armorSaddle, Items.SADDLE, leather), takeAllOff(player, camel));
    }

    /** Clicks with an empty hand until the stand gives nothing more; the items in the order they came. */
    private static List<Item> takeAllOff(ServerPlayer player, Entity display) {
        List<Item> taken = new ArrayList<>();
        // An empty-hand click returns OK while the stand gives something back, and the loop stops
        // on the first other result.
        while (click(player, display, ItemStack.EMPTY) == OK) {
            // Each taken item is read from slot 0 and the inventory cleared, so the next one lands
            // in slot 0 again.
            taken.add(player.getInventory().getItem(0).getItem());
            player.getInventory().clearContent();
        }
        return taken;
    }
}
