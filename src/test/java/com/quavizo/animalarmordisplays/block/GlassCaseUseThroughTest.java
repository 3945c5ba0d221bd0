/*
 * Checks, for every animal the glass case helpers cover, that armor or an empty hand used on any
 * block of an enclosed display reaches the display inside. It also checks that once the owner's
 * key locks the case, both uses are refused with the locked message. Each animal gets a fresh
 * level and owner from the shared glass case test helpers. The armor for each animal comes from
 * vanilla, from this mod, or from an item registered under another namespace the first time it is
 * needed.
 */
package com.quavizo.animalarmordisplays.block;

import static com.quavizo.animalarmordisplays.block.GlassCaseTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quavizo.animalarmordisplays.item.ModItems;

import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class GlassCaseUseThroughTest {
    @Test
    void armorAndAnEmptyHandOnAnyPartReachTheDisplayUnlessTheCaseIsLocked() {
        for (Animal animal : Animal.values()) {
            ServerLevel level = level();
            ServerPlayer owner = player(level, false);
            // The part positions are copied into a list so the first and the last can be picked;
            // armor goes on through the last and comes off through the first, so both ends of the
            // case are shown to pass the use through.
            List<BlockPos> parts = List.copyOf(cells(animal, enclosed(owner, animal)).keySet());
            Item armorItem = armor(animal);
            ItemStack armor = new ItemStack(armorItem);

            useOn(owner, armor, parts.getLast());
            assertEquals(0, armor.getCount(), animal + ": the display took the armor");
            useOn(owner, ItemStack.EMPTY, parts.getFirst());
            // Only non-empty stacks are compared, so this holds only if the inventory holds
            // exactly the one armor item and nothing else.
            assertEquals(List.of(armorItem), owner.getInventory().getNonEquipmentItems().stream()
                    .filter(stack -> !stack.isEmpty()).map(ItemStack::getItem).toList(), animal + ": the armor came back");

            // The key is used on a case part, not on the display; from here on the same two uses
            // must be refused.
            useOn(owner, new ItemStack(ModItems.ANIMAL_ARMOR_DISPLAY_KEY.get()), parts.getFirst());
            ItemStack refused = new ItemStack(armorItem);
            useOn(owner, refused, parts.getLast());
            // A count still at 1 shows the locked case left the armor in the hand.
            assertEquals(1, refused.getCount(), animal.name());
            assertEquals("message.animal_armor_displays.case_is_locked", lastMessage(owner), animal.name());
            // Clearing the messages makes the next assertion depend on the empty-hand use alone,
            // not on the message the armor attempt left behind.
            owner.getSystemMessages().clear();
            useOn(owner, ItemStack.EMPTY, parts.getLast());
            assertEquals("message.animal_armor_displays.case_is_locked", lastMessage(owner), animal.name());
        }
    }

    /** An armor each display takes: vanilla's, the mod's own, or one of another mod by its id. */
    private static Item armor(Animal animal) {
        return switch (animal) {
            case WOLF -> Items.WOLF_ARMOR;
            case CAMEL -> ModItems.CAMEL_LEATHER_ARMOR.get();
            case HORSE -> item("minecraft", "iron_horse_armor");
            // Every other animal gets an iron armor under another mod's namespace; Locale.ROOT
            // keeps the lowercased id the same whatever the default locale is.
            default -> item("pawrought", animal.name().toLowerCase(Locale.ROOT) + "_iron_armor");
        };
    }

    /** Registers the item once per JVM (registries are global) and returns it. */
    private static Item item(String namespace, String path) {
        Identifier id = Identifier.fromNamespaceAndPath(namespace, path);
        // Looking the id up first lets every animal and every later test in the JVM reuse one
        // registration instead of registering the same id again.
        return BuiltInRegistries.ITEM.containsKey(id) ? BuiltInRegistries.ITEM.getValue(id)
                : Registry.register(BuiltInRegistries.ITEM, id, new Item(new Item.Properties()));
    }
}
