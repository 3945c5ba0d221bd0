// Plain stand-in of Fabric Loader's FabricLoader (the loader is not rebuilt here): a set of loaded mod ids.
package net.fabricmc.loader.api;

import java.util.HashSet;
import java.util.Set;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final Set<String> loadedMods = new HashSet<>();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** The host example names each mod it loads (its fabric.mod.json id). */
    public void addMod(String modId) {
        loadedMods.add(modId);
    }

    public boolean isModLoaded(String modId) {
        return loadedMods.contains(modId);
    }
}
