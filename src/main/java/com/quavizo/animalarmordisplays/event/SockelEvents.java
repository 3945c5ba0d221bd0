/*
 * Connects the pedestal logic to Fabric's player events, and none of it takes effect until
 * register is called. Block attacks, entity use and block breaking go to PedestalActions. Use on
 * pedestal or case-part blocks goes to SockelInteractions, and use on any other block passes.
 */
package com.quavizo.animalarmordisplays.event;

import com.quavizo.animalarmordisplays.block.SockelBlock;
import com.quavizo.animalarmordisplays.block.SockelCasePartBlock;
import com.quavizo.animalarmordisplays.block.SockelInteractions;
import com.quavizo.animalarmordisplays.item.ChiselItem;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.Block;

public final class SockelEvents {
    public static void register() {
        AttackBlockCallback.EVENT.register((player, level, hand, pos, direction) -> PedestalActions.attack(player, level, hand, pos));
        // An entity attack with a chisel in the main hand is cancelled with FAIL, so the chisel
        // never damages entities.
        AttackEntityCallback.EVENT.register((player, level, hand, target, hitResult) ->
                player.getMainHandItem().getItem() instanceof ChiselItem ? InteractionResult.FAIL : InteractionResult.PASS);
        UseEntityCallback.EVENT.register((player, level, hand, entity, hitResult) -> PedestalActions.contents(player, level, hand, entity));
        UseBlockCallback.EVENT.register((player, level, hand, hitResult) -> {
            if (player.isSpectator()) return InteractionResult.PASS;
            Block block = level.getBlockState(hitResult.getBlockPos()).getBlock();
            if (block instanceof SockelBlock || block instanceof SockelCasePartBlock) {
                return SockelInteractions.use(level, hitResult.getBlockPos(), player, hand, hitResult);
            }
            return InteractionResult.PASS;
        });
        // BEFORE cancels the break when it returns false, so the result of breakBlock is inverted:
        // true, meaning handled here, stops vanilla breaking.
        PlayerBlockBreakEvents.BEFORE.register((level, player, pos, state, blockEntity) -> !PedestalActions.breakBlock(level, pos, player));
    }
}
