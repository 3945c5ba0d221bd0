// Plain stand-in of Minecraft's ItemContainerContents component (the host is not rebuilt here): the stacks inside an item.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;

/** One entry per slot, empty for an empty slot; trailing empty slots are not kept. */
public final class ItemContainerContents {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());

    /** A list of {"slot": n, "item": {...}} for the filled slots. */
    public static final Codec<ItemContainerContents> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemContainerContents contents) {
            List<T> entries = new ArrayList<>();
            for (int slot = 0; slot < contents.items.size(); slot++) {
                if (contents.items.get(slot).isEmpty()) continue;
                DataResult<T> item = ItemStackTemplate.CODEC.encodeStart(ops, contents.items.get(slot).get());
                if (item.isError()) return item;
                Map<String, T> entry = new LinkedHashMap<>();
                entry.put("slot", ops.createNumeric(slot));
                entry.put("item", item.getOrThrow());
                entries.add(ops.createMap(entry));
            }
            return DataResult.success(ops.createList(entries));
        }

        @Override
        public <T> DataResult<ItemContainerContents> parse(DynamicOps<T> ops, T input) {
            return ops.getList(input).flatMap(entries -> {
                List<ItemStack> stacks = new ArrayList<>();
                for (T entry : entries) {
                    DataResult<Map<String, T>> map = ops.getMap(entry);
                    if (map.isError()) return DataResult.error(() -> map.errorMessage().orElseThrow());
                    // The slot is read with no range check here, unlike Minecraft, which accepts
                    // only slots 0 to 255.
                    DataResult<Integer> slot = Codec.INT.parse(ops, map.getOrThrow().get("slot"));
                    DataResult<ItemStackTemplate> item = ItemStackTemplate.CODEC.parse(ops, map.getOrThrow().get("item"));
                    if (slot.isError() || item.isError()) return DataResult.error(() -> "Bad container entry " + entry);
                    while (stacks.size() <= slot.getOrThrow()) stacks.add(ItemStack.EMPTY);
                    stacks.set(slot.getOrThrow(), item.getOrThrow().create());
                }
                return DataResult.success(fromItems(stacks));
            });
        }
    };

    private final List<Optional<ItemStackTemplate>> items;

    private ItemContainerContents(List<Optional<ItemStackTemplate>> items) {
        this.items = items;
    }

    public static ItemContainerContents fromItems(List<ItemStack> stacks) {
        int size = stacks.size();
        while (size > 0 && stacks.get(size - 1).isEmpty()) size--;
        List<Optional<ItemStackTemplate>> items = new ArrayList<>(size);
        for (int slot = 0; slot < size; slot++) {
            ItemStack stack = stacks.get(slot);
            items.add(stack.isEmpty() ? Optional.empty() : Optional.of(ItemStackTemplate.fromNonEmptyStack(stack)));
        }
        return items.isEmpty() ? EMPTY : new ItemContainerContents(List.copyOf(items));
    }

    /** Writes a new stack for every slot of target; slots beyond the contents become empty. */
    public void copyInto(List<ItemStack> target) {
        for (int slot = 0; slot < target.size(); slot++) {
            target.set(slot, slot < items.size() && items.get(slot).isPresent() ? items.get(slot).get().create() : ItemStack.EMPTY);
        }
    }

    public Iterable<ItemStackTemplate> nonEmptyItems() {
        return items.stream().flatMap(Optional::stream).toList();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemContainerContents contents && contents.items.equals(items);
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }
}
