// Plain stand-in of Minecraft's CustomData component (the host is not rebuilt here): free-form tag data on a stack.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** Holds its own copy of the tag; readers get copies, so the component never changes in place. */
public final class CustomData {
    public static final CustomData EMPTY = new CustomData(new CompoundTag());
    public static final Codec<CustomData> CODEC = CompoundTag.CODEC.xmap(CustomData::of, CustomData::copyTag);

    private final CompoundTag tag;

    private CustomData(CompoundTag tag) {
        this.tag = tag;
    }

    public static CustomData of(CompoundTag tag) {
        return new CustomData(tag.copy());
    }

    public CompoundTag copyTag() {
        return tag.copy();
    }

    public boolean isEmpty() {
        return tag.equals(EMPTY.tag);
    }

    /** Edits a copy of the stack's data and stores it back; empty data removes the component. */
    public static void update(DataComponentType<CustomData> type, ItemStack stack, Consumer<CompoundTag> updater) {
        CompoundTag edited = stack.getOrDefault(type, EMPTY).copyTag();
        updater.accept(edited);
        CustomData data = of(edited);
        if (data.isEmpty()) {
            stack.remove(type);
        } else {
            stack.set(type, data);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CustomData data && data.tag.equals(tag);
    }

    @Override
    public int hashCode() {
        return tag.hashCode();
    }

    @Override
    public String toString() {
        return tag.toString();
    }
}
