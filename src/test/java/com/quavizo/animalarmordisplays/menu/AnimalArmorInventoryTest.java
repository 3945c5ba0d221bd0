/*
 * Drives the armor menu of live animals end to end. A sneaking empty-hand use opens the server
 * menu and the client screen, and clicks are sent through the client's game mode. The asserts read
 * the client menu, the server menu through player.containerMenu, the animal's equipment and the
 * armor stack's container component. The tests check which slots are active for each armor, that
 * the grid's contents live in the armor item, that the saddle slot shows the armor saddle over a
 * vanilla saddle, and that the drawn screen matches the active slots.
 */
package com.quavizo.animalarmordisplays.menu;

import static com.quavizo.animalarmordisplays.menu.AnimalArmorTestSupport.animal;
import static com.quavizo.animalarmordisplays.menu.AnimalArmorTestSupport.contents;
import static com.quavizo.animalarmordisplays.menu.AnimalArmorTestSupport.critterWolfArmor;
import static com.quavizo.animalarmordisplays.menu.AnimalArmorTestSupport.filled;
import static com.quavizo.animalarmordisplays.menu.AnimalArmorTestSupport.player;
import static com.quavizo.animalarmordisplays.menu.AnimalArmorTestSupport.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavizo.animalarmordisplays.attachment.ModAttachments;
import com.quavizo.animalarmordisplays.item.ModItems;
import com.quavizo.animalarmordisplays.screen.AnimalArmorInventoryScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class AnimalArmorInventoryTest {
    /** Menu indices: 0-24 the grid, 25 body armor, 26 saddle, 54 the first hotbar slot. */
    private static final int BODY = 25;
    private static final int SADDLE = 26;
    private static final int HOTBAR = 54;

    @Test
    void sneakUseOpensTheArmorGridAndKeepsItsContentsInTheArmor() {
        ServerPlayer player = player(false);
        Mob pig = animal(player, EntityTypes.PIG);
        pig.setItemSlot(EquipmentSlot.BODY, new ItemStack(ModItems.PIG_LEATHER_ARMOR.get()));
        pig.setItemSlot(EquipmentSlot.SADDLE, new ItemStack(Items.SADDLE));

        // Without sneaking, the empty-hand use passes and no menu opens.
        assertEquals(InteractionResult.PASS, use(player, pig, ItemStack.EMPTY));
        assertNull(player.containerMenu);
        player.setShiftKeyDown(true);
        AnimalArmorInventoryMenu client = open(player, pig);
        // Pig leather armor gives ten grid slots, and they are the first ten of the 25: slot 9 is
        // active and slot 10 is not.
        assertEquals(10, client.getActiveArmorSlotCount());
        assertTrue(client.getSlot(9).isActive());
        assertFalse(client.getSlot(10).isActive());
        assertTrue(client.getSlot(SADDLE).isActive());
        assertSame(Items.SADDLE, client.getSlot(SADDLE).getItem().getItem());
        // The drawn frames agree with the active slots: ten grid slots, one saddle slot and the 36
        // of the player's inventory.
        assertEquals(List.of("grid 10", "saddle 1", "inventory 36"), drawnSlots());

        // Three feathers by a shift-click, past the full saddle slot into the grid; then five bones by two clicks.
        player.getInventory().setItem(0, new ItemStack(Items.FEATHER, 3));
        player.getInventory().setItem(1, new ItemStack(Items.BONE, 5));
        // QUICK_MOVE from menu slot 54 moves all three feathers, and the grid slot they land in is
        // 0, the first active one.
        Minecraft.getInstance().gameMode.handleInventoryMouseClick(client.containerId, HOTBAR, 0, ClickType.QUICK_MOVE);
        // Picks up the five bones from the second hotbar slot so that the next click drops them
        // all in grid slot 1.
        click(client, HOTBAR + 1);
        click(client, 1);
        assertSame(Items.FEATHER, client.getSlot(0).getItem().getItem());
        assertEquals(5, client.getSlot(1).getItem().getCount());
        // The stacks are written into the container component of the pig's body armor, not held
        // only by the menu.
        assertEquals(List.of("feather x3", "bone x5"), contents(pig.getItemBySlot(EquipmentSlot.BODY)));

        Minecraft.getInstance().gui.screen().onClose();
        assertNull(player.containerMenu);
        assertNull(Minecraft.getInstance().gui.screen());
        AnimalArmorInventoryMenu reopened = open(player, pig);
        assertSame(Items.FEATHER, reopened.getSlot(0).getItem().getItem());
        // Slot 1 is read from the server's menu here and slot 0 from the reopened client menu
        // above, so both sides are shown to see what the armor kept.
        assertEquals(5, player.containerMenu.getSlot(1).getItem().getCount());
    }

    @Test
    void opensOnlyOverTheAnimalsOwnLeatherArmorOrCritterArmoryArmor() {
        ServerPlayer player = player(false);
        player.setShiftKeyDown(true);
        Mob wolf = animal(player, EntityTypes.WOLF);
        // No armor, vanilla wolf armor and cat leather armor on a wolf each pass without opening a
        // menu.
        assertEquals(InteractionResult.PASS, use(player, wolf, ItemStack.EMPTY));
        wolf.setItemSlot(EquipmentSlot.BODY, new ItemStack(Items.WOLF_ARMOR));
        assertEquals(InteractionResult.PASS, use(player, wolf, ItemStack.EMPTY));
        wolf.setItemSlot(EquipmentSlot.BODY, new ItemStack(ModItems.CAT_LEATHER_ARMOR.get()));
        assertEquals(InteractionResult.PASS, use(player, wolf, ItemStack.EMPTY));
        assertNull(player.containerMenu);

        // Other armor opens with no grid slot, and no saddle slot on a wolf.
        wolf.setItemSlot(EquipmentSlot.BODY, new ItemStack(critterWolfArmor()));
        // critterWolfArmor is in the critterarmory wolf_armor tag, and the menu opens for it even
        // though the armor gives no grid slots.
        AnimalArmorInventoryMenu client = open(player, wolf);
        assertEquals(0, client.getActiveArmorSlotCount());
        assertFalse(client.getSlot(SADDLE).isActive());
        player.getInventory().setItem(0, new ItemStack(Items.BONE));
        click(client, HOTBAR);
        click(client, 0);
        // The bone dropped on inactive grid slot 0 is refused, so the slot stays empty on the
        // server.
        assertTrue(player.containerMenu.getSlot(0).getItem().isEmpty());
        assertEquals(List.of("grid 0", "saddle 0", "inventory 36"), drawnSlots());
    }

    @Test
    void equipmentSlotsWriteThroughToTheAnimal() {
        ServerPlayer player = player(false);
        player.setShiftKeyDown(true);
        Mob camel = animal(player, EntityTypes.CAMEL);
        camel.setItemSlot(EquipmentSlot.BODY, filled(ModItems.CAMEL_LEATHER_ARMOR.get(), new ItemStack(Items.BONE)));
        camel.setItemSlot(EquipmentSlot.SADDLE, new ItemStack(Items.SADDLE));
        // The armor saddle sits in an attachment on the camel, over the vanilla saddle in its
        // saddle slot.
        ModAttachments.setAnimalArmorSaddle(camel, new ItemStack(ModItems.CAMEL_ARMOR_SADDLE.get()));
        AnimalArmorInventoryMenu client = open(player, camel);
        assertEquals(25, client.getActiveArmorSlotCount());
        assertSame(ModItems.CAMEL_ARMOR_SADDLE.get(), client.getSlot(SADDLE).getItem().getItem());

        // Taking the armor saddle off shows the vanilla saddle below it.
        click(client, SADDLE);
        // The click picks up the armor saddle first, so the vanilla saddle stays on the camel.
        assertSame(ModItems.CAMEL_ARMOR_SADDLE.get(), player.containerMenu.getCarried().getItem());
        assertTrue(ModAttachments.getAnimalArmorSaddle(camel).isEmpty());
        assertSame(Items.SADDLE, client.getSlot(SADDLE).getItem().getItem());
        // Clearing the cursor makes the next click on the body slot a pick-up rather than a place
        // or a swap.
        player.containerMenu.setCarried(ItemStack.EMPTY);

        // The armor leaves with what it holds, and the grid closes until armor is back.
        click(client, BODY);
        // The carried stack is the armor itself, still holding its bone in its container
        // component.
        ItemStack armor = player.containerMenu.getCarried();
        assertTrue(camel.getItemBySlot(EquipmentSlot.BODY).isEmpty());
        assertEquals(List.of("bone x1"), contents(armor));
        assertEquals(0, client.getActiveArmorSlotCount());
        // Grid slot 0 shows nothing once the armor is off, because the grid reads from the armor.
        assertTrue(client.getSlot(0).getItem().isEmpty());
        // Putting the carried armor back into the body slot brings all 25 slots back, with the
        // bone in place.
        click(client, BODY);
        assertEquals(25, client.getActiveArmorSlotCount());
        assertSame(Items.BONE, client.getSlot(0).getItem().getItem());
    }

    @Test
    void theSaddleSlotFollowsTheArmorWhenItIsTakenOff() {
        ServerPlayer player = player(false);
        Mob pig = animal(player, EntityTypes.PIG);
        pig.setItemSlot(EquipmentSlot.BODY, new ItemStack(ModItems.PIG_LEATHER_ARMOR.get()));
        player.setShiftKeyDown(true);
        AnimalArmorInventoryMenu client = open(player, pig);
        player.getInventory().setItem(0, new ItemStack(Items.SADDLE));
        // With no saddle on the pig, the shift-click from the hotbar fills the saddle slot and so
        // puts the saddle on the pig.
        Minecraft.getInstance().gameMode.handleInventoryMouseClick(client.containerId, HOTBAR, 0, ClickType.QUICK_MOVE);
        assertSame(Items.SADDLE, pig.getItemBySlot(EquipmentSlot.SADDLE).getItem());
        Minecraft.getInstance().gui.screen().onClose();
        // The shift key is still down, but the held armor saddle is stored instead of the menu
        // opening. The vanilla saddle added just above is what lets this succeed.
        assertEquals(InteractionResult.SUCCESS, use(player, pig, new ItemStack(ModItems.PIG_ARMOR_SADDLE.get())));
        client = open(player, pig);
        assertSame(ModItems.PIG_ARMOR_SADDLE.get(), client.getSlot(SADDLE).getItem().getItem());

        // The armor saddle leaves with the armor; the slot then shows the vanilla saddle, and only that is taken.
        click(client, BODY);
        // With the armor taken off, the slot shows the vanilla saddle still on the pig.
        assertSame(Items.SADDLE, client.getSlot(SADDLE).getItem().getItem());
        // Drops the carried armor into the empty second hotbar slot, which is inventory index 1
        // and is read back below.
        click(client, HOTBAR + 1);
        click(client, SADDLE);
        assertSame(Items.SADDLE, player.containerMenu.getCarried().getItem());
        assertTrue(pig.getItemBySlot(EquipmentSlot.SADDLE).isEmpty());
        Mob second = animal(player, EntityTypes.PIG);
        second.setItemSlot(EquipmentSlot.BODY, player.getInventory().getItem(1));
        // Equipping that armor on a new pig with setItemSlot alone brings back the pig armor
        // saddle, so the saddle travels with the armor stack.
        assertSame(ModItems.PIG_ARMOR_SADDLE.get(), ModAttachments.getAnimalArmorSaddle(second).getItem());
    }

    /** The player sneak-uses the animal with an empty hand: the server menu opens, and the client's with its screen. */
    private static AnimalArmorInventoryMenu open(ServerPlayer player, Mob animal) {
        assertEquals(InteractionResult.SUCCESS, use(player, animal, ItemStack.EMPTY));
        assertInstanceOf(AnimalArmorInventoryMenu.class, player.containerMenu);
        AnimalArmorInventoryScreen screen = assertInstanceOf(AnimalArmorInventoryScreen.class, Minecraft.getInstance().gui.screen());
        AnimalArmorInventoryMenu client = screen.getMenu();
        // The screen's menu must be the one the client player holds, so that clicks sent with its
        // containerId reach this menu.
        assertSame(client, Minecraft.getInstance().player.containerMenu);
        assertEquals(animal.getId(), client.getAnimalEntityId());
        return client;
    }

    /** A left click of the client on a slot of its open menu. */
    private static void click(AnimalArmorInventoryMenu client, int slot) {
        Minecraft.getInstance().gameMode.handleInventoryMouseClick(client.containerId, slot, 0, ClickType.PICKUP);
    }

    /** The slot frames the open screen draws, by kind, in the menu's slot coordinates (the body slot's is first). */
    private static List<String> drawnSlots() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        // The screen draws into the extractor with the mouse at (0, 0), and drawn() returns each
        // recorded call.
        Minecraft.getInstance().gui.screen().extractRenderStateWithTooltipAndSubtitles(graphics, 0, 0, 0.0F);
        List<GuiGraphicsExtractor.Drawn> frames = graphics.drawn().stream()
                .filter(drawn -> drawn.kind().equals("fill") && drawn.what().equals("FF373737 18x18")).toList();
        // The body frame comes first and sits at (8, 18) from the screen's corner, so subtracting
        // that gives the corner. For example, a body frame at (108, 58) puts left at 100 and top
        // at 40.
        int left = frames.getFirst().x() - 8;
        int top = frames.getFirst().y() - 18;
        // Grid frames lie 182 or more to the right and above 133, and the saddle frame sits at (8,
        // 38), just below the body frame. Every frame at 133 or lower belongs to the player's
        // inventory, so the 36 includes the hotbar.
        long grid = frames.stream().filter(frame -> frame.x() - left >= 182 && frame.y() - top < 133).count();
        long saddle = frames.stream().filter(frame -> frame.x() - left == 8 && frame.y() - top == 38).count();
        long inventory = frames.stream().filter(frame -> frame.y() - top >= 133).count();
        return List.of("grid " + grid, "saddle " + saddle, "inventory " + inventory);
    }
}
