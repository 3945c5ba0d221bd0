// Plain stand-in of Minecraft's ItemStack (the host is not rebuilt here): an item, a count and data components.
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;

/**
 * A stack's components are its item's default components changed by a patch: a patch entry holds a
 * new value, or empty for a removed default. Only the patch is saved and sent.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Void) null);

    /** {"id": "ns:item", "count": n (default 1), "components": {"ns:type": value, "!ns:type": {}}}; never empty. */
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemStack stack) {
            if (stack.isEmpty()) return DataResult.error(() -> "Empty item stack not allowed");
            return encodeStack(ops, stack.getItem(), stack.count, stack.patch);
        }

        @Override
        public <T> DataResult<ItemStack> parse(DynamicOps<T> ops, T input) {
            return decodeStack(ops, input).flatMap(stack -> stack.isEmpty()
                    ? DataResult.error(() -> "Empty item stack not allowed")
                    : DataResult.success(stack));
        }
    };

    /** Like CODEC, but the empty stack is allowed and written as an empty map. */
    public static final Codec<ItemStack> OPTIONAL_CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemStack stack) {
            return stack.isEmpty() ? DataResult.success(ops.createMap(Map.of())) : CODEC.encodeStart(ops, stack);
        }

        @Override
        public <T> DataResult<ItemStack> parse(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> map.isEmpty() ? DataResult.success(EMPTY) : decodeStack(ops, input));
        }
    };

    /** A var-int count, then (unless empty) the item id and the component patch as JSON text. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = new StreamCodec<>() {
        @Override
        public ItemStack decode(RegistryFriendlyByteBuf buffer) {
            int count = buffer.readVarInt();
            if (count <= 0) return EMPTY;
            Item item = BuiltInRegistries.ITEM.getValue(buffer.readIdentifier());
            if (item == null) throw new IllegalArgumentException("Unknown item in stack");
            JsonElement components = JsonParser.parseString(ByteBufCodecs.STRING_UTF8.decode(buffer));
            ItemStack stack = new ItemStack(item, count);
            stack.patch.putAll(decodePatch(JsonOps.INSTANCE, components).getOrThrow());
            return stack;
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, ItemStack stack) {
            if (stack.isEmpty()) {
                buffer.writeVarInt(0);
                return;
            }
            // The item goes out as its identifier and the component patch as JSON text here,
            // unlike Minecraft, which sends the item's numeric registry id and writes the patch
            // with the components' own stream codecs.
            buffer.writeVarInt(stack.count);
            buffer.writeIdentifier(BuiltInRegistries.ITEM.getKey(stack.item));
            ByteBufCodecs.STRING_UTF8.encode(buffer, encodePatch(JsonOps.INSTANCE, stack.patch).getOrThrow().toString());
        }
    };

    /** Like OPTIONAL_STREAM_CODEC, but an empty stack cannot be sent. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public ItemStack decode(RegistryFriendlyByteBuf buffer) {
            ItemStack stack = OPTIONAL_STREAM_CODEC.decode(buffer);
            if (stack.isEmpty()) throw new IllegalArgumentException("Empty item stack not allowed");
            return stack;
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, ItemStack stack) {
            if (stack.isEmpty()) throw new IllegalArgumentException("Empty item stack not allowed");
            OPTIONAL_STREAM_CODEC.encode(buffer, stack);
        }
    };

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Optional<?>> patch = new LinkedHashMap<>();

    private ItemStack(Void empty) {
        this.item = null;
        this.count = 0;
    }

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    ItemStack(Item item, int count, Map<DataComponentType<?>, Optional<?>> patch) {
        this(item, count);
        this.patch.putAll(patch);
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    /** Air for an empty stack. */
    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return !isEmpty() && BuiltInRegistries.ITEM.wrapAsHolder(item).is(tag);
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    /** Takes up to amount items off this stack into a new stack. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count, patch);
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = copy();
        copy.setCount(count);
        return copy;
    }

    /** A copy of this stack, which becomes empty. */
    public ItemStack copyAndClear() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = copy();
        setCount(0);
        return copy;
    }

    public int getMaxStackSize() {
        return isEmpty() ? 64 : item.maxStackSize();
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1;
    }

    /** The component's value, or null when the stack has none. */
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        if (isEmpty()) return null;
        Optional<?> changed = patch.get(type);
        if (changed != null) return (T) changed.orElse(null);
        return (T) item.defaultComponents().get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value == null ? fallback : value;
    }

    public boolean has(DataComponentType<?> type) {
        return get(type) != null;
    }

    /** Sets the component and returns its previous value. */
    public <T> T set(DataComponentType<T> type, T value) {
        T previous = get(type);
        if (isEmpty()) return previous;
        if (value == null) return remove(type);
        if (Objects.equals(value, item.defaultComponents().get(type))) {
            patch.remove(type);
        } else {
            patch.put(type, Optional.of(value));
        }
        return previous;
    }

    /** Removes the component and returns its previous value. */
    public <T> T remove(DataComponentType<? extends T> type) {
        T previous = get(type);
        if (isEmpty()) return previous;
        if (item.defaultComponents().containsKey(type)) {
            patch.put(type, Optional.empty());
        } else {
            patch.remove(type);
        }
        return previous;
    }

    /** The item's translated name: "block.ns.path" for a block item, else "item.ns.path". */
    public Component getHoverName() {
        // Any custom name set on the stack is ignored here, unlike Minecraft, which shows a
        // stack's custom name component before the item's own name.
        Identifier id = BuiltInRegistries.ITEM.getKey(getItem());
        String prefix = getItem() instanceof BlockItem ? "block" : "item";
        return Component.translatable(prefix + "." + id.getNamespace() + "." + id.getPath());
    }

    public static boolean isSameItem(ItemStack first, ItemStack second) {
        return first.getItem() == second.getItem();
    }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        if (first.isEmpty() || second.isEmpty()) return first.isEmpty() && second.isEmpty();
        return first.item == second.item && first.patch.equals(second.patch);
    }

    Map<DataComponentType<?>, Optional<?>> patch() {
        return patch;
    }

    @Override
    public String toString() {
        Map<Identifier, Optional<?>> components = new LinkedHashMap<>();
        patch.forEach((type, value) -> components.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type), value));
        return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem()) + (patch.isEmpty() ? "" : " " + components);
    }

    // Saved form shared with ItemStackTemplate.

    static <T> DataResult<T> encodeStack(DynamicOps<T> ops, Item item, int count,
            Map<DataComponentType<?>, Optional<?>> patch) {
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        if (id == null) return DataResult.error(() -> "Unregistered item " + item);
        Map<String, T> map = new LinkedHashMap<>();
        map.put("id", ops.createString(id.toString()));
        if (count != 1) map.put("count", ops.createNumeric(count));
        if (!patch.isEmpty()) {
            DataResult<T> components = encodePatch(ops, patch);
            if (components.isError()) return components;
            map.put("components", components.getOrThrow());
        }
        return DataResult.success(ops.createMap(map));
    }

    static <T> DataResult<ItemStack> decodeStack(DynamicOps<T> ops, T input) {
        return ops.getMap(input).flatMap(map -> {
            if (!map.containsKey("id")) return DataResult.error(() -> "No item id in " + map.keySet());
            return Identifier.CODEC.parse(ops, map.get("id")).flatMap(id -> {
                Item item = BuiltInRegistries.ITEM.getValue(id);
                if (item == null) return DataResult.error(() -> "Unknown item " + id);
                // The count is read with no range check here, unlike Minecraft's stack codec,
                // which accepts only counts from 1 to 99.
                DataResult<Integer> count = map.containsKey("count")
                        ? Codec.INT.parse(ops, map.get("count")) : DataResult.success(1);
                DataResult<Map<DataComponentType<?>, Optional<?>>> patch = map.containsKey("components")
                        ? decodePatch(ops, map.get("components")) : DataResult.success(Map.of());
                return count.flatMap(n -> patch.map(components -> new ItemStack(item, n, components)));
            });
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static <T> DataResult<T> encodePatch(DynamicOps<T> ops, Map<DataComponentType<?>, Optional<?>> patch) {
        Map<String, T> map = new LinkedHashMap<>();
        for (Map.Entry<DataComponentType<?>, Optional<?>> entry : patch.entrySet()) {
            Identifier id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(entry.getKey());
            Codec codec = entry.getKey().codec();
            if (id == null || codec == null) continue;
            if (entry.getValue().isEmpty()) {
                map.put("!" + id, ops.createMap(Map.of()));
                continue;
            }
            DataResult<T> value = codec.encodeStart(ops, entry.getValue().get());
            if (value.isError()) return value;
            map.put(id.toString(), value.getOrThrow());
        }
        return DataResult.success(ops.createMap(map));
    }

    static <T> DataResult<Map<DataComponentType<?>, Optional<?>>> decodePatch(DynamicOps<T> ops, T input) {
        return ops.getMap(input).flatMap(map -> {
            Map<DataComponentType<?>, Optional<?>> patch = new LinkedHashMap<>();
            for (Map.Entry<String, T> entry : map.entrySet()) {
                boolean removed = entry.getKey().startsWith("!");
                Identifier id = Identifier.parse(removed ? entry.getKey().substring(1) : entry.getKey());
                DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id);
                if (type == null || type.codec() == null) return DataResult.error(() -> "Unknown component " + id);
                if (removed) {
                    patch.put(type, Optional.empty());
                    continue;
                }
                DataResult<?> value = type.codec().parse(ops, entry.getValue());
                if (value.isError()) return DataResult.error(() -> value.errorMessage().orElseThrow());
                patch.put(type, Optional.of(value.getOrThrow()));
            }
            return DataResult.success(patch);
        });
    }
}
