/*
 * Renders the pig armor display entity with a GeckoLib model and adds one armor render layer. On
 * each frame, createRenderState hands out a fresh state. extractRenderState then fills it: first
 * the base entity fields, then the entity's armor, saddle and wood variant.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoEntityRenderer;
import com.quavizo.animalarmordisplays.entity.PigArmorDisplayEntity;
import com.quavizo.animalarmordisplays.model.PigArmorDisplayModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public final class PigArmorDisplayRenderer extends GeoEntityRenderer<PigArmorDisplayEntity, PigArmorDisplayRenderState> {
    public PigArmorDisplayRenderer(EntityRendererProvider.Context context) {
        super(context, new PigArmorDisplayModel());
        this.withRenderLayer(new PigArmorDisplayArmorLayer(this, context));
    }

    @Override
    public PigArmorDisplayRenderState createRenderState(PigArmorDisplayEntity entity, Void relatedObject) {
        return new PigArmorDisplayRenderState();
    }

    @Override
    public void extractRenderState(
            PigArmorDisplayEntity entity,
            PigArmorDisplayRenderState renderState,
            float partialTick
    ) {
        // The super call runs first so that the base state fields are in place before the
        // display-specific fields are set.
        super.extractRenderState(entity, renderState, partialTick);
        // Both stacks are copied so that the state owns its stacks and does not share the entity's
        // live ones, which could change while the frame is being drawn.
        renderState.pigArmor = entity.getPigArmor().copy();
        renderState.pigArmorSaddle = entity.getPigArmorSaddle().copy();
        renderState.woodVariant = entity.getWoodVariant();
    }
}
