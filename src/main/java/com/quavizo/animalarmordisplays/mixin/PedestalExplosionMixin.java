/*
 * Passes a server explosion's level and affected block positions to PedestalActions.explosion. It
 * is injected at the start of interactWithBlocks, so the handler runs before the explosion changes
 * any of those blocks.
 */
package com.quavizo.animalarmordisplays.mixin;

import com.quavizo.animalarmordisplays.event.PedestalActions;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ServerExplosion;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerExplosion.class)
public abstract class PedestalExplosionMixin {

    @Inject(method = "interactWithBlocks", at = @At("HEAD"))
    private void animalArmorDisplays$protect(List<BlockPos> blocks, CallbackInfo ci) {
        PedestalActions.explosion(((ServerExplosion) (Object) this).level(), blocks);
    }
}
