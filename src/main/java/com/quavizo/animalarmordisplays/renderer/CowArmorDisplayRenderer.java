/*
 * Renders the cow armor display entity through a GeckoLib model with an added armor layer. Each
 * extraction copies the entity's armor stack and wood variant into a render state made by this
 * renderer.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoEntityRenderer;
import com.quavizo.animalarmordisplays.entity.CowArmorDisplayEntity;
import com.quavizo.animalarmordisplays.model.CowArmorDisplayModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public final class CowArmorDisplayRenderer extends GeoEntityRenderer<CowArmorDisplayEntity, CowArmorDisplayRenderState> {

    public CowArmorDisplayRenderer(EntityRendererProvider.Context context) {
        super(context, new CowArmorDisplayModel());
        // The layer is registered once per renderer and is shared by every cow display this
        // renderer draws.
        withRenderLayer(new CowArmorDisplayArmorLayer(this, context));
    }

    @Override
    public CowArmorDisplayRenderState createRenderState(CowArmorDisplayEntity entity,
                                                        Void relatedObject) {
        return new CowArmorDisplayRenderState();
    }

    @Override
    public void extractRenderState(CowArmorDisplayEntity entity,
                                   CowArmorDisplayRenderState renderState,
                                   float partialTick) {
        super.extractRenderState(entity, renderState, partialTick);
        // copy() gives the state its own stack, so later changes to the entity's armor do not
        // reach the frame being drawn.
        renderState.cowArmor = entity.getCowArmor().copy();
        renderState.woodVariant = entity.getWoodVariant();

    }
}
