// Plain stand-in of Minecraft's FriendlyByteBuf (the host is not rebuilt here): a netty ByteBuf with the game's read/write helpers.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;

public class FriendlyByteBuf extends WrappedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    public int readVarInt() {
        return ByteBufCodecs.VAR_INT.decode(this);
    }

    public FriendlyByteBuf writeVarInt(int value) {
        ByteBufCodecs.VAR_INT.encode(this, value);
        return this;
    }

    /** Fails when the text is longer than maxLength characters. */
    public String readUtf(int maxLength) {
        return ByteBufCodecs.stringUtf8(maxLength).decode(this);
    }

    public FriendlyByteBuf writeUtf(String text, int maxLength) {
        ByteBufCodecs.stringUtf8(maxLength).encode(this, text);
        return this;
    }

    public BlockPos readBlockPos() {
        return BlockPos.of(readLong());
    }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        writeLong(pos.asLong());
        return this;
    }

    public Identifier readIdentifier() {
        return Identifier.parse(ByteBufCodecs.STRING_UTF8.decode(this));
    }

    public FriendlyByteBuf writeIdentifier(Identifier id) {
        ByteBufCodecs.STRING_UTF8.encode(this, id.toString());
        return this;
    }

    /** Written as the constant's ordinal. */
    public <T extends Enum<T>> T readEnum(Class<T> type) {
        return type.getEnumConstants()[readVarInt()];
    }

    public FriendlyByteBuf writeEnum(Enum<?> value) {
        return writeVarInt(value.ordinal());
    }
}
