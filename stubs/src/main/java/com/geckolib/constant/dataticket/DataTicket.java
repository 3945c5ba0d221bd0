// Plain stand-in of GeckoLib's DataTicket (GeckoLib is not rebuilt here): only what the mod calls.
package com.geckolib.constant.dataticket;

/**
 * A typed key for per-frame data on a GeoRenderState. Keys compare by identity: each create call makes a new key.
 */
public final class DataTicket<D> {
    private final String id;
    private final Class<? extends D> objectType;

    private DataTicket(String id, Class<? extends D> objectType) {
        this.id = id;
        this.objectType = objectType;
    }

    public static <D> DataTicket<D> create(String id, Class<? extends D> objectType) {
        return new DataTicket<>(id, objectType);
    }

    @Override
    public String toString() {
        return "DataTicket[" + this.id + "]";
    }
}
