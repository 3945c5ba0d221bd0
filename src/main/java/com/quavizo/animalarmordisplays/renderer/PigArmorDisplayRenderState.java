/*
 * Holds a per-frame snapshot for drawing a pig armor display entity. It carries the armor stack,
 * the saddle stack and the wood variant, which the entity renderer fills in, plus a ticket-keyed
 * map where GeckoLib keeps its own render data.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.WoodVariant;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.item.ItemStack;

public final class PigArmorDisplayRenderState extends EntityRenderState implements GeoRenderState {
    /**
     * Keys are compared by identity, so each DataTicket instance gets its own slot even if two
     * tickets would compare equal.
     */
    private final Map<DataTicket<?>, Object> geckolibData = new IdentityHashMap<>();
    /**
     * Starts as the empty stack, not null, so the stack is safe to read before the renderer copies
     * in the entity's stack.
     */
    public ItemStack pigArmor = ItemStack.EMPTY;
    public ItemStack pigArmorSaddle = ItemStack.EMPTY;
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
