/*
 * Renders camel armor display entities with GeckoLib and an extra armor layer. For each frame it
 * builds a fresh render state. It then copies the entity's equipment and wood variant into that
 * state, where the model and the layer read them instead of the entity.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoEntityRenderer;
import com.quavizo.animalarmordisplays.entity.CamelArmorDisplayEntity;
import com.quavizo.animalarmordisplays.model.CamelArmorDisplayModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public final class CamelArmorDisplayRenderer
        extends GeoEntityRenderer<CamelArmorDisplayEntity, CamelArmorDisplayRenderState> {

    public CamelArmorDisplayRenderer(EntityRendererProvider.Context context) {
        super(context, new CamelArmorDisplayModel());
        // The layer is registered in the constructor so that it applies to every render of this
        // renderer.
        withRenderLayer(new CamelArmorDisplayArmorLayer(this, context));
    }

    @Override
    public CamelArmorDisplayRenderState createRenderState(
            CamelArmorDisplayEntity entity,
            Void relatedObject
    ) {
        return new CamelArmorDisplayRenderState();
    }

    @Override
    public void extractRenderState(
            CamelArmorDisplayEntity entity,
            CamelArmorDisplayRenderState renderState,
            float partialTick
    ) {
        // The superclass fills the shared entity and GeckoLib fields before the display-specific
        // fields are set.
        super.extractRenderState(entity, renderState, partialTick);

        // Copies keep the render state from sharing mutable stacks with the entity while the frame
        // is drawn.
        renderState.camelArmor = entity.getCamelArmor().copy();
        renderState.camelArmorSaddle = entity.getCamelArmorSaddle().copy();
        renderState.camelVanillaSaddle = entity.getCamelVanillaSaddle().copy();
        renderState.woodVariant = entity.getWoodVariant();
    }
}
