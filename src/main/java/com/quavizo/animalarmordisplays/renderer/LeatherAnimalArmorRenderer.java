package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoObjectRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.RenderPassInfo;
import com.quavizo.animalarmordisplays.model.LeatherAnimalArmorModel;
import com.quavizo.animalarmordisplays.model.LeatherAnimalArmorVisual;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

/**
 * Draws one leather armor or armor saddle model on a live animal. The animal layers set the pose
 * before each pass and pose the bones through the pass's bone updater.
 */
public final class LeatherAnimalArmorRenderer extends GeoObjectRenderer<LeatherAnimalArmorVisual, Void, GeoRenderState> {

    /**
     * The name picks both geometry and texture, for example "pig_armor_saddle".
     */
    public LeatherAnimalArmorRenderer(String modelName) {
        super(new LeatherAnimalArmorModel(modelName));
    }

    @Override
    public RenderType getRenderType(GeoRenderState state, Identifier texture) {
        return RenderTypes.entityCutout(texture);
    }

    /**
     * Left empty so the layer's own transform is used as it is.
     */
    @Override
    public void adjustRenderPose(RenderPassInfo<GeoRenderState> pass) {
    }
}
