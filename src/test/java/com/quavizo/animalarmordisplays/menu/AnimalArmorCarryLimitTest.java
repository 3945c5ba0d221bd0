/*
 * Tests the cap on how many stored slots a player may carry inside armor.
 * AnimalArmorCarryLimit.canAddArmor is asked about single stacks, and then a pig's armor menu is
 * driven by client clicks to check that filling a grid slot and taking the body armor off keep to
 * the same cap. Filled slots are counted, not item counts, and armor inside armor counts as one
 * slot plus its own contents.
 */
package com.quavizo.animalarmordisplays.menu;

import static com.quavizo.animalarmordisplays.menu.AnimalArmorTestSupport.animal;
import static com.quavizo.animalarmordisplays.menu.AnimalArmorTestSupport.filled;
import static com.quavizo.animalarmordisplays.menu.AnimalArmorTestSupport.player;
import static com.quavizo.animalarmordisplays.menu.AnimalArmorTestSupport.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavizo.animalarmordisplays.item.AnimalArmorCarryLimit;
import com.quavizo.animalarmordisplays.item.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class AnimalArmorCarryLimitTest {
    private static final ItemStack BONE = new ItemStack(Items.BONE);

    @Test
    void pickupIsRefusedBeyondTheLargestCarriedArmor() {
        ServerPlayer player = player(false);
        // Five stacks fit with nothing carried, but below three carried plus three new do not, so
        // the cat armor's limit must be at least 5 and under 6.
        assertTrue(AnimalArmorCarryLimit.canAddArmor(player, filled(ModItems.CAT_LEATHER_ARMOR.get(), BONE, BONE, BONE, BONE, BONE)));

        player.getInventory().setItem(3, filled(ModItems.CAT_LEATHER_ARMOR.get(), BONE, BONE, BONE));
        assertFalse(AnimalArmorCarryLimit.canAddArmor(player, filled(ModItems.CAT_LEATHER_ARMOR.get(), BONE, BONE, BONE)));
        // A larger shell raises the limit to its own size.
        assertTrue(AnimalArmorCarryLimit.canAddArmor(player, filled(ModItems.WOLF_LEATHER_ARMOR.get(), BONE, BONE, BONE)));
        // Armor inside armor takes a slot and adds what it holds: 1 + 2, with 3 carried.
        ItemStack nested = filled(ModItems.CHICKEN_LEATHER_ARMOR.get(), filled(ModItems.CHICKEN_LEATHER_ARMOR.get(), BONE, BONE));
        // Counting only the outer armor's one slot would give 1 + 3 = 4, which fits that limit of
        // at least 5, so this refusal shows that the inner armor's two bones are counted.
        assertFalse(AnimalArmorCarryLimit.canAddArmor(player, nested));
    }

    @Test
    void theMenuRefusesToFillOrTakeOffArmorBeyondTheLimit() {
        ServerPlayer player = player(false);
        // Sneaking makes the empty-hand use open the pig's armor menu.
        player.setShiftKeyDown(true);
        Mob pig = animal(player, EntityTypes.PIG);
        pig.setItemSlot(EquipmentSlot.BODY, filled(ModItems.PIG_LEATHER_ARMOR.get(), BONE, BONE, BONE, BONE, BONE, BONE));
        player.getInventory().setItem(1, filled(ModItems.WOLF_LEATHER_ARMOR.get(), BONE, BONE, BONE));
        use(player, pig, ItemStack.EMPTY);
        AbstractContainerMenu menu = player.containerMenu;

        // 6 in the armor and 3 carried: one more slot of 10 may be filled, then none.
        player.getInventory().setItem(0, new ItemStack(Items.FEATHER, 2));
        // Slot 54 is the first hotbar slot, so this left click picks up both feathers, and each
        // right click below places one.
        click(menu, 54, 0);
        click(menu, 6, 1);
        click(menu, 7, 1);
        // The refused feather stays on the cursor.
        assertEquals(1, menu.getCarried().getCount());
        assertTrue(menu.getSlot(7).getItem().isEmpty());
        // A filled slot still takes more of its stack.
        click(menu, 6, 0);
        assertEquals(2, menu.getSlot(6).getItem().getCount());

        // Taking the armor off carries 3 + 7 of at most 10: refused while one more item is carried.
        player.getInventory().setItem(2, filled(ModItems.CAT_LEATHER_ARMOR.get(), BONE));
        // The cat armor's bone raises the carried count to 4, so taking off the pig armor would
        // reach 4 + 7 = 11, and the click leaves the armor on the pig.
        click(menu, 25, 0);
        assertTrue(menu.getCarried().isEmpty());
        assertFalse(pig.getItemBySlot(EquipmentSlot.BODY).isEmpty());
        player.getInventory().setItem(2, ItemStack.EMPTY);
        // With the cat armor gone the total is back to 10, which fits.
        click(menu, 25, 0);
        assertTrue(pig.getItemBySlot(EquipmentSlot.BODY).isEmpty());
    }

    private static void click(AbstractContainerMenu menu, int slot, int button) {
        Minecraft.getInstance().gameMode.handleInventoryMouseClick(menu.containerId, slot, button, ClickType.PICKUP);
    }
}
