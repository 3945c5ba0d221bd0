package com.quavizo.animalarmordisplays.platform;

import java.util.function.Supplier;

/**
 * A reference handed out by FabricDeferredRegister. It holds no value until the register runs.
 */
public final class FabricRegistryObject<T> implements Supplier<T> {
    private final String id;
    private T value;

    FabricRegistryObject(String id) {
        this.id = id;
    }

    void set(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new IllegalStateException("Registry object not registered yet: " + id);
        }
        return value;
    }
}
