/*
 * Renders the chicken armor display entity through a GeckoLib model with an added armor layer.
 * Each extraction copies the entity's armor stack and wood variant into a render state made by
 * this renderer.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoEntityRenderer;
import com.quavizo.animalarmordisplays.entity.ChickenArmorDisplayEntity;
import com.quavizo.animalarmordisplays.model.ChickenArmorDisplayModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public final class ChickenArmorDisplayRenderer extends GeoEntityRenderer<ChickenArmorDisplayEntity, ChickenArmorDisplayRenderState> {

    public ChickenArmorDisplayRenderer(EntityRendererProvider.Context context) {
        super(context, new ChickenArmorDisplayModel());
        // The layer is registered once per renderer, so every chicken display drawn by this
        // renderer shares this layer instance.
        withRenderLayer(new ChickenArmorDisplayArmorLayer(this, context));
    }

    @Override
    public ChickenArmorDisplayRenderState createRenderState(ChickenArmorDisplayEntity entity,
                                                            Void relatedObject) {
        return new ChickenArmorDisplayRenderState();
    }

    @Override
    public void extractRenderState(ChickenArmorDisplayEntity entity,
                                   ChickenArmorDisplayRenderState renderState,
                                   float partialTick) {
        super.extractRenderState(entity, renderState, partialTick);
        // copy() gives the state its own stack, so later changes to the entity's armor do not
        // reach what is being drawn.
        renderState.chickenArmor = entity.getChickenArmor().copy();
        renderState.woodVariant = entity.getWoodVariant();

    }
}
