// Plain stand-in of Minecraft's Ingredient (the host is not rebuilt here): a set of items a recipe slot accepts.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Either a list of items or an item tag (read when tested, so tags loaded later count).
 * JSON: "ns:item", "#ns:tag", {"item": "ns:item"}, {"tag": "ns:tag"}, or a list of items.
 */
public final class Ingredient implements Predicate<ItemStack> {
    public static final Codec<Ingredient> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Ingredient ingredient) {
            if (ingredient.tag != null) {
                return DataResult.success(ops.createString("#" + ingredient.tag.location()));
            }
            List<T> ids = new ArrayList<>();
            for (Item item : ingredient.items) {
                ids.add(ops.createString(BuiltInRegistries.ITEM.getKey(item).toString()));
            }
            return DataResult.success(ids.size() == 1 ? ids.getFirst() : ops.createList(ids));
        }

        @Override
        public <T> DataResult<Ingredient> parse(DynamicOps<T> ops, T input) {
            DataResult<List<T>> list = ops.getList(input);
            if (list.isError()) return parseOne(ops, input);
            List<Item> items = new ArrayList<>();
            for (T element : list.getOrThrow()) {
                DataResult<Ingredient> one = parseOne(ops, element);
                if (one.isError()) return one;
                if (one.getOrThrow().tag != null) return DataResult.error(() -> "A tag cannot be part of an item list");
                items.addAll(one.getOrThrow().items);
            }
            if (items.isEmpty()) return DataResult.error(() -> "An ingredient needs at least one item");
            return DataResult.success(new Ingredient(List.copyOf(items), null));
        }

        private <T> DataResult<Ingredient> parseOne(DynamicOps<T> ops, T input) {
            DataResult<String> text = ops.getStringValue(input);
            if (text.isSuccess()) {
                String value = text.getOrThrow();
                return value.startsWith("#")
                        ? Identifier.CODEC.parse(ops, ops.createString(value.substring(1))).flatMap(Ingredient::ofTag)
                        : Identifier.CODEC.parse(ops, input).flatMap(Ingredient::ofItem);
            }
            DataResult<Map<String, T>> map = ops.getMap(input);
            if (map.isError()) return DataResult.error(() -> "Not an ingredient: " + input);
            // The object forms {"item": ...} and {"tag": ...} are read only by this stub; the
            // game's ingredient codec takes just a string id, a "#" tag or a list of ids.
            if (map.getOrThrow().containsKey("item")) {
                return Identifier.CODEC.parse(ops, map.getOrThrow().get("item")).flatMap(Ingredient::ofItem);
            }
            if (map.getOrThrow().containsKey("tag")) {
                return Identifier.CODEC.parse(ops, map.getOrThrow().get("tag")).flatMap(Ingredient::ofTag);
            }
            return DataResult.error(() -> "An ingredient needs an item or a tag: " + input);
        }
    };

    /** A var-int: 0 then the tag id, or the item count plus one then the item ids. */
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = new StreamCodec<>() {
        @Override
        public Ingredient decode(RegistryFriendlyByteBuf buffer) {
            int size = buffer.readVarInt();
            if (size == 0) {
                return new Ingredient(List.of(), TagKey.create(Registries.ITEM, buffer.readIdentifier()));
            }
            List<Item> items = new ArrayList<>();
            for (int i = 0; i < size - 1; i++) {
                Identifier id = buffer.readIdentifier();
                Item item = BuiltInRegistries.ITEM.getValue(id);
                if (item == null) throw new IllegalArgumentException("Unknown item " + id);
                items.add(item);
            }
            return new Ingredient(List.copyOf(items), null);
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, Ingredient ingredient) {
            if (ingredient.tag != null) {
                buffer.writeVarInt(0);
                buffer.writeIdentifier(ingredient.tag.location());
                return;
            }
            buffer.writeVarInt(ingredient.items.size() + 1);
            for (Item item : ingredient.items) {
                // Items are written here as full identifier strings, whereas the game's stream
                // codec writes each item as its var-int registry network id after the same
                // count-plus-one header.
                buffer.writeIdentifier(BuiltInRegistries.ITEM.getKey(item));
            }
        }
    };

    private final List<Item> items;
    private final TagKey<Item> tag;

    private Ingredient(List<Item> items, TagKey<Item> tag) {
        this.items = items;
        this.tag = tag;
    }

    private static DataResult<Ingredient> ofItem(Identifier id) {
        if (!BuiltInRegistries.ITEM.containsKey(id)) return DataResult.error(() -> "Unknown item " + id);
        return DataResult.success(new Ingredient(List.of(BuiltInRegistries.ITEM.getValue(id)), null));
    }

    private static DataResult<Ingredient> ofTag(Identifier id) {
        return DataResult.success(new Ingredient(List.of(), TagKey.create(Registries.ITEM, id)));
    }

    /** The accepted items, each as its registry holder. */
    public Stream<Holder<Item>> items() {
        Stream<Item> accepted = tag == null ? items.stream()
                : StreamSupport.stream(BuiltInRegistries.ITEM.spliterator(), false)
                        .filter(item -> BuiltInRegistries.ITEM.wrapAsHolder(item).is(tag));
        return accepted.map(BuiltInRegistries.ITEM::wrapAsHolder);
    }

    @Override
    public boolean test(ItemStack stack) {
        if (stack.isEmpty()) return false;
        return tag == null ? items.contains(stack.getItem()) : stack.is(tag);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Ingredient ingredient && ingredient.items.equals(items)
                && java.util.Objects.equals(ingredient.tag, tag);
    }

    @Override
    public int hashCode() {
        return 31 * items.hashCode() + java.util.Objects.hashCode(tag);
    }

    @Override
    public String toString() {
        return "Ingredient[" + (tag != null ? "#" + tag.location() : items.stream().map(BuiltInRegistries.ITEM::getKey).toList()) + "]";
    }
}
