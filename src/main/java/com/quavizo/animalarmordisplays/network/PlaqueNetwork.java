/*
 * Carries the plaque text editor between server and client and applies edits on the server. open
 * prunes stale entries and records a session for the player pointing at the plaque's block entity.
 * It then sends an Open payload with the current text. The client answers with a Save payload, and
 * save accepts it only while that session exists, has not expired and still matches the block.
 * Sessions live in a static map keyed by player UUID that both methods share, so open must come
 * before save for each edit. HeightChanged is a separate clientbound payload carrying a block
 * position and a display id.
 */
package com.quavizo.animalarmordisplays.network;

import com.quavizo.animalarmordisplays.block.SockelBlockEntity;
import com.quavizo.animalarmordisplays.block.SockelStructures;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public final class PlaqueNetwork {
    private PlaqueNetwork() {}

    /**
     * Server-to-client payload that starts the editor; its codec caps the text at 32 characters on
     * both read and write.
     */
    public record Open(BlockPos pos, String text) implements CustomPacketPayload {
        public static final Type<Open> TYPE = new Type<>(Identifier.fromNamespaceAndPath("animal_armor_displays", "open_plaque"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Open> CODEC = new StreamCodec<>() {
            @Override
            public Open decode(RegistryFriendlyByteBuf buffer) {
                return new Open(buffer.readBlockPos(), buffer.readUtf(32));
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buffer, Open packet) {
                buffer.writeBlockPos(packet.pos);
                buffer.writeUtf(packet.text, 32);
            }
        };

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * Client-to-server payload with the edited text; save checks its length and characters again
     * because the client chose them.
     */
    public record Save(BlockPos pos, String text) implements CustomPacketPayload {
        public static final Type<Save> TYPE = new Type<>(Identifier.fromNamespaceAndPath("animal_armor_displays", "save_plaque"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Save> CODEC = new StreamCodec<>() {
            @Override
            public Save decode(RegistryFriendlyByteBuf buffer) {
                return new Save(buffer.readBlockPos(), buffer.readUtf(32));
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buffer, Save packet) {
                buffer.writeBlockPos(packet.pos);
                buffer.writeUtf(packet.text, 32);
            }
        };

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * displayId travels as a VarInt, so small values take a single byte on the wire.
     */
    public record HeightChanged(BlockPos pos, int displayId) implements CustomPacketPayload {
        public static final Type<HeightChanged> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("animal_armor_displays", "sockel_height"));
        public static final StreamCodec<RegistryFriendlyByteBuf, HeightChanged> CODEC = new StreamCodec<>() {
            @Override
            public HeightChanged decode(RegistryFriendlyByteBuf buffer) {
                return new HeightChanged(buffer.readBlockPos(), buffer.readVarInt());
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buffer, HeightChanged packet) {
                buffer.writeBlockPos(packet.pos);
                buffer.writeVarInt(packet.displayId);
            }
        };

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * expires is an absolute game time in ticks, not a duration.
     */
    private record Session(SockelBlockEntity root, long expires) {}

    private static final Map<UUID, Session> EDITORS = new HashMap<>();

    public static void save(ServerPlayer player, Save packet) {
        if (player == null) return;
        // Removing the session before any check makes each one good for a single save attempt: a
        // rejected save also ends it, and the player has to reopen the editor.
        Session session = EDITORS.remove(player.getUUID());
        if (session == null) return;

        SockelBlockEntity root = session.root();
        // The block entity must still be loaded in the player's level, the session unexpired, the
        // packet aimed at that same block and the block still flagged as a plaque.
        if (root.isRemoved()
            || root.getLevel() != player.level()
            || session.expires() < player.level().getGameTime()
            || !root.getBlockPos().equals(packet.pos())
            || !root.plaque) return;
        if (SockelStructures.isProtected(player.level(), packet.pos())) return;
        // 64 is a squared distance, so the player must be within 8 blocks of the block centre.
        if (player.distanceToSqr(Vec3.atCenterOf(packet.pos())) > 64.0D) return;
        if (!player.level().mayInteract(player, packet.pos())
            || !player.mayUseItemAt(packet.pos(), Direction.UP, player.getMainHandItem())) return;
        // Rejects text longer than 32 characters and any control character (below 32, or 127) or
        // section sign (167).
        if (packet.text().length() > 32 || packet.text().chars().anyMatch(c -> c < 32 || c == 127 || c == 167)) return;

        root.text = packet.text();
        root.sync();
    }

    public static void open(ServerPlayer player, SockelBlockEntity root) {
        long now = player.level().getGameTime();
        // Pruning on every open drops sessions that have expired or whose block entity was
        // removed, so the map does not keep abandoned editors.
        EDITORS.entrySet().removeIf(entry -> entry.getValue().expires() < now || entry.getValue().root().isRemoved());
        // A new session replaces any earlier one for this player and stays valid for 1,200 game
        // ticks after this call.
        EDITORS.put(player.getUUID(), new Session(root, now + 1_200L));
        PortNetwork.sendToPlayer(player, new Open(root.getBlockPos(), root.text));
    }
}
