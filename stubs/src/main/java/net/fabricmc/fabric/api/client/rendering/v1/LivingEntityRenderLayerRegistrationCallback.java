// Small working replacement of Fabric API's LivingEntityRenderLayerRegistrationCallback: adds layers to living renderers.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

@FunctionalInterface
public interface LivingEntityRenderLayerRegistrationCallback {
    /** Fired by the host's client for each living entity renderer it creates; every listener is called in order. */
    Event<LivingEntityRenderLayerRegistrationCallback> EVENT = new Event<>(listeners -> (entityType, entityRenderer, helper, context) -> {
        for (LivingEntityRenderLayerRegistrationCallback listener : listeners) {
            listener.registerLayers(entityType, entityRenderer, helper, context);
        }
    });

    void registerLayers(EntityType<? extends LivingEntity> entityType, LivingEntityRenderer<?, ?, ?> entityRenderer,
        RegistrationHelper helper, EntityRendererProvider.Context context);

    /** Given by the firer: adds a layer to the renderer the event was fired for. */
    interface RegistrationHelper {
        <T extends EntityRenderState> void register(RenderLayer<T, ? extends EntityModel<T>> renderLayer);
    }
}
