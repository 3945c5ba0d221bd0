// Plain stand-in part of GeckoLib's renderers (GeckoLib is not rebuilt here): the render state of item and object passes.
package com.geckolib.renderer.base;

import com.geckolib.constant.dataticket.DataTicket;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * A render state holding only GeckoLib data, for renderers that have no vanilla render state of their own.
 */
public class BasicGeoRenderState implements GeoRenderState {
    private final Map<DataTicket<?>, Object> data = new IdentityHashMap<>();

    @Override
    public <D> void addGeckolibData(DataTicket<D> dataTicket, D value) {
        this.data.put(dataTicket, value);
    }

    @Override
    public boolean hasGeckolibData(DataTicket<?> dataTicket) {
        return this.data.containsKey(dataTicket);
    }

    @Override
    public Map<DataTicket<?>, Object> getDataMap() {
        return this.data;
    }
}
