// Plain stand-in of Fabric Loader's ModInitializer (the loader is not rebuilt here): the common entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
