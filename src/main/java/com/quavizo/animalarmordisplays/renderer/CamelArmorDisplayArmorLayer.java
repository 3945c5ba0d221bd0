/*
 * Draws armor and saddles on the camel display through GeckoLib. Nothing is drawn unless the camel
 * armor stack passes the Pawrought compatibility check. When it passes, the armor, an optional
 * vanilla saddle and an optional Pawrought saddle are drawn in that order inside one pushed pose.
 * The vanilla saddle goes through the game's own equipment layer, which is fed a camel render
 * state rebuilt from the display's state each frame.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoEntityRenderer;
import com.geckolib.renderer.base.RenderPassInfo;
import com.geckolib.renderer.layer.GeoRenderLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.quavizo.animalarmordisplays.compat.DisplayArmorCompatibility;
import com.quavizo.animalarmordisplays.entity.CamelArmorDisplayEntity;

import net.minecraft.client.model.animal.camel.CamelModel;
import net.minecraft.client.model.animal.camel.CamelSaddleModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.SimpleEquipmentLayer;
import net.minecraft.client.renderer.entity.state.CamelRenderState;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.world.item.Items;

public final class CamelArmorDisplayArmorLayer extends GeoRenderLayer<CamelArmorDisplayEntity, Void, CamelArmorDisplayRenderState> {
    private final CamelSaddleModel camelSaddleModel;
    /**
     * Vanilla equipment layer reused to draw the saddle. Its parent hands back the saddle model
     * itself, and it reads the stack to draw from the camel state's saddle field.
     */
    private final SimpleEquipmentLayer<CamelRenderState, CamelModel, CamelSaddleModel> camelSaddleLayer;

    public CamelArmorDisplayArmorLayer(GeoEntityRenderer<CamelArmorDisplayEntity, CamelArmorDisplayRenderState> renderer, EntityRendererProvider.Context context) {
        super(renderer);
        this.camelSaddleModel = new CamelSaddleModel(context.bakeLayer(ModelLayers.CAMEL_SADDLE));
        this.camelSaddleLayer = new SimpleEquipmentLayer<>(
                new RenderLayerParent<CamelRenderState, CamelModel>() {
                    @Override
                    public CamelModel getModel() {
                        return camelSaddleModel;
                    }
                },
                context.getEquipmentRenderer(),
                EquipmentClientInfo.LayerType.CAMEL_SADDLE,
                renderState -> renderState.saddle,
                camelSaddleModel,
                null);
    }

    @Override
    public void submitRenderTask(RenderPassInfo<CamelArmorDisplayRenderState> renderPassInfo, SubmitNodeCollector renderTasks) {
        CamelArmorDisplayRenderState displayState = renderPassInfo.renderState();

        // This early return also skips both saddles, so a saddle on the display shows only when
        // Pawrought camel armor is present.
        if (!DisplayArmorCompatibility.isPawroughtArmor(displayState.camelArmor, "camel")) {
            return;
        }

        PoseStack poseStack = renderPassInfo.poseStack();
        poseStack.pushPose();

        PawroughtArmorRenderer.render(displayState.camelArmor, renderPassInfo, renderTasks);

        if (displayState.camelVanillaSaddle.is(Items.SADDLE)) {
            // A fresh state is built each frame. Only the fields copied below come from the
            // display; all other fields keep their CamelRenderState defaults when setupAnim and
            // the layer read them.
            CamelRenderState camelState = new CamelRenderState();
            camelState.saddle = displayState.camelVanillaSaddle;
            camelState.isRidden = true;
            camelState.ageInTicks = displayState.ageInTicks;
            camelState.lightCoords = displayState.lightCoords;
            camelState.outlineColor = displayState.outlineColor;

            camelSaddleModel.setupAnim(camelState);
            poseStack.pushPose();
            // Negating X and Y turns the following translation into 1.625 units up and 0.4875
            // along +Z, measured from the pushed pose.
            poseStack.scale(-1.0F, -1.0F, 1.0F);
            poseStack.translate(0.0F, -1.625F, 0.4875F);
            camelSaddleLayer.submit(poseStack, renderTasks, renderPassInfo.packedLight(), camelState, 0.0F, 0.0F);
            poseStack.popPose();
        }

        // This is checked separately from the vanilla saddle, so both saddles can be drawn in the
        // same frame.
        if (DisplayArmorCompatibility.isPawroughtSaddle(displayState.camelArmorSaddle, "camel")) {
            PawroughtArmorRenderer.render(displayState.camelArmorSaddle, renderPassInfo, renderTasks);
        }

        poseStack.popPose();
    }
}
