// Small working replacement of Fabric API's ClientPlayNetworking: receivers by payload type, sends through the codecs.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import org.jspecify.annotations.Nullable;

public final class ClientPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    /** The server-side player of the client's connection; null while the client is not in a world. */
    private static @Nullable ServerPlayer connection;

    private ClientPlayNetworking() {
    }

    /** Returns false, keeping the first handler, if the type already has a receiver. */
    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /**
     * Client to server: the payload goes through its serverbound codec into bytes and back, and the copy is
     * handed to the server's receiver with the connected player. Fails when the client is not in a world.
     */
    public static void send(CustomPacketPayload payload) {
        ServerPlayer player = connection;
        if (player == null) {
            throw new IllegalStateException("Cannot send a payload while not connected: " + payload.type().id());
        }
        CustomPacketPayload received = PayloadTypeRegistry.serverboundPlay().transfer(payload);
        ServerPlayNetworking.receive(player, received);
    }

    /**
     * A payload that reached the client (already decoded): runs the receiver registered for its type. A payload
     * without a receiver is dropped.
     */
    @SuppressWarnings("unchecked")
    public static void receive(CustomPacketPayload payload) {
        PlayPayloadHandler<CustomPacketPayload> handler = (PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(payload.type());
        if (handler != null) {
            handler.receive(payload, new Context());
        }
    }

    /** The host joins the client to the world of this server player; payloads the client sends arrive as his. */
    public static void connect(ServerPlayer player) {
        connection = player;
    }

    /** The host leaves the world: the connection ends and ClientPlayConnectionEvents.DISCONNECT is fired. */
    public static void disconnect(ClientPacketListener handler) {
        connection = null;
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, Minecraft.getInstance());
    }

    /** What a receiver gets besides the payload (the mod's receivers use nothing of it). */
    public static final class Context {
        private Context() {
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }
}
