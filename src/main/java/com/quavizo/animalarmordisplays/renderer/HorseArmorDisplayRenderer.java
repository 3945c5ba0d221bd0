/*
 * Renders the horse armor display entity with HorseArmorDisplayModel and attaches
 * HorseArmorDisplayArmorLayer for the vanilla armor and saddle. Each frame it fills a
 * HorseArmorDisplayRenderState: base data first, then copies of the entity's armor and saddle
 * stacks, then its wood variant.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoEntityRenderer;
import com.quavizo.animalarmordisplays.entity.HorseArmorDisplayEntity;
import com.quavizo.animalarmordisplays.model.HorseArmorDisplayModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

// Horse armor display entity renderer.
public final class HorseArmorDisplayRenderer extends GeoEntityRenderer<HorseArmorDisplayEntity, HorseArmorDisplayRenderState> {
	public HorseArmorDisplayRenderer(EntityRendererProvider.Context context) {
		super(context, new HorseArmorDisplayModel());
		this.withRenderLayer(new HorseArmorDisplayArmorLayer(this, context));
	}

	@Override
	public HorseArmorDisplayRenderState createRenderState(HorseArmorDisplayEntity entity, Void relatedObject) {
		// Supplies the custom state type so the armor, saddle and wood fields exist for extraction
		// and for the layer.
		return new HorseArmorDisplayRenderState();
	}

	@Override
	public void extractRenderState(HorseArmorDisplayEntity entity, HorseArmorDisplayRenderState renderState, float partialTick) {
		super.extractRenderState(entity, renderState, partialTick);
		// ItemStack.copy detaches the render state from the entity's live stacks.
		renderState.horseArmor = entity.getHorseArmor().copy();
		renderState.horseSaddle = entity.getHorseSaddle().copy();
		renderState.woodVariant = entity.getWoodVariant();
	}
}
