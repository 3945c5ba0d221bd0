/*
 * Carries one wolf armor display entity's data from extraction to drawing: vanilla entity state,
 * GeckoLib data tickets, the armor stack shown and the wood variant.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.WoodVariant;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.item.ItemStack;

public final class WolfArmorDisplayRenderState extends EntityRenderState implements GeoRenderState {
    /**
     * Keys are compared by identity, so GeckoLib data is looked up by the ticket object itself.
     */
    private final Map<DataTicket<?>, Object> geckolibData = new IdentityHashMap<>();

    /**
     * These defaults, the empty stack and OAK, hold until the renderer fills the state from an
     * entity.
     */
    public ItemStack wolfArmor = ItemStack.EMPTY;
    public WoodVariant woodVariant = WoodVariant.OAK;

    @Override
    public <D> void addGeckolibData(DataTicket<D> dataTicket, D data) {
        geckolibData.put(dataTicket, data);
    }

    @Override
    public boolean hasGeckolibData(DataTicket<?> dataTicket) {
        return geckolibData.containsKey(dataTicket);
    }

    @Override
    public Map<DataTicket<?>, Object> getDataMap() {
        return geckolibData;
    }
}
