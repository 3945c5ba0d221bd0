// Plain stand-in of Minecraft's ItemStackTemplate (the host is not rebuilt here): an immutable description of a stack.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/** Written like a stack: {"id": "ns:item", "count": n (default 1), "components": {...}}. */
public final class ItemStackTemplate {
    public static final Codec<ItemStackTemplate> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemStackTemplate template) {
            return ItemStack.encodeStack(ops, template.item, template.count, template.components);
        }

        @Override
        public <T> DataResult<ItemStackTemplate> parse(DynamicOps<T> ops, T input) {
            return ItemStack.decodeStack(ops, input).flatMap(stack -> stack.isEmpty()
                    ? DataResult.error(() -> "Empty item stack template")
                    : DataResult.success(fromNonEmptyStack(stack)));
        }
    };

    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStackTemplate> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public ItemStackTemplate decode(RegistryFriendlyByteBuf buffer) {
            return fromNonEmptyStack(ItemStack.STREAM_CODEC.decode(buffer));
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, ItemStackTemplate template) {
            ItemStack.STREAM_CODEC.encode(buffer, template.create());
        }
    };

    private final Item item;
    private final int count;
    private final Map<DataComponentType<?>, Optional<?>> components;

    private ItemStackTemplate(Item item, int count, Map<DataComponentType<?>, Optional<?>> components) {
        this.item = item;
        this.count = count;
        this.components = Map.copyOf(components);
    }

    public static ItemStackTemplate fromNonEmptyStack(ItemStack stack) {
        if (stack.isEmpty()) throw new IllegalArgumentException("Empty item stack template");
        return new ItemStackTemplate(stack.getItem(), stack.getCount(), stack.patch());
    }

    /** A new stack every call. */
    public ItemStack create() {
        return new ItemStack(item, count, components);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStackTemplate template && template.item == item && template.count == count
                && template.components.equals(components);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * item.hashCode() + count) + components.hashCode();
    }
}
