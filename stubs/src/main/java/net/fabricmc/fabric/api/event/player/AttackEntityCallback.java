// Small working replacement of Fabric API's AttackEntityCallback: fired before a player attacks an entity.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import org.jspecify.annotations.Nullable;

@FunctionalInterface
public interface AttackEntityCallback {
    /** The first listener not answering PASS decides; anything but PASS cancels the attack. */
    Event<AttackEntityCallback> EVENT = new Event<>(listeners -> (player, level, hand, entity, hitResult) -> {
        for (AttackEntityCallback listener : listeners) {
            InteractionResult result = listener.interact(player, level, hand, entity, hitResult);
            if (result != InteractionResult.PASS) {
                return result;
            }
        }
        return InteractionResult.PASS;
    });

    InteractionResult interact(Player player, Level level, InteractionHand hand, Entity entity, @Nullable EntityHitResult hitResult);
}
