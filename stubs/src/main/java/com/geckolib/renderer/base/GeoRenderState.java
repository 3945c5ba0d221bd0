// Plain stand-in of GeckoLib's GeoRenderState (GeckoLib is not rebuilt here): only what the mod calls.
package com.geckolib.renderer.base;

import com.geckolib.constant.dataticket.DataTicket;
import java.util.Map;
import org.jspecify.annotations.Nullable;

/**
 * A render state that also carries GeckoLib's per-frame data, keyed by DataTicket.
 */
public interface GeoRenderState {
    <D> void addGeckolibData(DataTicket<D> dataTicket, @Nullable D data);

    boolean hasGeckolibData(DataTicket<?> dataTicket);

    Map<DataTicket<?>, Object> getDataMap();

    /**
     * The value stored under the ticket, or null.
     */
    @SuppressWarnings("unchecked")
    default <D> @Nullable D getGeckolibData(DataTicket<D> dataTicket) {
        return (D) getDataMap().get(dataTicket);
    }
}
