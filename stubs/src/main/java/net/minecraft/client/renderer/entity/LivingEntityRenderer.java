// Plain stand-in of Minecraft's LivingEntityRenderer (the host is not rebuilt here): one model plus layers, submitted per frame.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

/**
 * Unlike Minecraft, this stub copies only pitch into the state and submits with no body rotation,
 * scaling or animation setup; yaw, isBaby and isInvisible are never set here.
 */
public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
    protected M model;
    protected final List<RenderLayer<S, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model) {
        super(context);
        this.model = model;
    }

    public final boolean addLayer(RenderLayer<S, M> layer) {
        return layers.add(layer);
    }

    @Override
    public M getModel() {
        return model;
    }

    public abstract Identifier getTextureLocation(S state);

    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.xRot = entity.getXRot();
    }

    /** The body in model space (flipped, raised by 1.5 blocks), then every layer in the same space. */
    @Override
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState cameraState) {
        poseStack.pushPose();
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.translate(0.0F, -1.501F, 0.0F);
        if (!state.isInvisible) {
            submitNodeCollector.submitModel(model, state, poseStack, model.renderType(getTextureLocation(state)),
                    state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
        }
        for (RenderLayer<S, M> layer : layers) {
            layer.submit(poseStack, submitNodeCollector, state.lightCoords, state, state.yRot, state.xRot);
        }
        poseStack.popPose();
    }
}
