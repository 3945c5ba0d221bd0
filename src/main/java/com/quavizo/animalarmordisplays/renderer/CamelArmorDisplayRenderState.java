/*
 * Holds the per-frame data that the camel armor display renderer extracts from its entity, along
 * with the GeckoLib data that the renderer pipeline attaches.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.WoodVariant;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.item.ItemStack;

public final class CamelArmorDisplayRenderState extends EntityRenderState implements GeoRenderState {
    /**
     * An identity map matches tickets by reference, so a lookup must pass the same DataTicket
     * instance that was stored.
     */
    private final Map<DataTicket<?>, Object> geckolibData = new IdentityHashMap<>();

    /**
     * These fields default to empty stacks and oak, so a state read before its first extraction
     * still holds valid values.
     */
    public ItemStack camelArmor = ItemStack.EMPTY;
    public ItemStack camelArmorSaddle = ItemStack.EMPTY;
    public ItemStack camelVanillaSaddle = ItemStack.EMPTY;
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
