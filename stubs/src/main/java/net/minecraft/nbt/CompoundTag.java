// Plain stand-in of Minecraft's CompoundTag (the host is not rebuilt here): named values in a map.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Values are booleans, numbers, strings, nested tags or lists of these. */
public final class CompoundTag {
    public static final Codec<CompoundTag> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, CompoundTag tag) {
            Map<String, T> map = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : tag.values.entrySet()) {
                map.put(entry.getKey(), encodeValue(ops, entry.getValue()));
            }
            return DataResult.success(ops.createMap(map));
        }

        private <T> T encodeValue(DynamicOps<T> ops, Object value) {
            return switch (value) {
                case Boolean flag -> ops.createBoolean(flag);
                case Number number -> ops.createNumeric(number);
                case CompoundTag tag -> encodeStart(ops, tag).getOrThrow();
                case List<?> list -> ops.createList(list.stream().map(element -> encodeValue(ops, element)).toList());
                default -> ops.createString(value.toString());
            };
        }

        @Override
        public <T> DataResult<CompoundTag> parse(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                CompoundTag tag = new CompoundTag();
                for (Map.Entry<String, T> entry : map.entrySet()) {
                    DataResult<?> read = parseValue(ops, entry.getValue());
                    if (read.isError()) return DataResult.error(() -> "Unreadable tag value " + entry.getKey() + ": " + entry.getValue());
                    tag.values.put(entry.getKey(), read.getOrThrow());
                }
                return DataResult.success(tag);
            });
        }

        private <T> DataResult<?> parseValue(DynamicOps<T> ops, T value) {
            DataResult<?> read = ops.getBooleanValue(value);
            if (read.isError()) read = ops.getNumberValue(value);
            if (read.isError()) read = ops.getStringValue(value);
            if (read.isError()) read = parse(ops, value);
            if (read.isError()) {
                read = ops.getList(value).flatMap(elements -> {
                    List<Object> list = new ArrayList<>();
                    for (T element : elements) {
                        DataResult<?> one = parseValue(ops, element);
                        if (one.isError()) return DataResult.error(() -> "Unreadable list element " + element);
                        list.add(one.getOrThrow());
                    }
                    return DataResult.success(List.copyOf(list));
                });
            }
            return read;
        }
    };

    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    /**
     * Stores a Boolean, while the game's putBoolean stores a byte tag of 1 or 0, so the codec here
     * writes a boolean where the game writes a number.
     */
    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void remove(String key) {
        values.remove(key);
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        // Only nested compound tags are copied here, and lists are shared with the original, while
        // the game's copy copies every tag.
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
        // Prints the Java map form, such as {done=true}, not the game's SNBT text.
        return values.toString();
    }
}
