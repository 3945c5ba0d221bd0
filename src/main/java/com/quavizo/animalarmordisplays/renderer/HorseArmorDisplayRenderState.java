/*
 * Holds the per-frame data used by the horse armor display renderer and its armor layer: the armor
 * and saddle stacks, the wood variant, and the GeckoLib data-ticket map that GeoRenderState
 * requires. The stacks default to ItemStack.EMPTY and the variant to OAK until extraction sets
 * them.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.WoodVariant;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.item.ItemStack;

// Render state for horse armor display entities.
public final class HorseArmorDisplayRenderState extends EntityRenderState implements GeoRenderState {
	/**
	 * Keyed by identity, so a lookup matches the same DataTicket instance, not an equal one.
	 * Putting a ticket again replaces its old value.
	 */
	private final Map<DataTicket<?>, Object> geckolibData = new IdentityHashMap<>();
	public ItemStack horseArmor = ItemStack.EMPTY;
	public ItemStack horseSaddle = ItemStack.EMPTY;
	public WoodVariant woodVariant = WoodVariant.OAK;

	public <D> void addGeckolibData(DataTicket<D> dataTicket, D data) {
		geckolibData.put(dataTicket, data);
	}

	public boolean hasGeckolibData(DataTicket<?> dataTicket) {
		return geckolibData.containsKey(dataTicket);
	}

	public Map<DataTicket<?>, Object> getDataMap() {
		// Returns the live map, so changes made through it affect this state.
		return geckolibData;
	}
}
