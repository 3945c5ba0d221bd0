/*
 * Holds a per-frame snapshot for drawing a sheep armor display entity. It carries the sheep armor
 * stack and the wood variant, plus a ticket-keyed map where GeckoLib keeps its own render data for
 * the frame.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.WoodVariant;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.item.ItemStack;

public final class SheepArmorDisplayRenderState extends EntityRenderState implements GeoRenderState {
    /**
     * An identity map, so each DataTicket instance is its own key even when two tickets compare
     * equal.
     */
    private final Map<DataTicket<?>, Object> geckolibData = new IdentityHashMap<>();
    /**
     * Starts as the empty stack, not null, so the stack is safe to read before a real stack is
     * set.
     */
    public ItemStack sheepArmor = ItemStack.EMPTY;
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
