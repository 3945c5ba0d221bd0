// Plain stand-in of Minecraft's CompoundTag (the host is not rebuilt here): named values in a map.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;

/** Values are booleans, numbers, strings or nested tags. */
public final class CompoundTag {
    public static final Codec<CompoundTag> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, CompoundTag tag) {
            Map<String, T> map = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : tag.values.entrySet()) {
                map.put(entry.getKey(), switch (entry.getValue()) {
                    case Boolean value -> ops.createBoolean(value);
                    case Number value -> ops.createNumeric(value);
                    case CompoundTag value -> encodeStart(ops, value).getOrThrow();
                    default -> ops.createString(entry.getValue().toString());
                });
            }
            return DataResult.success(ops.createMap(map));
        }

        @Override
        public <T> DataResult<CompoundTag> parse(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                CompoundTag tag = new CompoundTag();
                for (Map.Entry<String, T> entry : map.entrySet()) {
                    T value = entry.getValue();
                    DataResult<?> read = ops.getBooleanValue(value);
                    if (read.isError()) read = ops.getNumberValue(value);
                    if (read.isError()) read = ops.getStringValue(value);
                    if (read.isError()) read = parse(ops, value);
                    if (read.isError()) return DataResult.error(() -> "Unreadable tag value " + entry.getKey() + ": " + value);
                    tag.values.put(entry.getKey(), read.getOrThrow());
                }
                return DataResult.success(tag);
            });
        }
    };

    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void remove(String key) {
        values.remove(key);
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof CompoundTag tag ? tag.copy() : value));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tag.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
