// Plain stand-in of Minecraft's EntityRenderers (the host is not rebuilt here): the vanilla renderers the mod adds layers to.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;

public final class EntityRenderers {
    private EntityRenderers() {
    }

    /** The vanilla animal renderers by entity type; the host adds the mods' ones (Fabric's registry) to these. */
    public static Map<EntityType<?>, EntityRendererProvider<?>> vanillaProviders() {
        Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>();
        put(providers, EntityTypes.WOLF, WolfRenderer::new);
        put(providers, EntityTypes.PIG, PigRenderer::new);
        put(providers, EntityTypes.SHEEP, SheepRenderer::new);
        put(providers, EntityTypes.CAT, CatRenderer::new);
        put(providers, EntityTypes.CHICKEN, ChickenRenderer::new);
        put(providers, EntityTypes.CAMEL, CamelRenderer::new);
        return providers;
    }

    private static <T extends Entity> void put(Map<EntityType<?>, EntityRendererProvider<?>> providers, EntityType<T> type,
            EntityRendererProvider<T> provider) {
        providers.put(type, provider);
    }
}
