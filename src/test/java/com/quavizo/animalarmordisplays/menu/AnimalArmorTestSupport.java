package com.quavizo.animalarmordisplays.menu;

import host.HostExample;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.ItemLike;

/** A world with a player and live vanilla animals, and the player's actions the animal armor tests share. */
final class AnimalArmorTestSupport {
    private AnimalArmorTestSupport() {
    }

    /** A fresh world with a player at (0.5, 64, 0.5). */
    static ServerPlayer player(boolean creative) {
        HostExample host = HostExample.start();
        ServerLevel level = host.newLevel();
        return host.newPlayer(level, creative);
    }

    /** A live animal of the type two blocks from the player. */
    static Mob animal(ServerPlayer player, EntityType<Mob> type) {
        Mob animal = type.create(player.level());
        animal.setPos(2.5D, 64.0D, 0.5D);
        player.level().addFreshEntity(animal);
        return animal;
    }

    /** The player right-clicks the animal holding the stack (empty for an empty hand). */
    static InteractionResult use(ServerPlayer player, Mob animal, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return player.interactOn(animal, InteractionHand.MAIN_HAND);
    }

    /** The item and its count in each filled slot of the armor's container component. */
    static List<String> contents(ItemStack armor) {
        List<String> stacks = new java.util.ArrayList<>();
        armor.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).nonEmptyItems()
                .forEach(template -> {
                    ItemStack stack = template.create();
                    stacks.add(BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath() + " x" + stack.getCount());
                });
        return stacks;
    }

    /** An armor stack of the item holding the stacks in its first slots. */
    static ItemStack filled(ItemLike armor, ItemStack... stored) {
        ItemStack stack = new ItemStack(armor);
        stack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(stored)));
        return stack;
    }

    /** critterarmory's wolf body armor, registered and tagged as that mod would, once per JVM. */
    static Item critterWolfArmor() {
        Identifier id = Identifier.fromNamespaceAndPath("critterarmory", "wolf_plate");
        if (BuiltInRegistries.ITEM.containsKey(id)) return BuiltInRegistries.ITEM.getValue(id);
        Item plate = Registry.register(BuiltInRegistries.ITEM, id, new Item(new Item.Properties()));
        BuiltInRegistries.ITEM.bindTag(TagKey.create(Registries.ITEM,
                Identifier.fromNamespaceAndPath("critterarmory", "wolf_armor")), List.of(plate));
        return plate;
    }
}
