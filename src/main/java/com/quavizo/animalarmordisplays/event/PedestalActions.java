/*
 * Holds the pedestal logic that the event hooks call. A chisel left-click on a pedestal block
 * changes the structure's height. A right-click on a pedestal contents entity takes its item out.
 * Player breaks of pedestal and case blocks go through the structure code, and explosions hand
 * those blocks to the same code. Each method returns what its hook expects: an InteractionResult,
 * or for breakBlock, whether the block was handled here so that vanilla breaking is cancelled.
 */
package com.quavizo.animalarmordisplays.event;

import com.quavizo.animalarmordisplays.block.SockelBlock;
import com.quavizo.animalarmordisplays.block.SockelBlockEntity;
import com.quavizo.animalarmordisplays.block.SockelCasePartBlock;
import com.quavizo.animalarmordisplays.block.SockelCases;
import com.quavizo.animalarmordisplays.block.SockelContents;
import com.quavizo.animalarmordisplays.block.SockelStructures;
import com.quavizo.animalarmordisplays.item.ChiselItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public final class PedestalActions {
    public static InteractionResult attack(Player player, Level level, InteractionHand hand, BlockPos pos) {
        ItemStack held = player.getItemInHand(hand);
        // With a chisel in hand the attack is always consumed, on the client too. The height
        // changes only on the server, on a SockelBlock, when the chisel is not on cooldown, and
        // when changeHeight consumes the action. Only then does the five-tick cooldown start.
        if (!player.isSpectator() && held.getItem() instanceof ChiselItem) {
            if (level instanceof ServerLevel serverLevel
                    && level.getBlockState(pos).getBlock() instanceof SockelBlock
                    && !player.getCooldowns().isOnCooldown(held)
                    && SockelStructures.changeHeight(serverLevel, pos, player).consumesAction()) {
                player.getCooldowns().addCooldown(held, 5);
            }
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    public static InteractionResult contents(Player player, Level level, InteractionHand hand, Entity entity) {
        if (player.isSpectator()) return InteractionResult.PASS;
        BlockPos pos = SockelContents.position(entity);
        // A null position means the entity is not pedestal contents, so normal interaction goes
        // on.
        if (pos == null) return InteractionResult.PASS;
        // A chisel consumes the click without taking anything out.
        if (player.getItemInHand(hand).getItem() instanceof ChiselItem) return InteractionResult.SUCCESS;
        if (level.getBlockEntity(pos) instanceof SockelBlockEntity blockEntity) {
            return SockelContents.take(blockEntity, player, hand);
        }
        // The contents entity has no pedestal block entity behind it, so the server removes it.
        if (!level.isClientSide()) entity.discard();
        return InteractionResult.SUCCESS;
    }

    public static boolean breakBlock(Level level, BlockPos pos, Player player) {
        Block block = level.getBlockState(pos).getBlock();
        // Any other block returns false, so vanilla breaking goes ahead.
        if (!(block instanceof SockelBlock) && !(block instanceof SockelCasePartBlock)) return false;
        if (level instanceof ServerLevel serverLevel) {
            // A chisel in the main hand cancels the break and leaves the block untouched. The same
            // happens for a protected block hit by a player outside creative mode.
            if (player.getMainHandItem().getItem() instanceof ChiselItem) return true;
            if (SockelStructures.isProtected(level, pos) && !player.getAbilities().instabuild) return true;

            if (block instanceof SockelBlock) {
                SockelStructures.breakCell(serverLevel, pos, player);
            } else {
                // A case part is removed through its controller cell. The second argument is true
                // when the player is not in creative mode. If no controller is found, nothing is
                // removed, but the break is still cancelled.
                SockelBlockEntity cell = SockelStructures.controller(level, pos);
                if (cell != null) SockelCases.remove(cell, !player.getAbilities().instabuild);
            }
            if (player instanceof ServerPlayer serverPlayer) {
                // The block at pos is sent to the breaking player again, so their client shows the
                // server's block after the vanilla break is cancelled.
                serverPlayer.connection.send(new ClientboundBlockUpdatePacket(level, pos));
            }
        }
        return true;
    }

    public static void explosion(ServerLevel level, List<BlockPos> positions) {
        // Protected positions leave the list, so the explosion skips them.
        positions.removeIf(pos -> SockelStructures.isProtected(level, pos));
        // The loop runs over a copy because matching positions are removed from the list inside
        // it. Pedestal cells and case parts are broken by the structure code instead of the
        // explosion.
        for (BlockPos pos : new ArrayList<>(positions)) {
            Block block = level.getBlockState(pos).getBlock();
            if (block instanceof SockelBlock) {
                positions.remove(pos);
                SockelStructures.breakCell(level, pos, null);
            } else if (block instanceof SockelCasePartBlock) {
                positions.remove(pos);
                SockelBlockEntity cell = SockelStructures.controller(level, pos);
                if (cell != null) SockelCases.remove(cell, true);
            }
        }
    }
}
