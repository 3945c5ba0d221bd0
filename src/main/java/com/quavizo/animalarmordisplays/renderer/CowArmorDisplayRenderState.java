/*
 * Carries the data for one draw of a cow armor display: the armor stack, the wood variant, and a
 * GeckoLib data map exposed through the GeoRenderState methods.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.WoodVariant;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.item.ItemStack;

public final class CowArmorDisplayRenderState
        extends EntityRenderState
        implements GeoRenderState {

    /**
     * IdentityHashMap compares tickets by reference, so two distinct ticket objects never share an
     * entry.
     */
    private final Map<DataTicket<?>, Object> geckolibData = new IdentityHashMap<>();

    /**
     * These defaults hold until extractRenderState overwrites them.
     */
    public ItemStack cowArmor = ItemStack.EMPTY;
    public WoodVariant woodVariant = WoodVariant.OAK;

    public <D> void addGeckolibData(DataTicket<D> dataTicket, D data) {
        this.geckolibData.put(dataTicket, data);
    }

    public boolean hasGeckolibData(DataTicket<?> dataTicket) {
        return this.geckolibData.containsKey(dataTicket);
    }

    public Map<DataTicket<?>, Object> getDataMap() {
        return this.geckolibData;
    }
}
