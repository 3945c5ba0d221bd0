// Plain stand-in of Minecraft's Item (the host is not rebuilt here): only what the mod calls.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    static {
        // Like the game's bootstrap: the vanilla items are registered as soon as items are used.
        Items.bootstrap();
    }

    private final int maxStackSize;
    private final Map<DataComponentType<?>, Object> defaultComponents;

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.defaultComponents = Map.copyOf(properties.components);
    }

    @Override
    public Item asItem() {
        return this;
    }

    /** A player used this item on a block; the default does nothing. */
    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    int maxStackSize() {
        return maxStackSize;
    }

    /** The components every stack of this item has unless the stack changes them. */
    Map<DataComponentType<?>, Object> defaultComponents() {
        return defaultComponents;
    }

    public static class Properties {
        private int maxStackSize = 64;
        private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        /** The game derives the item's name from it; here the registry gives the id, so it is not kept. */
        public Properties setId(ResourceKey<Item> id) {
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }
}
