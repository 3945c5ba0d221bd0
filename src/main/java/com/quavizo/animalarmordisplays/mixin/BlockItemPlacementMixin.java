/*
 * Fails BlockItem.place before any block is placed whenever GlassCasePlacementEvents reports that
 * the target inside a glass case must stay clear.
 */
package com.quavizo.animalarmordisplays.mixin;

import com.quavizo.animalarmordisplays.event.GlassCasePlacementEvents;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockItem.class)
public abstract class BlockItemPlacementMixin {

    @Inject(
            method = "place",
            at = @At("HEAD"),
            cancellable = true
    )
    private void animalArmorDisplays$preventBuildingInsideGlassCases(
            BlockPlaceContext context,
            CallbackInfoReturnable<InteractionResult> cir
    ) {
        // When the check passes, the return value is left unset and vanilla placement runs
        // unchanged.
        if (GlassCasePlacementEvents.preventBuildingInsideGlassCases(context.getLevel(), context.getClickedPos())) {
            cir.setReturnValue(InteractionResult.FAIL);
        }
    }
}
