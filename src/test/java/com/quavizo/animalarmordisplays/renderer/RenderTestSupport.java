package com.quavizo.animalarmordisplays.renderer;

import host.ClientFrame;
import host.HostExample;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.animal.chicken.AdultChickenModel;
import net.minecraft.client.model.animal.feline.AdultCatModel;
import net.minecraft.client.model.animal.pig.PigModel;
import net.minecraft.client.model.animal.sheep.SheepModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.SubmitNodeStorage.Submit;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The started game with two other armor mods present as they would be: critterarmory's armor items (each named for
 * its material), tags and model layers, and Pawrought's items, whose geo and texture files exist only for the pig
 * armor, the pig armor saddle and the camel armor (src/test/resources). Then the player's actions the render tests
 * share and what a frame submitted, one line a submit.
 */
final class RenderTestSupport {
    static final BlockPos FLOOR = new BlockPos(4, 63, 4);
    /** critterarmory armor by animal; the prefix names the material texture it is drawn with. */
    static final Map<String, Item> CRITTER = new java.util.HashMap<>();

    static {
        HostExample.start();
        Map<String, String> materials = Map.of("chicken", "golden_", "pig", "diamond_", "sheep", "netherite_",
                "cow", "copper_", "cat", "");
        Map<String, LayerDefinition> layers = Map.of("chicken", AdultChickenModel.createBodyLayer(),
                "pig", PigModel.createBodyLayer(), "sheep", SheepModel.createBodyLayer(),
                "cow", LayerDefinition.create(QuadrupedModel.createBodyMesh(12), 64, 32), "cat", AdultCatModel.createBodyLayer());
        materials.forEach((animal, material) -> {
            CRITTER.put(animal, item("critterarmory", material + animal + "_armor"));
            ModelLayerLocation layer = new ModelLayerLocation(Identifier.fromNamespaceAndPath("critterarmory", animal + "_armor"), "main");
            if (!ModelLayerRegistry.providers().containsKey(layer)) ModelLayerRegistry.registerModelLayer(layer, () -> layers.get(animal));
        });
        // As after a resource reload: the display layers see the other mods' items and layers.
        ClientFrame.reload();
    }

    private RenderTestSupport() {
    }

    /**
     * Tags the armor of the other mods as their data would (critterarmory's for its animals; a data pack adds
     * Pawrought's camel armor to the mod's camel tag), keeping what other tests tagged there. Tags are global, so
     * each test that needs them binds them again.
     */
    static void bindArmorTags() {
        CRITTER.forEach((animal, armor) -> bind("critterarmory", animal + "_armor", armor, "critterarmory:" + animal + "_plate"));
        bind("animal_armor_displays", "camel_armor", item("pawrought", "camel_iron_armor"),
                "animal_armor_displays:camel_leather_armor", "critterarmory:camel_plate");
    }

    private static void bind(String namespace, String tag, Item item, String... kept) {
        List<Item> items = new ArrayList<>(List.of(item));
        for (String id : kept) {
            if (BuiltInRegistries.ITEM.containsKey(Identifier.parse(id))) items.add(BuiltInRegistries.ITEM.getValue(Identifier.parse(id)));
        }
        BuiltInRegistries.ITEM.bindTag(TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(namespace, tag)), items);
    }

    /** Another mod's item, registered once per JVM (registries are global). */
    static Item item(String namespace, String path) {
        Identifier id = Identifier.fromNamespaceAndPath(namespace, path);
        return BuiltInRegistries.ITEM.containsKey(id) ? BuiltInRegistries.ITEM.getValue(id)
                : Registry.register(BuiltInRegistries.ITEM, id, new Item(new Item.Properties()));
    }

    /** A fresh world with a planks block at FLOOR and a creative player in it. */
    static ServerPlayer player() {
        ServerLevel level = HostExample.start().newLevel();
        level.setBlock(FLOOR, Blocks.OAK_PLANKS.defaultBlockState(), 3);
        return HostExample.start().newPlayer(level, true);
    }

    static InteractionResult useOn(ServerPlayer player, ItemStack held, BlockPos pos, Direction face) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return player.gameMode.useItemOn(player, player.level(), held, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    /** Places the display item on top of FLOOR and returns the display. */
    static Entity place(ServerPlayer player, Item display) {
        useOn(player, new ItemStack(display), FLOOR, Direction.UP);
        return player.level().getEntities(player, new AABB(FLOOR.above())).getFirst();
    }

    /** The player right-clicks the entity with each stack in turn; every click must be taken. */
    static void click(ServerPlayer player, Entity target, Item... held) {
        for (Item item : held) {
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
            if (player.interactOn(target, InteractionHand.MAIN_HAND) != InteractionResult.SUCCESS) {
                throw new AssertionError(target.getType() + " refused " + item);
            }
        }
    }

    /** Each submit as "what renderType" (models by class name without package), in submit order. */
    static List<String> lines(List<Submit> submits) {
        return submits.stream().map(submit -> (submit.kind().equals("model")
                ? submit.what().substring(submit.what().lastIndexOf('.') + 1) : submit.what()) + " " + submit.renderType()).toList();
    }
}
