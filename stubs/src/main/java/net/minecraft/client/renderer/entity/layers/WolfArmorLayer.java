// Plain stand-in of Minecraft's WolfArmorLayer (the host is not rebuilt here): draws a wolf's body armor over its model.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.animal.wolf.AdultWolfModel;
import net.minecraft.client.model.animal.wolf.WolfModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.WolfRenderState;
import net.minecraft.client.resources.model.EquipmentClientInfo;

public class WolfArmorLayer extends RenderLayer<WolfRenderState, WolfModel> {
    private final WolfModel armorModel;
    private final EquipmentLayerRenderer equipmentRenderer;

    public WolfArmorLayer(RenderLayerParent<WolfRenderState, WolfModel> renderer, EntityModelSet modelSet,
            EquipmentLayerRenderer equipmentRenderer) {
        super(renderer);
        this.armorModel = new AdultWolfModel(modelSet.bakeLayer(ModelLayers.WOLF_ARMOR));
        this.equipmentRenderer = equipmentRenderer;
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, WolfRenderState state,
            float yRot, float xRot) {
        // Minecraft's layer uses a baby armor model for pups and draws damage cracks; this stub
        // always submits the adult model with no cracks.
        equipmentRenderer.renderLayers(EquipmentClientInfo.LayerType.WOLF_BODY, state.bodyArmorItem, armorModel, state,
                poseStack, submitNodeCollector, lightCoords, state.outlineColor);
    }
}
