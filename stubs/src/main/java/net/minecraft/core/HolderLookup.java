// Plain stand-in of Minecraft's HolderLookup (the host is not rebuilt here): registries are global here.
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;

import net.minecraft.resources.RegistryOps;

public interface HolderLookup {
    /** Access to the registries while saving or loading; any instance serves. */
    interface Provider {
        default <V> RegistryOps<V> createSerializationContext(DynamicOps<V> ops) {
            return RegistryOps.create(ops, this);
        }
    }
}
