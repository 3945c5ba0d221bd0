/*
 * Checks, through a player's right clicks on live vanilla animals, when leather armor and armor
 * saddles are put on. Each use returns PASS when refused, leaving the held stack as it was, or
 * SUCCESS when the item is stored on the animal. Leather armor is read back from the body slot,
 * and an armor saddle from ModAttachments.
 */
package com.quavizo.animalarmordisplays.menu;

import static com.quavizo.animalarmordisplays.menu.AnimalArmorTestSupport.animal;
import static com.quavizo.animalarmordisplays.menu.AnimalArmorTestSupport.player;
import static com.quavizo.animalarmordisplays.menu.AnimalArmorTestSupport.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavizo.animalarmordisplays.attachment.ModAttachments;
import com.quavizo.animalarmordisplays.item.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class AnimalArmorEquipTest {
    @Test
    void leatherArmorGoesOnlyIntoTheEmptyBodySlotOfItsAnimal() {
        ServerPlayer player = player(true);
        Mob wolf = animal(player, EntityTypes.WOLF);
        Mob pig = animal(player, EntityTypes.PIG);

        // Wolf leather armor on a pig is refused, and the pig's body slot stays empty.
        assertEquals(InteractionResult.PASS, use(player, pig, new ItemStack(ModItems.WOLF_LEATHER_ARMOR.get())));
        assertTrue(pig.getItemBySlot(EquipmentSlot.BODY).isEmpty());

        assertEquals(InteractionResult.SUCCESS, use(player, wolf, new ItemStack(ModItems.WOLF_LEATHER_ARMOR.get())));
        assertSame(ModItems.WOLF_LEATHER_ARMOR.get(), wolf.getItemBySlot(EquipmentSlot.BODY).getItem());
        // The armor is marked to drop for certain when the wolf dies, not by the slot's usual
        // chance.
        assertTrue(wolf.isGuaranteedDrop(EquipmentSlot.BODY));
        // Taken from the hand even in creative.
        assertTrue(player.getItemInHand(InteractionHand.MAIN_HAND).isEmpty());

        ItemStack second = new ItemStack(ModItems.WOLF_LEATHER_ARMOR.get());
        // The body slot is already full, so a second piece passes, and its count of 1 shows
        // nothing was taken.
        assertEquals(InteractionResult.PASS, use(player, wolf, second));
        assertEquals(1, second.getCount());
    }

    @Test
    void armorSaddleIsStoredOnceOverMatchingLeatherArmorAndAVanillaSaddle() {
        ServerPlayer player = player(false);
        Mob pig = animal(player, EntityTypes.PIG);
        // The result is not checked here; the armor is only the base the saddle needs.
        use(player, pig, new ItemStack(ModItems.PIG_LEATHER_ARMOR.get()));

        ItemStack saddle = new ItemStack(ModItems.PIG_ARMOR_SADDLE.get());
        // This is refused because the pig has no vanilla saddle yet. The same stack is used again
        // below, so it matters that it is left unconsumed.
        assertEquals(InteractionResult.PASS, use(player, pig, saddle));
        pig.setItemSlot(EquipmentSlot.SADDLE, new ItemStack(Items.SADDLE));
        // A camel's armor saddle on a pig is refused even with armor and a saddle in place.
        assertEquals(InteractionResult.PASS, use(player, pig, new ItemStack(ModItems.CAMEL_ARMOR_SADDLE.get())));
        assertTrue(ModAttachments.getAnimalArmorSaddle(pig).isEmpty());

        // With the leather armor and a vanilla saddle both on, the same stack is now taken whole
        // from the survival hand.
        assertEquals(InteractionResult.SUCCESS, use(player, pig, saddle));
        assertSame(ModItems.PIG_ARMOR_SADDLE.get(), ModAttachments.getAnimalArmorSaddle(pig).getItem());
        assertTrue(saddle.isEmpty());
        ItemStack another = new ItemStack(ModItems.PIG_ARMOR_SADDLE.get());
        assertEquals(InteractionResult.PASS, use(player, pig, another));
        assertEquals(1, another.getCount());

        // The camel over its leather armor and a saddle; a creative player keeps the held one.
        ServerPlayer creative = player(true);
        Mob camel = animal(creative, EntityTypes.CAMEL);
        camel.setItemSlot(EquipmentSlot.BODY, new ItemStack(ModItems.CAMEL_LEATHER_ARMOR.get()));
        camel.setItemSlot(EquipmentSlot.SADDLE, new ItemStack(Items.SADDLE));
        ItemStack camelSaddle = new ItemStack(ModItems.CAMEL_ARMOR_SADDLE.get());
        // Leather armor left the creative hand empty above, but the armor saddle stays in the
        // creative player's hand.
        assertEquals(InteractionResult.SUCCESS, use(creative, camel, camelSaddle));
        assertSame(ModItems.CAMEL_ARMOR_SADDLE.get(), ModAttachments.getAnimalArmorSaddle(camel).getItem());
        assertEquals(1, camelSaddle.getCount());
    }
}
