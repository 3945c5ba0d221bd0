// Plain stand-in of Minecraft's RegistryAccess (the host is not rebuilt here): the registries, which are global here.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    /** Serves everywhere, since every registry is a built-in one. */
    RegistryAccess EMPTY = new RegistryAccess() {
    };
}
