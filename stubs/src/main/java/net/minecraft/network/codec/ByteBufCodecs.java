// Plain stand-in of Minecraft's ByteBufCodecs (the host is not rebuilt here): stream codecs for plain values.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.Optional;

public final class ByteBufCodecs {
    /** An int in 7-bit groups, low group first; the high bit of a byte says another follows. */
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        @Override
        public Integer decode(ByteBuf buffer) {
            int value = 0;
            for (int shift = 0; shift < 35; shift += 7) {
                byte next = buffer.readByte();
                value |= (next & 0x7F) << shift;
                if ((next & 0x80) == 0) return value;
            }
            throw new IllegalArgumentException("VarInt too big");
        }

        @Override
        public void encode(ByteBuf buffer, Integer value) {
            int rest = value;
            while ((rest & ~0x7F) != 0) {
                buffer.writeByte(rest & 0x7F | 0x80);
                rest >>>= 7;
            }
            buffer.writeByte(rest);
        }
    };

    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(32767);

    private ByteBufCodecs() {
    }

    /** The UTF-8 byte count as a var int, then the bytes; text over maxLength characters fails both ways. */
    public static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        return new StreamCodec<>() {
            @Override
            public String decode(ByteBuf buffer) {
                int size = VAR_INT.decode(buffer);
                if (size < 0 || size > maxLength * 3) throw new IllegalArgumentException("String too long: " + size + " bytes");
                String text = buffer.readCharSequence(size, StandardCharsets.UTF_8).toString();
                if (text.length() > maxLength) throw new IllegalArgumentException("String longer than " + maxLength + ": " + text.length());
                return text;
            }

            @Override
            public void encode(ByteBuf buffer, String text) {
                if (text.length() > maxLength) throw new IllegalArgumentException("String longer than " + maxLength + ": " + text.length());
                byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
                VAR_INT.encode(buffer, bytes.length);
                buffer.writeBytes(bytes);
            }
        };
    }

    /** A boolean present flag, then the value if present. */
    public static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<? super B, V> codec) {
        return new StreamCodec<>() {
            @Override
            public Optional<V> decode(B buffer) {
                return buffer.readBoolean() ? Optional.of(codec.decode(buffer)) : Optional.empty();
            }

            @Override
            public void encode(B buffer, Optional<V> value) {
                buffer.writeBoolean(value.isPresent());
                value.ifPresent(present -> codec.encode(buffer, present));
            }
        };
    }
}
