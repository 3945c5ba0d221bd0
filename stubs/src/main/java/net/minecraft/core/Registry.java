// Plain stand-in of Minecraft's Registry (the host is not rebuilt here): a map from Identifier to value, in insertion order.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public final class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> holders = new IdentityHashMap<>();
    private final Map<TagKey<T>, Set<T>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        return register(registry, key.identifier(), value);
    }

    /** A second entry under the same id, or the same value twice, is refused. */
    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        if (registry.byId.containsKey(id) || registry.holders.containsKey(value)) {
            throw new IllegalStateException("Already registered in " + registry.key.identifier() + ": " + id);
        }
        registry.byId.put(id, value);
        registry.holders.put(value, new Holder.Reference<>(registry, ResourceKey.create(registry.key, id), value));
        return value;
    }

    public boolean containsKey(Identifier id) {
        return byId.containsKey(id);
    }

    /** Null when nothing is registered under the id. */
    public T getValue(Identifier id) {
        return byId.get(id);
    }

    /** Null when the value is not registered. */
    public Identifier getKey(T value) {
        Holder.Reference<T> holder = holders.get(value);
        return holder == null ? null : holder.key().identifier();
    }

    public Set<Identifier> keySet() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    /** The registered holder of the value, or a direct holder when it is not registered. */
    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = holders.get(value);
        return holder == null ? Holder.direct(value) : holder;
    }

    /** The values in registration order. */
    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableCollection(byId.values()).iterator();
    }

    /** Sets the values of a tag (the server does this when it loads the tag files). */
    public void bindTag(TagKey<T> tag, Collection<? extends T> values) {
        Set<T> members = Collections.newSetFromMap(new IdentityHashMap<>());
        members.addAll(values);
        tags.put(tag, members);
    }

    boolean isInTag(TagKey<T> tag, T value) {
        return tags.getOrDefault(tag, Set.of()).contains(value);
    }

    /** Entries written as their id. */
    public Codec<T> byNameCodec() {
        return Identifier.CODEC.comapFlatMap(id -> byId.containsKey(id)
                ? DataResult.success(byId.get(id))
                : DataResult.error(() -> "Unknown entry in " + key.identifier() + ": " + id), this::getKey);
    }

    @Override
    public String toString() {
        return "Registry[" + key.identifier() + "]";
    }
}
