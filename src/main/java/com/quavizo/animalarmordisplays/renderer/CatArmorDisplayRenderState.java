/*
 * Carries per-frame data for drawing a cat armor display entity: the vanilla entity fields, the
 * armor stack and wood variant the renderer copies in, and GeckoLib's ticketed extra data kept in
 * a map.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.WoodVariant;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.item.ItemStack;

public final class CatArmorDisplayRenderState extends EntityRenderState implements GeoRenderState {
    /**
     * Keyed by identity, so a ticket matches only the same instance; a second put for one ticket
     * replaces the first value.
     */
    private final Map<DataTicket<?>, Object> geckolibData = new IdentityHashMap<>();
    /**
     * A fresh state holds an empty stack and oak until extraction assigns these.
     */
    public ItemStack catArmor = ItemStack.EMPTY;
    public WoodVariant woodVariant = WoodVariant.OAK;

    @Override
    public <D> void addGeckolibData(DataTicket<D> dataTicket, D data) {
        this.geckolibData.put(dataTicket, data);
    }

    @Override
    public boolean hasGeckolibData(DataTicket<?> dataTicket) {
        return this.geckolibData.containsKey(dataTicket);
    }

    @Override
    public Map<DataTicket<?>, Object> getDataMap() {
        return this.geckolibData;
    }
}
