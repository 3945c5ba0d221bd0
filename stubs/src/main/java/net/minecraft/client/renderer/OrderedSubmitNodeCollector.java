// Plain stand-in of Minecraft's OrderedSubmitNodeCollector (the host is not rebuilt here): what a renderer can submit for drawing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.block.BlockModelRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.util.FormattedCharSequence;

/**
 * Only five kinds of submit are declared here; the game's interface also has others, such as
 * shadows, name tags and single model parts.
 */
public interface OrderedSubmitNodeCollector {
    <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int lightCoords,
            int overlayCoords, int outlineColor);

    void submitText(PoseStack poseStack, float x, float y, FormattedCharSequence text, boolean dropShadow,
            Font.DisplayMode displayMode, int lightCoords, int color, int backgroundColor, int outlineColor);

    void submitCustomGeometry(PoseStack poseStack, RenderType renderType, SubmitNodeCollector.CustomGeometryRenderer renderer);

    void submitItem(PoseStack poseStack, ItemStackRenderState item, int lightCoords, int overlayCoords, int outlineColor);

    void submitBlockModel(PoseStack poseStack, BlockModelRenderState block, int lightCoords, int overlayCoords, int outlineColor);
}
