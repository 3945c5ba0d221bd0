// Plain stand-in of Fabric Loader's ClientModInitializer (the loader is not rebuilt here): the client entrypoint.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
