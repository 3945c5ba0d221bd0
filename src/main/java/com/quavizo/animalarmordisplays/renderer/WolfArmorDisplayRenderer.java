/*
 * Renders wolf armor display entities with GeckoLib, adding an armor layer. For each frame, it
 * fills a WolfArmorDisplayRenderState with the entity's armor and wood variant, and the model and
 * layer draw from that state.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoEntityRenderer;
import com.quavizo.animalarmordisplays.entity.WolfArmorDisplayEntity;
import com.quavizo.animalarmordisplays.model.WolfArmorDisplayModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public final class WolfArmorDisplayRenderer
        extends GeoEntityRenderer<WolfArmorDisplayEntity, WolfArmorDisplayRenderState> {

    public WolfArmorDisplayRenderer(EntityRendererProvider.Context context) {
        super(context, new WolfArmorDisplayModel());
        // The armor layer is added once, at construction, and runs on every display entity this
        // renderer draws.
        withRenderLayer(new WolfArmorDisplayArmorLayer(this, context));
    }

    @Override
    @SuppressWarnings("null")
    public WolfArmorDisplayRenderState createRenderState(WolfArmorDisplayEntity entity, Void relatedObject) {
        return new WolfArmorDisplayRenderState();
    }

    @Override
    public void extractRenderState(WolfArmorDisplayEntity entity, WolfArmorDisplayRenderState renderState,
            float partialTick) {
        super.extractRenderState(entity, renderState, partialTick);
        // A copy is stored, so later changes to the entity's stack do not alter the state already
        // extracted for this frame.
        renderState.wolfArmor = entity.getWolfArmor().copy();
        renderState.woodVariant = entity.getWoodVariant();
    }
}
