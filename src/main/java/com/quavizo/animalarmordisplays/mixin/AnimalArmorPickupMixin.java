/*
 * Cancels a player's pickup of a dropped stack when it is leather animal armor and the carry-limit
 * check rejects it; other items, or armor the check allows, are picked up normally.
 */
package com.quavizo.animalarmordisplays.mixin;

import com.quavizo.animalarmordisplays.item.AnimalArmorCarryLimit;
import com.quavizo.animalarmordisplays.item.LeatherAnimalArmorItem;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemEntity.class)
public abstract class AnimalArmorPickupMixin {
    @Inject(method = "playerTouch", at = @At("HEAD"), cancellable = true)
    private void animalArmorDisplays$preventExcessAnimalArmorPickup(Player player, CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is only an ItemEntity at
        // runtime.
        ItemStack groundArmor = ((ItemEntity) (Object) this).getItem();
        if (groundArmor.getItem() instanceof LeatherAnimalArmorItem
                && !AnimalArmorCarryLimit.canAddArmor(player, groundArmor)) {
            // Cancelling at HEAD skips the whole original method, so the item stays on the ground.
            ci.cancel();
        }
    }
}
