package com.quavizo.animalarmordisplays.block;

import com.quavizo.animalarmordisplays.GlassCaseVariant;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.item.ModItems;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** The eight animals with the cells their case takes, and the player actions the glass case tests share. */
final class GlassCaseTestSupport {
    enum Animal { WOLF, PIG, COW, CHICKEN, SHEEP, CAT, HORSE, CAMEL }

    /** What the main block entity keeps, the same for every animal. */
    record CaseData(GlassCaseVariant variant, boolean locked, UUID owner, UUID linkedDisplay) {
    }

    static final BlockPos FLOOR = new BlockPos(0, 63, 0);

    private GlassCaseTestSupport() {
    }

    static host.HostExample host() {
        return host.HostExample.start();
    }

    /** A fresh world with the floor block displays are placed on. */
    static ServerLevel level() {
        ServerLevel level = host().newLevel();
        level.setBlock(FLOOR, Blocks.SMOOTH_STONE.defaultBlockState(), 3);
        return level;
    }

    static ServerPlayer player(ServerLevel level, boolean creative) {
        return host().newPlayer(level, creative);
    }

    /** The player places the animal's oak display on the floor; facing the player's yaw 0 it looks north. */
    static Entity display(ServerPlayer player, Animal animal) {
        Item item = switch (animal) {
            case WOLF -> ModItems.getWolfDisplay(WoodVariant.OAK).get();
            case PIG -> ModItems.getPigDisplay(WoodVariant.OAK).get();
            case COW -> ModItems.getCowDisplay(WoodVariant.OAK).get();
            case CHICKEN -> ModItems.getChickenDisplay(WoodVariant.OAK).get();
            case SHEEP -> ModItems.getSheepDisplay(WoodVariant.OAK).get();
            case CAT -> ModItems.getCatDisplay(WoodVariant.OAK).get();
            case HORSE -> ModItems.getHorseDisplay(WoodVariant.OAK).get();
            case CAMEL -> ModItems.getCamelDisplay(WoodVariant.OAK).get();
        };
        useOn(player, new ItemStack(item), FLOOR);
        return player.level().getEntities(player, new AABB(FLOOR.above())).stream()
                .filter(entity -> !(entity instanceof Player)).findFirst().orElseThrow();
    }

    /** The player right-clicks the display holding the stack. */
    static InteractionResult click(ServerPlayer player, Entity display, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return player.interactOn(display, InteractionHand.MAIN_HAND);
    }

    /** A display of the animal enclosed in an ornate case by the player; returns the display. */
    static Entity enclosed(ServerPlayer player, Animal animal) {
        Entity display = display(player, animal);
        click(player, display, new ItemStack(ModItems.GLASS_CASE_ORNATE.get()));
        return display;
    }

    /** The player right-clicks the top of the block holding the stack (empty for an empty hand). */
    static InteractionResult useOn(ServerPlayer player, ItemStack held, BlockPos pos) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        return player.gameMode.useItemOn(player, player.level(), held, InteractionHand.MAIN_HAND, hit);
    }

    /** Every cell of the animal's case around the display's block, with the block it must hold. */
    static Map<BlockPos, Block> cells(Animal animal, Entity display) {
        BlockPos main = display.blockPosition();
        Direction facing = Direction.fromYRot(display.getYRot());
        BlockPos front = main.relative(facing);
        BlockPos back = main.relative(facing.getOpposite());
        Map<BlockPos, Block> cells = new LinkedHashMap<>();
        switch (animal) {
            case WOLF -> put(cells, List.of(main, front), ModBlocks.WOLF_GLASS_CASE.get(), ModBlocks.WOLF_GLASS_CASE_EXTENSION.get(), null, 0);
            case PIG -> put(cells, List.of(main, front), ModBlocks.PIG_GLASS_CASE.get(), ModBlocks.PIG_GLASS_CASE_EXTENSION.get(), null, 0);
            case COW -> put(cells, List.of(main, front, back), ModBlocks.COW_GLASS_CASE.get(), ModBlocks.COW_GLASS_CASE_EXTENSION.get(), null, 0);
            case CHICKEN -> put(cells, List.of(main), ModBlocks.CHICKEN_GLASS_CASE.get(), null, ModBlocks.CHICKEN_GLASS_CASE_UPPER.get(), 1);
            case SHEEP -> put(cells, List.of(main, front), ModBlocks.SHEEP_GLASS_CASE.get(), ModBlocks.SHEEP_GLASS_CASE_EXTENSION.get(), ModBlocks.SHEEP_GLASS_CASE_UPPER.get(), 1);
            case CAT -> put(cells, List.of(main, back), ModBlocks.CAT_GLASS_CASE.get(), ModBlocks.CAT_GLASS_CASE_EXTENSION.get(), ModBlocks.CAT_GLASS_CASE_UPPER.get(), 1);
            case HORSE -> put(cells, List.of(main, front, back), ModBlocks.HORSE_GLASS_CASE.get(), ModBlocks.HORSE_GLASS_CASE_EXTENSION.get(), ModBlocks.HORSE_GLASS_CASE_UPPER.get(), 2);
            case CAMEL -> put(cells, List.of(main, front, back), ModBlocks.CAMEL_GLASS_CASE.get(), ModBlocks.CAMEL_GLASS_CASE_EXTENSION.get(), ModBlocks.CAMEL_GLASS_CASE_UPPER.get(), 3);
        }
        return cells;
    }

    /** The first lower cell gets the main block, the others the extension; each gets the uppers above it. */
    private static void put(Map<BlockPos, Block> cells, List<BlockPos> lower, Block main, Block extension, Block upper, int levels) {
        for (BlockPos pos : lower) {
            cells.put(pos, pos == lower.getFirst() ? main : extension);
            for (int up = 1; up <= levels; up++) {
                cells.put(pos.above(up), upper);
            }
        }
    }

    /** The cells of the case that are gone (air). */
    static List<BlockPos> missing(Level level, Map<BlockPos, Block> cells) {
        return cells.keySet().stream().filter(pos -> level.getBlockState(pos).isAir()).toList();
    }

    static CaseData data(BlockEntity blockEntity) {
        return switch (blockEntity) {
            case WolfGlassCaseBlockEntity c -> new CaseData(c.getVariant(), c.isLocked(), c.getOwnerUuid(), c.getLinkedDisplayUuid());
            case PigGlassCaseBlockEntity c -> new CaseData(c.getVariant(), c.isLocked(), c.getOwnerUuid(), c.getLinkedDisplayUuid());
            case CowGlassCaseBlockEntity c -> new CaseData(c.getVariant(), c.isLocked(), c.getOwnerUuid(), c.getLinkedDisplayUuid());
            case ChickenGlassCaseBlockEntity c -> new CaseData(c.getVariant(), c.isLocked(), c.getOwnerUuid(), c.getLinkedDisplayUuid());
            case SheepGlassCaseBlockEntity c -> new CaseData(c.getVariant(), c.isLocked(), c.getOwnerUuid(), c.getLinkedDisplayUuid());
            case CatGlassCaseBlockEntity c -> new CaseData(c.getVariant(), c.isLocked(), c.getOwnerUuid(), c.getLinkedDisplayUuid());
            case HorseGlassCaseBlockEntity c -> new CaseData(c.getVariant(), c.isLocked(), c.getOwnerUuid(), c.getLinkedDisplayUuid());
            case CamelGlassCaseBlockEntity c -> new CaseData(c.getVariant(), c.isLocked(), c.getOwnerUuid(), c.getLinkedDisplayUuid());
            default -> throw new IllegalArgumentException(String.valueOf(blockEntity));
        };
    }

    /** The text of the player's last chat message (translation key). */
    static String lastMessage(ServerPlayer player) {
        return player.getSystemMessages().getLast().getString();
    }

    /** Items lying in the world. */
    static List<Item> drops(Level level) {
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(-50, -64, -50, 50, 320, 50)).stream()
                .map(drop -> drop.getItem().getItem()).toList();
    }
}
