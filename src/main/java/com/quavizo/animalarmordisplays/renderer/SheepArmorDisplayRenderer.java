/*
 * Renders the sheep armor display entity through GeckoLib with SheepArmorDisplayModel, adding
 * SheepArmorDisplayArmorLayer at construction. For each frame a new render state is created, and
 * extractRenderState fills it with the base GeckoLib data first, then the entity's armor and wood
 * variant.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoEntityRenderer;
import com.quavizo.animalarmordisplays.entity.SheepArmorDisplayEntity;
import com.quavizo.animalarmordisplays.model.SheepArmorDisplayModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public final class SheepArmorDisplayRenderer extends GeoEntityRenderer<SheepArmorDisplayEntity, SheepArmorDisplayRenderState> {

    public SheepArmorDisplayRenderer(EntityRendererProvider.Context context) {
        super(context, new SheepArmorDisplayModel());
        withRenderLayer(new SheepArmorDisplayArmorLayer(this, context));
    }

    @Override
    public SheepArmorDisplayRenderState createRenderState(SheepArmorDisplayEntity entity, Void relatedObject) {
        return new SheepArmorDisplayRenderState();
    }

    @Override
    public void extractRenderState(SheepArmorDisplayEntity entity, SheepArmorDisplayRenderState renderState, float partialTick) {
        super.extractRenderState(entity, renderState, partialTick);
        // Copied so the render state holds its own armor value instead of sharing the entity's
        // live object.
        renderState.sheepArmor = entity.getSheepArmor().copy();
        renderState.woodVariant = entity.getWoodVariant();
    }
}
