/*
 * Queues named suppliers for one of eight built-in registries and registers them all later in one
 * pass. create maps the registry key to its built-in registry. register(name, supplier) queues an
 * entry and returns a reference whose id is "modId:name". The no-argument register() then runs
 * each supplier in queue order, registers the value under that id and passes the result to the
 * matching reference. Once register() has run, queuing more entries throws, and calling register()
 * again does nothing.
 */
package com.quavizo.animalarmordisplays.platform;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class FabricDeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final Registry<T> registry;
    private final String modId;
    /**
     * Kept in the order entries were queued, and register() processes them in that same order.
     */
    private final List<Entry<T, ?>> entries = new ArrayList<>();
    /**
     * Set when register() starts. It blocks further queuing and turns later register() calls into
     * no-ops.
     */
    private boolean registered;

    private FabricDeferredRegister(ResourceKey<? extends Registry<T>> registryKey, Registry<T> registry, String modId) {
        this.registryKey = registryKey;
        this.registry = registry;
        this.modId = modId;
    }

    @SuppressWarnings("unchecked")
    public static <T> FabricDeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String modId) {
        Registry<?> builtInRegistry;
        // Only these eight keys are accepted. Any other registry key throws.
        if (registryKey.equals(Registries.BLOCK)) {
            builtInRegistry = BuiltInRegistries.BLOCK;
        } else if (registryKey.equals(Registries.ITEM)) {
            builtInRegistry = BuiltInRegistries.ITEM;
        } else if (registryKey.equals(Registries.ENTITY_TYPE)) {
            builtInRegistry = BuiltInRegistries.ENTITY_TYPE;
        } else if (registryKey.equals(Registries.BLOCK_ENTITY_TYPE)) {
            builtInRegistry = BuiltInRegistries.BLOCK_ENTITY_TYPE;
        } else if (registryKey.equals(Registries.CREATIVE_MODE_TAB)) {
            builtInRegistry = BuiltInRegistries.CREATIVE_MODE_TAB;
        } else if (registryKey.equals(Registries.MENU)) {
            builtInRegistry = BuiltInRegistries.MENU;
        } else if (registryKey.equals(Registries.RECIPE_TYPE)) {
            builtInRegistry = BuiltInRegistries.RECIPE_TYPE;
        } else if (registryKey.equals(Registries.RECIPE_SERIALIZER)) {
            builtInRegistry = BuiltInRegistries.RECIPE_SERIALIZER;
        } else {
            throw new IllegalArgumentException("Unsupported registry: " + registryKey);
        }

        // The unchecked cast holds because each branch picks the built-in registry that matches
        // the key it was just compared against.
        return new FabricDeferredRegister<>(registryKey, (Registry<T>) builtInRegistry, modId);
    }

    public <I extends T> FabricRegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        if (registered) {
            throw new IllegalStateException("Registration already completed for " + registryKey);
        }

        // For example, modId "mymod" and name "frame" give the id "mymod:frame". This is the same
        // namespace and path that key(name) builds at registration time.
        FabricRegistryObject<I> ref = new FabricRegistryObject<>(modId + ":" + name);
        entries.add(new Entry<>(name, supplier, ref));
        return ref;
    }

    public ResourceKey<T> key(String name) {
        return ResourceKey.create(registryKey, Identifier.fromNamespaceAndPath(modId, name));
    }

    public void register() {
        if (registered) {
            return;
        }

        // The flag is set before the loop. If a supplier throws, the entries after it stay
        // unregistered, and a later register() call will not retry them.
        registered = true;
        for (Entry<T, ?> entry : entries) {
            registerEntry(entry);
        }
    }

    private <I extends T> void registerEntry(Entry<T, I> entry) {
        ResourceKey<T> key = key(entry.name);
        // The supplier runs only here, so each value is created when register() runs, not when it
        // is queued.
        I value = entry.supplier.get();
        I registeredValue = Registry.register(registry, key, value);
        // The registered value is handed to the reference returned earlier by register(name,
        // supplier).
        entry.ref.set(registeredValue);
    }

    /**
     * Ties the supplier's type to the reference's type, so registerEntry can store the value
     * without a cast.
     */
    private record Entry<T, I extends T>(String name, Supplier<? extends I> supplier, FabricRegistryObject<I> ref) {
    }
}
