/*
 * Renders the cat armor display entity with GeckoLib plus an armor layer. Each frame
 * createRenderState makes a new state, then extractRenderState fills the base entity fields before
 * the armor stack and wood variant.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoEntityRenderer;
import com.quavizo.animalarmordisplays.entity.CatArmorDisplayEntity;
import com.quavizo.animalarmordisplays.model.CatArmorDisplayModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public final class CatArmorDisplayRenderer extends GeoEntityRenderer<CatArmorDisplayEntity, CatArmorDisplayRenderState> {
    public CatArmorDisplayRenderer(EntityRendererProvider.Context context) {
        super(context, new CatArmorDisplayModel());
        // The layer is handed this renderer and the provider context at construction.
        this.withRenderLayer(new CatArmorDisplayArmorLayer(this, context));
    }

    @Override
    public CatArmorDisplayRenderState createRenderState(CatArmorDisplayEntity entity, Void data) {
        return new CatArmorDisplayRenderState();
    }

    @Override
    public void extractRenderState(CatArmorDisplayEntity entity, CatArmorDisplayRenderState renderState, float partialTick) {
        super.extractRenderState(entity, renderState, partialTick);
        // Copied so later changes to the entity's stack cannot alter what this frame draws.
        renderState.catArmor = entity.getCatArmor().copy();
        renderState.woodVariant = entity.getWoodVariant();
    }
}
