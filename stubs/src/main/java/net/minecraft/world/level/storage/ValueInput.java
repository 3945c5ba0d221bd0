// Plain stand-in of Minecraft's ValueInput (the host is not rebuilt here): reads back what a ValueOutput saved.
package net.minecraft.world.level.storage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.util.Optional;

public final class ValueInput {
    private final JsonObject values;

    public ValueInput(JsonObject values) {
        this.values = values.deepCopy();
    }

    /** Empty when the key is missing or its value does not decode. */
    public <T> Optional<T> read(String key, Codec<T> codec) {
        JsonElement value = values.get(key);
        return value == null ? Optional.empty() : codec.parse(JsonOps.INSTANCE, value).result();
    }

    public int getIntOr(String key, int fallback) {
        return values.get(key) instanceof JsonPrimitive p && p.isNumber() ? p.getAsInt() : fallback;
    }

    public String getStringOr(String key, String fallback) {
        return values.get(key) instanceof JsonPrimitive p && p.isString() ? p.getAsString() : fallback;
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return values.get(key) instanceof JsonPrimitive p && p.isBoolean() ? p.getAsBoolean() : fallback;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
