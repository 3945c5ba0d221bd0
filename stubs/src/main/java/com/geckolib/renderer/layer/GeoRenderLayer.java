// Plain stand-in of GeckoLib's GeoRenderLayer (GeckoLib is not rebuilt here): only what the mod calls.
package com.geckolib.renderer.layer;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.GeoRenderer;
import com.geckolib.renderer.base.RenderPassInfo;
import net.minecraft.client.renderer.SubmitNodeCollector;

/**
 * Extra drawing on top of a GeckoLib renderer's model; the renderer calls it after submitting the model, in the
 * model's pose.
 */
public abstract class GeoRenderLayer<T extends GeoAnimatable, O, R extends GeoRenderState> {
    protected final GeoRenderer<T, O, R> renderer;

    public GeoRenderLayer(GeoRenderer<T, O, R> renderer) {
        this.renderer = renderer;
    }

    public abstract void submitRenderTask(RenderPassInfo<R> renderPassInfo, SubmitNodeCollector renderTasks);
}
