// Plain stand-in of Minecraft's per-dye-colour block set (the host is not rebuilt here): one value per DyeColor.
package net.minecraft.world.level.block;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.world.item.DyeColor;

public final class ColorSet<T> {
    private final Map<DyeColor, T> values = new EnumMap<>(DyeColor.class);

    private ColorSet(Function<DyeColor, T> factory) {
        for (DyeColor color : DyeColor.values()) values.put(color, factory.apply(color));
    }

    static <T> ColorSet<T> of(Function<DyeColor, T> factory) {
        return new ColorSet<>(factory);
    }

    public T pick(DyeColor color) {
        return values.get(color);
    }
}
