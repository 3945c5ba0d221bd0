/*
 * Draws a sheep display entity's armor as a GeckoLib render layer, taking the armor stack from the
 * render state. Stacks the isPawroughtArmor check accepts are shifted and handed to
 * PawroughtArmorRenderer. Otherwise, critterarmory items are drawn with a vanilla SheepModel baked
 * from that namespace's sheep_armor layer, using a texture picked by the item id's prefix. The
 * model exists only if a critterarmory item was registered when the layer was built, and otherwise
 * the second path draws nothing.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoEntityRenderer;
import com.geckolib.renderer.base.RenderPassInfo;
import com.geckolib.renderer.layer.GeoRenderLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.quavizo.animalarmordisplays.compat.DisplayArmorCompatibility;
import com.quavizo.animalarmordisplays.entity.SheepArmorDisplayEntity;

import net.minecraft.client.model.animal.sheep.SheepModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.SheepRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class SheepArmorDisplayArmorLayer extends GeoRenderLayer<SheepArmorDisplayEntity, Void, SheepArmorDisplayRenderState> {
    private static final ModelLayerLocation SHEEP_ARMOR_MODEL =
            new ModelLayerLocation(Identifier.fromNamespaceAndPath("critterarmory", "sheep_armor"), "main");

    /**
     * Null when the item registry had no critterarmory id at construction, and checked before each
     * use.
     */
    private final SheepModel sheepArmorModel;

    public SheepArmorDisplayArmorLayer(
            GeoEntityRenderer<SheepArmorDisplayEntity, SheepArmorDisplayRenderState> geoRenderer,
            EntityRendererProvider.Context context
    ) {
        super(geoRenderer);
        sheepArmorModel = isCritterArmoryAvailable() ? new SheepModel(context.bakeLayer(SHEEP_ARMOR_MODEL)) : null;
    }

    @Override
    public void submitRenderTask(RenderPassInfo<SheepArmorDisplayRenderState> renderPassInfo, SubmitNodeCollector renderTasks) {
        SheepArmorDisplayRenderState renderState = renderPassInfo.renderState();
        ItemStack sheepArmor = renderState.sheepArmor;
        // An empty stack returns early, before any compatibility or registry lookup.
        if (sheepArmor.isEmpty()) {
            return;
        }
        // Checked first, so a stack accepted here never reaches the vanilla model path. No saddle
        // is drawn on this path.
        if (DisplayArmorCompatibility.isPawroughtArmor(sheepArmor, "sheep")) {
            PoseStack poseStack = renderPassInfo.poseStack();
            poseStack.pushPose();
            // Raises the Pawrought armor 0.125 and moves it 0.50625 toward negative Z, inside a
            // push/pop so the shift does not reach later layers.
            poseStack.translate(0.0F, 0.125F, -0.50625F);
            PawroughtArmorRenderer.render(renderState.sheepArmor, renderPassInfo, renderTasks);
            poseStack.popPose();
            return;
        }
        // Both a baked model and an item from the critterarmory namespace are required.
        if (sheepArmorModel == null || !isCritterArmoryArmor(sheepArmor)) {
            return;
        }

        // Only age, light and outline are copied into a new state, so every other field stays at
        // its default for setupAnim.
        SheepRenderState sheepRenderState = new SheepRenderState();
        sheepRenderState.ageInTicks = renderState.ageInTicks;
        sheepRenderState.lightCoords = renderState.lightCoords;
        sheepRenderState.outlineColor = renderState.outlineColor;
        sheepArmorModel.setupAnim(sheepRenderState);

        PoseStack poseStack = renderPassInfo.poseStack();
        poseStack.pushPose();
        // Mirrors X and Y as vanilla entity rendering does. Then -1.65 along the flipped Y lifts
        // the model 1.65 blocks, and Z moves by -0.49 unmirrored.
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.translate(0.0F, -1.65F, 0.0F);
        poseStack.translate(0.0F, 0.0F, -0.49F);
        // For example, a path starting with golden_ maps to
        // textures/entity/equipment/sheep_body/gold.png.
        Identifier texture = Identifier.fromNamespaceAndPath(
                "critterarmory",
                "textures/entity/equipment/sheep_body/" + getArmorMaterial(sheepArmor) + ".png"
        );
        renderTasks.submitModel(
                sheepArmorModel,
                sheepRenderState,
                poseStack,
                RenderTypes.armorCutoutNoCull(texture),
                renderPassInfo.packedLight(),
                OverlayTexture.NO_OVERLAY,
                0
        );
        poseStack.popPose();
    }

    /**
     * Scans the whole item key set and succeeds on the first id in the namespace.
     */
    private static boolean isCritterArmoryAvailable() {
        return BuiltInRegistries.ITEM.keySet().stream()
                .anyMatch(id -> id.getNamespace().equals("critterarmory"));
    }

    /**
     * Compares only the registry namespace, so non-armor items from that namespace also pass.
     */
    private static boolean isCritterArmoryArmor(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).getNamespace().equals("critterarmory");
    }

    /**
     * Prefixes are tested in order and the first match wins. Unmatched paths give "iron".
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
