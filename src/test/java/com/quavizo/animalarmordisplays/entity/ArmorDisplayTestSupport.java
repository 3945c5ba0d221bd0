package com.quavizo.animalarmordisplays.entity;

import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.item.ModItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** The eight display kinds with the armor each takes, and the player actions the display tests share. */
final class ArmorDisplayTestSupport {
    /** One display kind: the armor it holds and armor it must take. */
    record Kind(String animal, Function<Entity, ItemStack> armor, List<Item> accepted) {
        EntityType<?> type() {
            return BuiltInRegistries.ENTITY_TYPE.getValue(modId(animal + "_armor_display"));
        }

        /** The display item of the wood, by its registry id. */
        Item item(WoodVariant wood) {
            return BuiltInRegistries.ITEM.getValue(modId(animal + "_armor_display_" + wood.getName()));
        }
    }

    /** The block the tests place displays on. */
    static final BlockPos FLOOR = new BlockPos(4, 63, 4);
    static final Item CRITTER_CAT_ARMOR;
    /** Named for the cat, but its equippable component allows only wolves: the component decides. */
    static final Item PAWROUGHT_WOLF_BY_COMPONENT;
    /** Wolf armor by name, but worn in the saddle slot: not armor. */
    static final Item PAWROUGHT_WOLF_SADDLE_SLOT;
    static final Item PAWROUGHT_PIG_ARMOR;
    static final Item PAWROUGHT_PIG_SADDLE;
    static final Item HORSE_ARMOR;
    static final List<Kind> KINDS;

    static {
        host.HostExample.start();
        // Other mods' items, registered and tagged as those mods and their data would.
        Map<String, Item> critter = new HashMap<>();
        Map<String, Item> pawrought = new HashMap<>();
        for (String animal : List.of("wolf", "pig", "sheep", "cat", "chicken", "cow", "camel")) {
            critter.put(animal, otherModItem("critterarmory", animal + "_plate", new Item.Properties()));
            pawrought.put(animal, otherModItem("pawrought", animal + "_iron_armor", new Item.Properties()));
            if (!animal.equals("camel")) addToTag("critterarmory", animal + "_armor", critter.get(animal));
        }
        addToTag("animal_armor_displays", "camel_armor", critter.get("camel"));
        CRITTER_CAT_ARMOR = critter.get("cat");
        PAWROUGHT_PIG_ARMOR = pawrought.get("pig");
        PAWROUGHT_WOLF_BY_COMPONENT = otherModItem("pawrought", "cat_mail_armor", wornByWolves(EquipmentSlot.BODY));
        PAWROUGHT_WOLF_SADDLE_SLOT = otherModItem("pawrought", "wolf_harness_armor",
                wornByWolves(EquipmentSlot.SADDLE));
        PAWROUGHT_PIG_SADDLE = otherModItem("pawrought", "pig_armor_saddle", new Item.Properties());
        HORSE_ARMOR = otherModItem("minecraft", "iron_horse_armor", new Item.Properties());
        KINDS = List.of(
                new Kind("wolf", e -> ((WolfArmorDisplayEntity) e).getWolfArmor(), List.of(Items.WOLF_ARMOR,
                        critter.get("wolf"), pawrought.get("wolf"), PAWROUGHT_WOLF_BY_COMPONENT)),
                new Kind("horse", e -> ((HorseArmorDisplayEntity) e).getHorseArmor(), List.of(HORSE_ARMOR,
                        otherModItem("critterarmory", "netherite_horse_armor", new Item.Properties()))),
                tagOrPawrought(critter, pawrought, "chicken", e -> ((ChickenArmorDisplayEntity) e).getChickenArmor()),
                tagOrPawrought(critter, pawrought, "pig", e -> ((PigArmorDisplayEntity) e).getPigArmor()),
                tagOrPawrought(critter, pawrought, "cow", e -> ((CowArmorDisplayEntity) e).getCowArmor()),
                tagOrPawrought(critter, pawrought, "sheep", e -> ((SheepArmorDisplayEntity) e).getSheepArmor()),
                tagOrPawrought(critter, pawrought, "cat", e -> ((CatArmorDisplayEntity) e).getCatArmor()),
                new Kind("camel", e -> ((CamelArmorDisplayEntity) e).getCamelArmor(),
                        List.of(ModItems.CAMEL_LEATHER_ARMOR.get(), critter.get("camel"))));
    }

    private ArmorDisplayTestSupport() {
    }

    /** A kind that takes its critterarmory tag and Pawrought armor. */
    private static Kind tagOrPawrought(Map<String, Item> critter, Map<String, Item> pawrought, String animal,
            Function<Entity, ItemStack> armor) {
        return new Kind(animal, armor, List.of(critter.get(animal), pawrought.get(animal)));
    }

    private static Item.Properties wornByWolves(EquipmentSlot slot) {
        return new Item.Properties().component(DataComponents.EQUIPPABLE,
                Equippable.builder(slot).setAllowedEntities(EntityTypes.WOLF).build());
    }

    /** Registers an item of another mod once per JVM (registries are global) and returns it. */
    static Item otherModItem(String namespace, String path, Item.Properties properties) {
        Identifier id = Identifier.fromNamespaceAndPath(namespace, path);
        return BuiltInRegistries.ITEM.containsKey(id) ? BuiltInRegistries.ITEM.getValue(id)
                : Registry.register(BuiltInRegistries.ITEM, id, new Item(properties));
    }

    private static Identifier modId(String path) {
        return Identifier.fromNamespaceAndPath("animal_armor_displays", path);
    }

    /** Adds the item to the item tag, keeping what the tag already holds (a data pack adding to it). */
    private static void addToTag(String namespace, String path, Item item) {
        TagKey<Item> tag = TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(namespace, path));
        List<Item> members = new ArrayList<>();
        BuiltInRegistries.ITEM.forEach(each -> {
            if (each != item && new ItemStack(each).is(tag)) members.add(each);
        });
        members.add(item);
        BuiltInRegistries.ITEM.bindTag(tag, members);
    }

    /** A fresh world with a planks block at FLOOR and a player in it. */
    static ServerPlayer player(boolean creative) {
        ServerLevel level = host.HostExample.start().newLevel();
        level.setBlock(FLOOR, Blocks.OAK_PLANKS.defaultBlockState(), 3);
        return host.HostExample.start().newPlayer(level, creative);
    }

    /** The player uses the held stack on a face of the block, as a right click does. */
    static InteractionResult useOn(ServerPlayer player, ItemStack held, BlockPos pos, Direction face) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false);
        return player.gameMode.useItemOn(player, player.level(), held, InteractionHand.MAIN_HAND, hit);
    }

    /** Places the kind's display of the wood on top of the floor block and returns it. */
    static Entity place(ServerPlayer player, Kind kind, WoodVariant wood) {
        useOn(player, new ItemStack(kind.item(wood)), FLOOR, Direction.UP);
        List<Entity> found = player.level().getEntities(player, new AABB(FLOOR.above()));
        return found.getFirst();
    }

    /** The player right-clicks the display holding the stack (empty for an empty hand). */
    static InteractionResult click(ServerPlayer player, Entity display, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return player.interactOn(display, InteractionHand.MAIN_HAND);
    }

    static Kind kind(String animal) {
        return KINDS.stream().filter(kind -> kind.animal().equals(animal)).findFirst().orElseThrow();
    }

    static WoodVariant wood(Entity display) {
        return switch (display) {
            case WolfArmorDisplayEntity d -> d.getWoodVariant();
            case HorseArmorDisplayEntity d -> d.getWoodVariant();
            case ChickenArmorDisplayEntity d -> d.getWoodVariant();
            case PigArmorDisplayEntity d -> d.getWoodVariant();
            case CowArmorDisplayEntity d -> d.getWoodVariant();
            case SheepArmorDisplayEntity d -> d.getWoodVariant();
            case CatArmorDisplayEntity d -> d.getWoodVariant();
            case CamelArmorDisplayEntity d -> d.getWoodVariant();
            default -> throw new IllegalArgumentException(display.toString());
        };
    }

    /** The display as saving and loading its chunk gives it back: a new entity read from the saved values. */
    static Entity reload(Entity display) {
        ValueOutput output = new ValueOutput();
        display.saveWithoutId(output);
        Entity loaded = display.getType().create(display.level());
        loaded.load(new ValueInput(output.buildResult()));
        return loaded;
    }

    /** The items in the player's main inventory slots. */
    static List<Item> inventory(ServerPlayer player) {
        return player.getInventory().getNonEquipmentItems().stream().filter(stack -> !stack.isEmpty())
                .map(ItemStack::getItem).toList();
    }

    /** Items lying in the world. */
    static List<Item> drops(ServerLevel level) {
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(-100, -64, -100, 100, 320, 100)).stream()
                .map(drop -> drop.getItem().getItem()).toList();
    }
}
