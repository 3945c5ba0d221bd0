// Plain stand-in of Minecraft's ValueOutput (the host is not rebuilt here): saved values by key, as JSON.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

/** What an entity or block entity writes when saved; values go through their codecs with JsonOps. */
public final class ValueOutput {
    private final JsonObject values = new JsonObject();

    /** A value its codec cannot encode is left out, as the game does. */
    public <T> void store(String key, Codec<T> codec, T value) {
        codec.encodeStart(JsonOps.INSTANCE, value).result().ifPresent(encoded -> values.add(key, encoded));
    }

    public void putInt(String key, int value) {
        values.add(key, new JsonPrimitive(value));
    }

    public void putString(String key, String value) {
        values.add(key, new JsonPrimitive(value));
    }

    public void putBoolean(String key, boolean value) {
        values.add(key, new JsonPrimitive(value));
    }

    /** The values written so far (a copy); ValueInput reads them back. */
    public JsonObject buildResult() {
        return values.deepCopy();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
