/*
 * Draws a pig display entity's armor as a GeckoLib render layer, taking the armor stack from the
 * render state. Stacks the isPawroughtArmor check accepts go to PawroughtArmorRenderer, along with
 * a matching saddle. Otherwise, items registered under the critterarmory namespace are drawn with
 * a vanilla PigModel, using a texture chosen by the item id's prefix. That model is baked once in
 * the constructor, and only when the item registry holds at least one critterarmory id. When it is
 * absent, the second path returns without drawing.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoEntityRenderer;
import com.geckolib.renderer.base.RenderPassInfo;
import com.geckolib.renderer.layer.GeoRenderLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.quavizo.animalarmordisplays.compat.DisplayArmorCompatibility;
import com.quavizo.animalarmordisplays.entity.PigArmorDisplayEntity;

import net.minecraft.client.model.animal.pig.PigModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.PigRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class PigArmorDisplayArmorLayer extends GeoRenderLayer<PigArmorDisplayEntity, Void, PigArmorDisplayRenderState> {
    private static final ModelLayerLocation PIG_ARMOR_MODEL =
            new ModelLayerLocation(Identifier.fromNamespaceAndPath("critterarmory", "pig_armor"), "main");

    /**
     * Null when no critterarmory item was registered at construction time, so submitRenderTask
     * must check it before use.
     */
    private final PigModel pigArmorModel;

    public PigArmorDisplayArmorLayer(
            GeoEntityRenderer<PigArmorDisplayEntity, PigArmorDisplayRenderState> geoRenderer,
            EntityRendererProvider.Context context
    ) {
        super(geoRenderer);
        // The registry scan runs once per layer instance, so items registered later do not change
        // whether the model exists.
        pigArmorModel = isCritterArmoryAvailable() ? new PigModel(context.bakeLayer(PIG_ARMOR_MODEL)) : null;
    }

    @Override
    public void submitRenderTask(RenderPassInfo<PigArmorDisplayRenderState> renderPassInfo, SubmitNodeCollector renderTasks) {
        PigArmorDisplayRenderState renderState = renderPassInfo.renderState();
        ItemStack pigArmor = renderState.pigArmor;
        // An empty stack means nothing is displayed, so this returns before any registry lookups.
        if (pigArmor.isEmpty()) {
            return;
        }
        // This check comes before the critterarmory check, so a stack that passes both is drawn
        // only this way. The push and pop keep the renderer's pose changes from leaking into later
        // layers.
        if (DisplayArmorCompatibility.isPawroughtArmor(pigArmor, "pig")) {
            PoseStack poseStack = renderPassInfo.poseStack();
            poseStack.pushPose();
            PawroughtArmorRenderer.render(renderState.pigArmor, renderPassInfo, renderTasks);
            // The saddle is checked and drawn only inside this branch, reusing the same pushed
            // pose.
            if (DisplayArmorCompatibility.isPawroughtSaddle(renderState.pigArmorSaddle, "pig")) {
                PawroughtArmorRenderer.render(renderState.pigArmorSaddle, renderPassInfo, renderTasks);
            }
            poseStack.popPose();
            return;
        }
        if (pigArmorModel == null || !isCritterArmoryArmor(pigArmor)) {
            return;
        }

        // A fresh state is built on each call and only age, light and outline are copied, so every
        // other field keeps its default when the model poses itself.
        PigRenderState pigRenderState = new PigRenderState();
        pigRenderState.ageInTicks = renderState.ageInTicks;
        pigRenderState.lightCoords = renderState.lightCoords;
        pigRenderState.outlineColor = renderState.outlineColor;
        pigArmorModel.setupAnim(pigRenderState);

        PoseStack poseStack = renderPassInfo.poseStack();
        poseStack.pushPose();
        // Mirrors X and Y as vanilla entity rendering does. In that flipped space, the Y
        // translation of -1.56 lifts the model 1.56 blocks, and the Z shift of -0.3 is unaffected
        // by the mirror.
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.translate(0.0F, -1.56F, 0.0F);
        poseStack.translate(0.0F, 0.0F, -0.3F);
        // For example, an item path starting with netherite_ gives
        // textures/entity/equipment/pig_body/netherite.png.
        Identifier texture = Identifier.fromNamespaceAndPath(
                "critterarmory",
                "textures/entity/equipment/pig_body/" + getArmorMaterial(pigArmor) + ".png"
        );
        renderTasks.submitModel(
                pigArmorModel,
                pigRenderState,
                poseStack,
                RenderTypes.armorCutoutNoCull(texture),
                renderPassInfo.packedLight(),
                OverlayTexture.NO_OVERLAY,
                0
        );
        poseStack.popPose();
    }

    /**
     * Streams the entire item key set and stops at the first id in the namespace.
     */
    private static boolean isCritterArmoryAvailable() {
        return BuiltInRegistries.ITEM.keySet().stream()
                .anyMatch(id -> id.getNamespace().equals("critterarmory"));
    }

    /**
     * Only the namespace is compared, so any item from it passes, whether or not it is armor.
     */
    private static boolean isCritterArmoryArmor(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).getNamespace().equals("critterarmory");
    }

    /**
     * The first matching prefix wins, and every other path falls back to "iron".
     */
    private String getArmorMaterial(ItemStack stack) {
        String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        if (path.startsWith("golden_")) {
            return "gold";
        }
        if (path.startsWith("netherite_")) {
            return "netherite";
        }
        if (path.startsWith("diamond_")) {
            return "diamond";
        }
        if (path.startsWith("copper_")) {
            return "copper";
        }
        return "iron";
    }
}
