// Plain stand-in of Minecraft's SubmitNodeStorage (the host is not rebuilt here): records every submit of a frame, draws nothing.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.block.BlockModelRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;
import org.jspecify.annotations.Nullable;

public class SubmitNodeStorage implements SubmitNodeCollector {
    /**
     * One recorded submit: its draw order, its kind ("model", "text", "geometry", "item", "block"), what was
     * submitted (model class, text, custom geometry's own description, item or block model id), its render type,
     * the pose it was submitted with, for custom geometry how many faces its renderer handed over, and for a model the
     * model itself (its parts as they were posed and textured).
     */
    public record Submit(int order, String kind, String what, @Nullable RenderType renderType, Matrix4f pose, int faces,
            @Nullable Model<?> model) {
    }

    private final List<Submit> submits = new ArrayList<>();

    public List<Submit> submits() {
        return Collections.unmodifiableList(submits);
    }

    @Override
    public OrderedSubmitNodeCollector order(int order) {
        return new Ordered(order);
    }

    @Override
    public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType,
            int lightCoords, int overlayCoords, int outlineColor) {
        new Ordered(0).submitModel(model, state, poseStack, renderType, lightCoords, overlayCoords, outlineColor);
    }

    @Override
    public void submitText(PoseStack poseStack, float x, float y, FormattedCharSequence text, boolean dropShadow,
            Font.DisplayMode displayMode, int lightCoords, int color, int backgroundColor, int outlineColor) {
        new Ordered(0).submitText(poseStack, x, y, text, dropShadow, displayMode, lightCoords, color, backgroundColor, outlineColor);
    }

    @Override
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        new Ordered(0).submitCustomGeometry(poseStack, renderType, renderer);
    }

    @Override
    public void submitItem(PoseStack poseStack, ItemStackRenderState item, int lightCoords, int overlayCoords, int outlineColor) {
        new Ordered(0).submitItem(poseStack, item, lightCoords, overlayCoords, outlineColor);
    }

    @Override
    public void submitBlockModel(PoseStack poseStack, BlockModelRenderState block, int lightCoords, int overlayCoords, int outlineColor) {
        new Ordered(0).submitBlockModel(poseStack, block, lightCoords, overlayCoords, outlineColor);
    }

    private final class Ordered implements OrderedSubmitNodeCollector {
        private final int order;

        private Ordered(int order) {
            this.order = order;
        }

        private void add(String kind, String what, @Nullable RenderType renderType, PoseStack poseStack, int faces) {
            add(kind, what, renderType, poseStack, faces, null);
        }

        private void add(String kind, String what, @Nullable RenderType renderType, PoseStack poseStack, int faces,
                @Nullable Model<?> model) {
            submits.add(new Submit(order, kind, what, renderType, new Matrix4f(poseStack.last().pose()), faces, model));
        }

        @Override
        public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType,
                int lightCoords, int overlayCoords, int outlineColor) {
            // As the game does before drawing a model: pose its parts from the state.
            model.setupAnim(state);
            add("model", model.getClass().getName(), renderType, poseStack, 0, model);
        }

        @Override
        public void submitText(PoseStack poseStack, float x, float y, FormattedCharSequence text, boolean dropShadow,
                Font.DisplayMode displayMode, int lightCoords, int color, int backgroundColor, int outlineColor) {
            add("text", text.text(), null, poseStack, 0);
        }

        @Override
        public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
            // The renderer runs into a consumer that only counts the faces it is given.
            int[] count = {0};
            renderer.render(poseStack.last().copy(), new CountingConsumer(count));
            add("geometry", describe(renderer, renderType), renderType, poseStack, count[0]);
        }

        /** A renderer that describes itself (as GeckoLib's geometry names its model) is named by that, others by the render type. */
        private static String describe(CustomGeometryRenderer renderer, RenderType renderType) {
            try {
                boolean ownText = renderer.getClass().getMethod("toString").getDeclaringClass() != Object.class;
                return ownText ? renderer.toString() : renderType.toString();
            } catch (NoSuchMethodException e) {
                return renderType.toString();
            }
        }

        @Override
        public void submitItem(PoseStack poseStack, ItemStackRenderState item, int lightCoords, int overlayCoords, int outlineColor) {
            add("item", String.valueOf(item.model()), null, poseStack, 0);
        }

        @Override
        public void submitBlockModel(PoseStack poseStack, BlockModelRenderState block, int lightCoords, int overlayCoords, int outlineColor) {
            add("block", String.valueOf(block.model()), null, poseStack, 0);
        }
    }

    private record CountingConsumer(int[] count) implements VertexConsumer {
        @Override
        public VertexConsumer setNormal(float x, float y, float z) {
            count[0]++;
            return this;
        }
    }
}
