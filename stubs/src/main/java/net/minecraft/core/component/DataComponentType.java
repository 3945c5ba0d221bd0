// Plain stand-in of Minecraft's DataComponentType (the host is not rebuilt here): one kind of item stack data.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

public final class DataComponentType<T> {
    private final Codec<T> codec;

    /** A null codec means the component is not saved. */
    public DataComponentType(Codec<T> codec) {
        this.codec = codec;
    }

    public Codec<T> codec() {
        return codec;
    }
}
