// Plain stand-in of Minecraft's EquipmentLayerRenderer (the host is not rebuilt here): submits a worn item's model with its equipment texture.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.OrderedSubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class EquipmentLayerRenderer {
    /**
     * The texture is named after the item: minecraft:iron_horse_armor on HORSE_BODY is drawn with
     * minecraft:textures/entity/equipment/horse_body/iron_horse_armor.png. An empty stack submits nothing.
     */
    public <S> void renderLayers(EquipmentClientInfo.LayerType layerType, ItemStack stack, Model<? super S> model, S state,
            PoseStack poseStack, OrderedSubmitNodeCollector submitNodeCollector, int lightCoords, int outlineColor) {
        if (stack.isEmpty()) {
            return;
        }
        Identifier item = BuiltInRegistries.ITEM.getKey(stack.getItem());
        Identifier texture = Identifier.fromNamespaceAndPath(item.getNamespace(),
                "textures/entity/equipment/" + layerType.getSerializedName() + "/" + item.getPath() + ".png");
        submitNodeCollector.submitModel(model, state, poseStack, RenderTypes.armorCutoutNoCull(texture), lightCoords,
                OverlayTexture.NO_OVERLAY, outlineColor);
    }
}
