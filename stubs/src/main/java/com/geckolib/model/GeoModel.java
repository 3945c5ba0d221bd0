// Plain stand-in of GeckoLib's GeoModel (GeckoLib is not rebuilt here): only what the mod calls.
package com.geckolib.model;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.cache.model.BakedGeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;

/**
 * Names the geo file, texture and animation file of an animatable. The renderers ask it on every pass.
 */
public abstract class GeoModel<T extends GeoAnimatable> {
    /**
     * Baked models by geo id. No geo file is read: each is an empty model (no bones, no cubes) carrying its id.
     */
    private static final Map<Identifier, BakedGeoModel> BAKED = new HashMap<>();

    public abstract Identifier getModelResource(GeoRenderState renderState);

    public abstract Identifier getTextureResource(GeoRenderState renderState);

    /**
     * The animation file, or null when the animatable has none (its controllers are then not run).
     */
    public abstract @Nullable Identifier getAnimationResource(T animatable);

    public BakedGeoModel getBakedModel(Identifier modelResource) {
        return BAKED.computeIfAbsent(modelResource, id -> new BakedGeoModel(id, List.of(), List.of()));
    }
}
