// Plain stand-in of Minecraft's ServerPlayer (the host is not rebuilt here): a player on the server with its connection and actions.
package net.minecraft.server.level;

import java.util.OptionalInt;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    /** Opens the menu here, then on this player's client (the game's open-screen packet, handed over directly). */
    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        OptionalInt containerId = super.openMenu(provider);
        if (containerId.isPresent()) ClientPacketListener.handleOpenScreen(this, provider, containerMenu);
        return containerId;
    }

    /** A right click on an entity: the use-entity event, then the entity's interact at its position. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        EntityHitResult hit = new EntityHitResult(entity, entity.position());
        InteractionResult event = UseEntityCallback.EVENT.invoker().interact(this, level(), hand, entity, hit);
        if (event != InteractionResult.PASS) return event;
        return entity.interact(this, hand, entity.position());
    }

    /** A left click on an entity: the attack-entity event, then one point of damage from this player. */
    public InteractionResult attack(Entity target) {
        EntityHitResult hit = new EntityHitResult(target, target.position());
        InteractionResult event = AttackEntityCallback.EVENT.invoker().interact(this, level(), InteractionHand.MAIN_HAND, target, hit);
        if (event != InteractionResult.PASS) return event;
        if (!target.isAttackable()) return InteractionResult.PASS;
        return target.hurtServer(level(), DamageSource.attack(this), 1.0F) ? InteractionResult.SUCCESS : InteractionResult.PASS;
    }
}
