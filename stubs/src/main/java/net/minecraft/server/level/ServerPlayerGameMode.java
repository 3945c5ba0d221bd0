// Plain stand-in of Minecraft's ServerPlayerGameMode (the host is not rebuilt here): a player's block use and breaking, events first.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /**
     * A right click on a block: the use-block event, then the block with the item, then (when the
     * block asks for it) the block with an empty main hand, then the item's useOn. Sneaking with
     * something in a hand skips the block.
     */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        InteractionResult event = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hit);
        if (event != InteractionResult.PASS) return event;

        BlockState state = level.getBlockState(hit.getBlockPos());
        boolean handsBusy = !player.getMainHandItem().isEmpty() || !player.getItemInHand(InteractionHand.OFF_HAND).isEmpty();
        if (!(player.isSecondaryUseActive() && handsBusy)) {
            InteractionResult withItem = state.useItemOn(stack, level, player, hand, hit);
            if (withItem.consumesAction()) return withItem;
            if (withItem == InteractionResult.TRY_WITH_EMPTY_HAND && hand == InteractionHand.MAIN_HAND) {
                InteractionResult withoutItem = state.useWithoutItem(level, player, hit);
                if (withoutItem.consumesAction()) return withoutItem;
            }
        }
        if (stack.isEmpty()) return InteractionResult.PASS;
        // Creative players keep their stack whatever the item does with it.
        int count = stack.getCount();
        InteractionResult used = stack.getItem().useOn(new UseOnContext(player, hand, hit));
        if (player.getAbilities().instabuild) stack.setCount(count);
        return used;
    }

    /** A left click on a block: the attack-block event; a creative player breaks the block at once. */
    public InteractionResult startDestroyBlock(BlockPos pos, Direction face) {
        InteractionResult event = AttackBlockCallback.EVENT.invoker().interact(player, player.level(), InteractionHand.MAIN_HAND, pos, face);
        if (event != InteractionResult.PASS) return event;
        if (player.getAbilities().instabuild) destroyBlock(pos);
        return InteractionResult.PASS;
    }

    /**
     * Breaks the block as the player: the before-break event may cancel it, a survival player
     * cannot break what gives no destroy progress, then the block's playerWillDestroy runs and
     * the block is removed; a survival player's break drops what the block's loot table names
     * (ns:blocks/path, the game's playerDestroy).
     */
    public boolean destroyBlock(BlockPos pos) {
        Level level = player.level();
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) return false;
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level, player, pos, state, blockEntity)) return false;
        if (!player.getAbilities().instabuild && state.getDestroyProgress(player, level, pos) <= 0.0F) return false;
        BlockState broken = state.getBlock().playerWillDestroy(level, pos, state, player);
        boolean removed = level.removeBlock(pos, false);
        Identifier blockId = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        if (removed && !player.getAbilities().instabuild && blockId != null) {
            Identifier lootTable = Identifier.fromNamespaceAndPath(blockId.getNamespace(), "blocks/" + blockId.getPath());
            for (ItemStack drop : player.level().getServer().getLootTableDrops(lootTable)) Block.popResource(level, pos, drop);
        }
        return removed || broken != state;
    }
}
