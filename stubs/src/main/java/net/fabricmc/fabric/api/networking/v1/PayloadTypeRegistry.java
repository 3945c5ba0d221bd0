// Small working replacement of Fabric API's PayloadTypeRegistry: the StreamCodec of each payload type, per direction.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry CLIENTBOUND_PLAY = new PayloadTypeRegistry("clientbound play");
    private static final PayloadTypeRegistry SERVERBOUND_PLAY = new PayloadTypeRegistry("serverbound play");

    private final String direction;
    private final Map<CustomPacketPayload.Type<?>, StreamCodec<? super RegistryFriendlyByteBuf, ?>> codecs = new HashMap<>();

    private PayloadTypeRegistry(String direction) {
        this.direction = direction;
    }

    /** Payloads the server sends to clients. */
    public static PayloadTypeRegistry clientboundPlay() {
        return CLIENTBOUND_PLAY;
    }

    /** Payloads clients send to the server. */
    public static PayloadTypeRegistry serverboundPlay() {
        return SERVERBOUND_PLAY;
    }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        if (codecs.putIfAbsent(type, codec) != null) {
            throw new IllegalArgumentException("Payload type registered twice for " + direction + ": " + type.id());
        }
    }

    /** For the host: the payload types registered in this direction. */
    public Set<CustomPacketPayload.Type<?>> types() {
        return Collections.unmodifiableSet(codecs.keySet());
    }

    /**
     * What a connection does with a payload: encodes it with the codec registered for its type into a netty
     * buffer, then decodes a new payload from those bytes. Fails like the game for an unregistered type, an
     * encode or decode error, or bytes left unread. The stand-in's registries are global, so the buffer gets
     * RegistryAccess.EMPTY, which reaches them all.
     */
    @SuppressWarnings("unchecked")
    public CustomPacketPayload transfer(CustomPacketPayload payload) {
        StreamCodec<? super RegistryFriendlyByteBuf, CustomPacketPayload> codec =
            (StreamCodec<? super RegistryFriendlyByteBuf, CustomPacketPayload>) codecs.get(payload.type());
        if (codec == null) {
            throw new IllegalArgumentException("Payload type not registered for " + direction + ": " + payload.type().id());
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.EMPTY);
        try {
            codec.encode(buffer, payload);
            CustomPacketPayload received = codec.decode(buffer);
            if (buffer.readableBytes() > 0) {
                throw new IllegalStateException(buffer.readableBytes() + " bytes left unread in payload " + payload.type().id());
            }
            return received;
        } finally {
            buffer.release();
        }
    }
}
