/*
 * Drives a craftwork station through a simulated server and client, then compares the server menu
 * with the client's copy. Each test places the station on a smooth stone floor and opens it with a
 * right click. Slot clicks go through the client's game mode, so both sides see them. The helpers
 * share the fixed FLOOR and STATION positions and the slot layout documented on RESULT, so put,
 * mouseClick and open need a player standing in a level whose floor block is already set. The
 * tests cover recipe sync on open, listing and selecting recipes, crafting, a stale result in a
 * second viewer's menu, shift-click routing, keeping inputs through close, save and load, drops on
 * break, and the open data codec refusing a negative count.
 */
package com.quavizo.animalarmordisplays.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import com.quavizo.animalarmordisplays.block.CraftworkStationBlockEntity;
import com.quavizo.animalarmordisplays.block.ModBlocks;
import com.quavizo.animalarmordisplays.item.ModItems;
import com.quavizo.animalarmordisplays.recipe.CraftworkStationRecipeBridge;
import com.quavizo.animalarmordisplays.recipe.CraftworkStationRecipeCache;
import com.quavizo.animalarmordisplays.screen.CraftworkStationScreen;

import host.HostExample;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class CraftworkStationMenuTest {
    /**
     * The station always stands directly above this floor block, because use clicks the UP face of
     * FLOOR to place it at STATION.
     */
    private static final BlockPos FLOOR = new BlockPos(0, 63, 0);
    private static final BlockPos STATION = FLOOR.above();
    /** Menu slots: 0-5 inputs, 6 result, 7-33 the player's main inventory, 34-42 the hotbar. */
    private static final int RESULT = 6;
    /**
     * Menu slot 34 shows player inventory slot 0, which put and the shift-click test fill before
     * clicking here.
     */
    private static final int HOTBAR = 34;

    @Test
    void usingAPlacedStationOpensTheMenuOnBothSidesWithTheServersRecipes() {
        ServerPlayer player = player(HostExample.start().newLevel());
        ItemStack held = new ItemStack(ModItems.CRAFTWORK_STATION.get());
        // Placing a station from the hand uses up the held stack, as the isEmpty check below
        // confirms.
        use(player, held, FLOOR);
        assertSame(ModBlocks.CRAFTWORK_STATION.get(), player.level().getBlockState(STATION).getBlock());
        assertTrue(held.isEmpty());

        // The station opens even when the hand holds an unrelated item such as a bone.
        use(player, new ItemStack(Items.BONE), STATION);

        CraftworkStationMenu server = assertInstanceOf(CraftworkStationMenu.class, player.containerMenu);
        CraftworkStationMenu client = client();
        assertNotSame(server, client);
        // The open client screen must wrap the client's own menu, not the server's instance.
        assertSame(client, assertInstanceOf(CraftworkStationScreen.class, Minecraft.getInstance().gui.screen()).getMenu());
        var recipes = HostExample.start().server().getRecipeManager().getRecipes();
        // collect rebuilds from the server's recipe manager the list the server sends. The client
        // cache must hold the same ids in the same order, and the list must not be empty, so the
        // equality check cannot pass trivially.
        List<String> sent = ids(CraftworkStationRecipeBridge.collect(recipes, player.level().registryAccess()));
        assertFalse(sent.isEmpty());
        assertEquals(sent, ids(CraftworkStationRecipeCache.getRecipes()));
    }

    @Test
    void inputsListTheirMatchesSelectTheFirstAndAClickOnARecipeSelectsItOnTheServer() {
        // This server has only three recipes. Chisel and plaque need iron in the first input and
        // nothing else. The key also needs a bone in the second input, so iron alone leaves the
        // key out.
        ServerPlayer player = player(new ServerLevel(server(Map.of(
                "test:b_plaque", "{\"type\":\"animal_armor_displays:craftwork_station\",\"first\":\"minecraft:iron_ingot\",\"result\":{\"id\":\"animal_armor_displays:plaque\"}}",
                "test:a_chisel", "{\"type\":\"animal_armor_displays:craftwork_station\",\"first\":\"minecraft:iron_ingot\",\"result\":{\"id\":\"animal_armor_displays:chisel\"}}",
                "test:c_key", "{\"type\":\"animal_armor_displays:craftwork_station\",\"first\":\"minecraft:iron_ingot\",\"second\":\"minecraft:bone\",\"result\":{\"id\":\"animal_armor_displays:animal_armor_display_key\"}}"))));
        CraftworkStationMenu server = open(player);
        CraftworkStationMenu client = client();

        put(player, 0, new ItemStack(Items.IRON_INGOT));
        for (CraftworkStationMenu menu : List.of(server, client)) {
            // The list must read a_chisel then b_plaque, whatever order Map.of hands the recipes
            // over in.
            assertEquals(List.of("test:a_chisel", "test:b_plaque"), ids(menu.getAvailableRecipes()));
            // The first match is selected without any click, so the result slot already shows a
            // chisel.
            assertEquals(0, menu.getSelectedRecipeIndex());
            assertSame(ModItems.CHISEL.get(), menu.getSlot(RESULT).getItem().getItem());
        }

        // The second recipe of the grid, as the screen draws it: 20 px right of the first at (74, 29).
        assertTrue(click(74 + 20 + 4, 29 + 4));
        for (CraftworkStationMenu menu : List.of(server, client)) {
            assertEquals(1, menu.getSelectedRecipeIndex());
            assertSame(ModItems.PLAQUE.get(), menu.getSlot(RESULT).getItem().getItem());
        }
        // Button 2 is past the end of a two-recipe list, and -1 is below it. Neither may change
        // the selection from 1 or the plaque result.
        Minecraft.getInstance().gameMode.handleInventoryButtonClick(server.containerId, 2);
        assertFalse(server.clickMenuButton(player, -1));
        assertEquals(1, server.getSelectedRecipeIndex());
        assertSame(ModItems.PLAQUE.get(), server.getSlot(RESULT).getItem().getItem());

        // A bone in input 2 (the third slot) matches nothing. Chisel and plaque need that slot
        // empty, and the key wants its bone in input 1. So the list empties, the selection drops
        // to -1 and the result clears.
        put(player, 2, new ItemStack(Items.BONE));
        for (CraftworkStationMenu menu : List.of(server, client)) {
            assertEquals(List.of(), menu.getAvailableRecipes());
            assertEquals(-1, menu.getSelectedRecipeIndex());
            assertTrue(menu.getSlot(RESULT).getItem().isEmpty());
        }
    }

    @Test
    void takingTheResultUsesOneOfEachInputAndRebuildsTheList() {
        // The host's loaded recipes turn 2 gold in input 0 and 1 iron in input 1 into the key.
        ServerPlayer player = player(HostExample.start().newLevel());
        CraftworkStationMenu server = open(player);
        put(player, 0, new ItemStack(Items.GOLD_INGOT, 2));
        put(player, 1, new ItemStack(Items.IRON_INGOT));
        assertSame(ModItems.ANIMAL_ARMOR_DISPLAY_KEY.get(), server.getSlot(RESULT).getItem().getItem());

        // Taking the result uses one item from each input: gold goes from 2 to 1 and iron from 1
        // to 0. The single gold left matches only the plaque recipe, and both sides must list it.
        mouseClick(player, RESULT, ClickType.PICKUP);

        assertSame(ModItems.ANIMAL_ARMOR_DISPLAY_KEY.get(), server.getCarried().getItem());
        assertEquals(1, server.getSlot(0).getItem().getCount());
        assertTrue(server.getSlot(1).getItem().isEmpty());
        for (CraftworkStationMenu menu : List.of(server, client())) {
            assertEquals(List.of("animal_armor_displays:plaque"), ids(menu.getAvailableRecipes()));
            assertSame(ModItems.PLAQUE.get(), menu.getSlot(RESULT).getItem().getItem());
        }
    }

    @Test
    void aResultLeftStandingInASecondPlayersMenuIsNotHandedOutOnceTheInputsAreGone() {
        // A second player opens the same station while the first one's inputs are in it, and sees
        // the key result too.
        ServerPlayer player = player(HostExample.start().newLevel());
        CraftworkStationMenu server = open(player);
        put(player, 0, new ItemStack(Items.GOLD_INGOT));
        put(player, 1, new ItemStack(Items.IRON_INGOT));
        ServerPlayer second = HostExample.start().newPlayer((ServerLevel) player.level(), false);
        use(second, ItemStack.EMPTY, STATION);
        CraftworkStationMenu other = (CraftworkStationMenu) second.containerMenu;
        assertSame(ModItems.ANIMAL_ARMOR_DISPLAY_KEY.get(), other.getSlot(RESULT).getItem().getItem());

        // These clicks go straight to the server menus. The first player's pickup uses up both
        // inputs, so the second player's stale result must give nothing on pickup or shift-click:
        // nothing carried and no key in the inventory.
        server.clicked(RESULT, 0, ClickType.PICKUP, player);
        other.clicked(RESULT, 0, ClickType.PICKUP, second);
        other.clicked(RESULT, 0, ClickType.QUICK_MOVE, second);

        assertSame(ModItems.ANIMAL_ARMOR_DISPLAY_KEY.get(), server.getCarried().getItem());
        assertTrue(other.getCarried().isEmpty());
        assertEquals(0, count(second, ModItems.ANIMAL_ARMOR_DISPLAY_KEY.get()));
        assertTrue(server.getSlot(0).getItem().isEmpty() && server.getSlot(1).getItem().isEmpty());
    }

    @Test
    void shiftClicksMoveResultsAndInputsToTheInventoryAndInventoryStacksToTheInputs() {
        ServerPlayer player = player(HostExample.start().newLevel());
        CraftworkStationMenu server = open(player);
        player.getInventory().setItem(0, new ItemStack(Items.GOLD_INGOT, 3));
        // A shift-click on the hotbar stack moves all 3 gold into input 0.
        mouseClick(player, HOTBAR, ClickType.QUICK_MOVE);
        assertEquals(3, server.getSlot(0).getItem().getCount());

        // A shift-click on the result keeps crafting until the input runs out: 3 gold become 3
        // plaques in the inventory, and the input and result end up empty.
        mouseClick(player, RESULT, ClickType.QUICK_MOVE);

        assertTrue(server.getSlot(0).getItem().isEmpty());
        assertTrue(server.getSlot(RESULT).getItem().isEmpty());
        assertEquals(3, count(player, ModItems.PLAQUE.get()));
        player.getInventory().setItem(0, new ItemStack(Items.IRON_INGOT));
        mouseClick(player, HOTBAR, ClickType.QUICK_MOVE);
        assertSame(Items.IRON_INGOT, server.getSlot(0).getItem().getItem());
        // A shift-click on an input sends it back to the inventory, which leaves no recipe listed.
        mouseClick(player, 0, ClickType.QUICK_MOVE);
        assertTrue(server.getSlot(0).getItem().isEmpty());
        assertEquals(1, count(player, Items.IRON_INGOT));
        assertEquals(List.of(), ids(server.getAvailableRecipes()));
    }

    @Test
    void closingKeepsTheInputsInTheStationWhichSavesThem() {
        ServerPlayer player = player(HostExample.start().newLevel());
        open(player);
        put(player, 0, new ItemStack(Items.IRON_INGOT, 2));

        // The screen closes through the client. The server menu must be gone afterwards, and
        // neither the iron nor a chisel may land in the inventory, so the inputs stayed in the
        // block entity.
        Minecraft.getInstance().gui.screen().onClose();

        assertNull(player.containerMenu);
        assertEquals(0, count(player, Items.IRON_INGOT) + count(player, ModItems.CHISEL.get()));
        // open finds the station already standing, so it only reopens it. The 2 iron come back
        // together with the chisel recipe.
        CraftworkStationMenu reopened = open(player);
        assertEquals(2, reopened.getSlot(0).getItem().getCount());
        assertEquals(List.of("animal_armor_displays:chisel"), ids(reopened.getAvailableRecipes()));
        // Saved without metadata, then turned into JSON through the CompoundTag codec, because
        // ValueInput here reads a JsonObject.
        CompoundTag saved = player.level().getBlockEntity(STATION).saveWithoutMetadata(player.level().registryAccess());
        var loaded = new CraftworkStationBlockEntity(STATION, player.level().getBlockState(STATION));
        loaded.loadWithComponents(new ValueInput((JsonObject) CompoundTag.CODEC.encodeStart(JsonOps.INSTANCE, saved).getOrThrow()));
        // A menu built with id 1 from the freshly loaded block entity must still show the 2 iron
        // in input 0.
        assertEquals(2, loaded.createMenu(1, player.getInventory(), player).getSlot(0).getItem().getCount());
    }

    @Test
    void breakingTheStationDropsItAndItsInputs() {
        ServerPlayer player = player(HostExample.start().newLevel());
        open(player);
        put(player, 0, new ItemStack(Items.GOLD_INGOT, 2));
        put(player, 1, new ItemStack(Items.IRON_INGOT));

        // Breaking the station must drop the station item and every stack in its inputs.
        assertTrue(player.gameMode.destroyBlock(STATION));

        assertTrue(player.level().getBlockState(STATION).isAir());
        List<String> drops = new ArrayList<>();
        // Drops are searched in the station's block box grown by 2 in each direction, and each one
        // is written as "count id".
        for (ItemEntity drop : player.level().getEntitiesOfClass(ItemEntity.class, new AABB(STATION).inflate(2))) {
            drops.add(drop.getItem().getCount() + " " + BuiltInRegistries.ITEM.getKey(drop.getItem().getItem()));
        }
        // Sorting in natural order makes the result independent of entity order: "1 a…" comes
        // before "1 m…", which comes before "2 m…".
        drops.sort(null);
        assertEquals(List.of("1 animal_armor_displays:craftwork_station", "1 minecraft:iron_ingot", "2 minecraft:gold_ingot"), drops);
    }

    @Test
    void openDataRefusesANegativeRecipeCount() {
        // An empty registry access is enough, since only the leading VarInt, the recipe count, is
        // read before the decode fails.
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.EMPTY);
        buffer.writeVarInt(-1);
        assertThrows(IllegalArgumentException.class, () -> CraftworkStationOpenData.STREAM_CODEC.decode(buffer));
    }

    private static List<String> ids(List<? extends RecipeHolder<?>> recipes) {
        // Recipe lists are compared as their id strings, in order.
        return recipes.stream().map(holder -> holder.id().identifier().toString()).toList();
    }

    /** A server of its own whose data holds only the given recipes (id to JSON). */
    private static MinecraftServer server(Map<String, String> recipes) {
        // The shared host is started before the recipe JSON is parsed, as in the other helpers.
        HostExample.start();
        Map<Identifier, JsonElement> json = new LinkedHashMap<>();
        // Each id string becomes an Identifier and each text becomes a JSON tree; the
        // LinkedHashMap hands them to load in the order the given map yields.
        recipes.forEach((id, text) -> json.put(Identifier.parse(id), JsonParser.parseString(text)));
        RecipeManager manager = new RecipeManager();
        manager.load(json);
        return new MinecraftServer(manager);
    }

    /** A player in the level, with the floor block the station stands on. */
    private static ServerPlayer player(ServerLevel level) {
        // Flag 3 is Minecraft's usual setBlock flag: it updates the neighbours and sends the
        // change to clients.
        level.setBlock(FLOOR, Blocks.SMOOTH_STONE.defaultBlockState(), 3);
        return HostExample.start().newPlayer(level, false);
    }

    /** The player places a station on the floor (unless one stands there) and opens it with an empty hand. */
    private static CraftworkStationMenu open(ServerPlayer player) {
        // A station is placed only when the spot is air, so a second open in the same test reopens
        // the same station with its inputs.
        if (player.level().getBlockState(STATION).isAir()) {
            use(player, new ItemStack(ModItems.CRAFTWORK_STATION.get()), FLOOR);
        }
        use(player, ItemStack.EMPTY, STATION);
        return (CraftworkStationMenu) player.containerMenu;
    }

    /** The player right-clicks the top of the block holding the stack. */
    private static void use(ServerPlayer player, ItemStack held, BlockPos pos) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        // The hit is on the top face at the block's centre. On FLOOR that places the held station
        // at STATION; on STATION it uses the block.
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        player.gameMode.useItemOn(player, player.level(), held, InteractionHand.MAIN_HAND, hit);
    }

    private static CraftworkStationMenu client() {
        // The client's menu comes from the local player of the Minecraft singleton, separate from
        // the server player's menu.
        return (CraftworkStationMenu) Minecraft.getInstance().player.containerMenu;
    }

    /** The stack goes to the first hotbar slot; the player picks it up there and puts it into the input. */
    private static void put(ServerPlayer player, int input, ItemStack stack) {
        // Hotbar slot 0 is overwritten, so any stack already there is lost. The new stack is
        // picked onto the cursor at menu slot 34, then dropped into the input.
        player.getInventory().setItem(0, stack);
        mouseClick(player, HOTBAR, ClickType.PICKUP);
        mouseClick(player, input, ClickType.PICKUP);
    }

    /** A left click on a menu slot, sent by the client as the screen sends it. */
    private static void mouseClick(ServerPlayer player, int slot, ClickType type) {
        // Button 0 is the left button. Sending the click through the client game mode reaches the
        // server menu and also updates the client copy.
        Minecraft.getInstance().gameMode.handleInventoryMouseClick(player.containerMenu.containerId, slot, 0, type);
    }

    /** A left click on the open screen, at a position inside the panel. */
    private static boolean click(int x, int y) {
        // The 230 x 190 panel is centred on the host's screen, so the panel's top-left corner is
        // added to the in-panel position.
        int left = (Gui.WIDTH - 230) / 2;
        int top = (Gui.HEIGHT - 190) / 2;
        return Minecraft.getInstance().gui.screen().mouseClicked(new MouseButtonEvent(left + x, top + y, new MouseButtonInfo(0, 0)), false);
    }

    private static int count(ServerPlayer player, Item item) {
        int count = 0;
        // Adds up the counts of matching stacks across every inventory slot.
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.is(item)) count += stack.getCount();
        }
        return count;
    }
}
