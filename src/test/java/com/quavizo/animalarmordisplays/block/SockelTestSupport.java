package com.quavizo.animalarmordisplays.block;

import com.quavizo.animalarmordisplays.item.SockelItem;

import host.HostExample;

import java.util.List;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A fresh world with one player at (0.5, 64, 0.5) looking south, and the player's actions on pedestals. Rows placed
 * at z = 3 therefore face north and run back towards the player.
 */
final class SockelTestSupport {
    final ServerLevel level;
    final ServerPlayer player;

    SockelTestSupport(boolean creative) {
        HostExample host = HostExample.start();
        level = host.newLevel();
        player = host.newPlayer(level, creative);
    }

    ItemStack hold(Item item) {
        return hold(new ItemStack(item));
    }

    ItemStack hold(ItemStack stack) {
        player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        return stack;
    }

    /** Right click on the given face of a block, at the given point. */
    InteractionResult use(BlockPos pos, Direction face, Vec3 at) {
        return player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(at, face, pos, false));
    }

    /** Right click on the middle of the block's top. */
    InteractionResult useTop(BlockPos pos) {
        return use(pos, Direction.UP, new Vec3(pos.getX() + 0.5D, pos.getY() + 1.0D, pos.getZ() + 0.5D));
    }

    /**
     * Right click on the top of a cell with the stack on the client: the client's use handling (which measures the
     * item and asks the server to place it), with the same stack in the server player's hand.
     */
    InteractionResult putContent(BlockPos pos, ItemStack stack) {
        hold(stack);
        Player clientPlayer = client().player;
        clientPlayer.setItemSlot(EquipmentSlot.MAINHAND, stack.copy());
        return UseBlockCallback.EVENT.invoker().interact(clientPlayer, client().level, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(pos.getX() + 0.5D, pos.getY() + 0.3125D, pos.getZ() + 0.5D), Direction.UP, pos, false));
    }

    /** Places a row with the sockel item on a stone floor, clicking the floor's top. */
    SockelBlockEntity placeRow(SockelItem item, BlockPos pos) {
        level.setBlock(pos.below(), Blocks.SMOOTH_STONE.defaultBlockState(), 3);
        hold(item);
        useTop(pos.below());
        return cell(pos);
    }

    SockelBlockEntity cell(BlockPos pos) {
        return level.getBlockEntity(pos) instanceof SockelBlockEntity cell ? cell : null;
    }

    <T extends Entity> List<T> entities(Class<T> type) {
        return level.getEntitiesOfClass(type, new AABB(-16, 0, -16, 16, 128, 16));
    }

    /** The items lying in the world, as stacks. */
    List<ItemStack> drops() {
        return entities(ItemEntity.class).stream().map(ItemEntity::getItem).toList();
    }

    void clearDrops() {
        entities(ItemEntity.class).forEach(Entity::discard);
    }

    boolean dropped(Item item) {
        return drops().stream().anyMatch(stack -> stack.is(item));
    }

    boolean carries(Item item) {
        return player.getInventory().getNonEquipmentItems().stream().anyMatch(stack -> stack.is(item));
    }

    String lastMessage() {
        return player.getOverlayMessages().getLast().getString();
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    static Minecraft client() {
        return Minecraft.getInstance();
    }
}
