/*
 * Draws armor on the cow display. An empty stack draws nothing. Armor the compatibility check
 * accepts as Pawrought cow armor goes to the shared Pawrought renderer. Otherwise an item from the
 * critterarmory namespace is drawn with a baked cow-shaped armor model and a texture named after
 * the item's material prefix. The model is baked only when critterarmory items are registered at
 * construction; otherwise that path never draws.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoEntityRenderer;
import com.geckolib.renderer.base.RenderPassInfo;
import com.geckolib.renderer.layer.GeoRenderLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.quavizo.animalarmordisplays.compat.DisplayArmorCompatibility;
import com.quavizo.animalarmordisplays.entity.CowArmorDisplayEntity;

import net.minecraft.client.model.animal.cow.CowModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.CowRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class CowArmorDisplayArmorLayer extends GeoRenderLayer<CowArmorDisplayEntity, Void, CowArmorDisplayRenderState> {
    private static final ModelLayerLocation COW_ARMOR_MODEL = new ModelLayerLocation(Identifier.fromNamespaceAndPath("critterarmory", "cow_armor"), "main");

    /**
     * Null when the critterarmory namespace had no items at construction. submitRenderTask checks
     * this before drawing the model.
     */
    private final CowModel cowArmorModel;

    public CowArmorDisplayArmorLayer(GeoEntityRenderer<CowArmorDisplayEntity, CowArmorDisplayRenderState> renderer, EntityRendererProvider.Context context) {
        super(renderer);
        this.cowArmorModel = isCritterArmoryAvailable() ? new CowModel(context.bakeLayer(COW_ARMOR_MODEL)) : null;
    }

    @Override
    public void submitRenderTask(RenderPassInfo<CowArmorDisplayRenderState> renderPassInfo, SubmitNodeCollector renderTasks) {
        CowArmorDisplayRenderState displayState = renderPassInfo.renderState();
        ItemStack armorStack = displayState.cowArmor;
        if (armorStack.isEmpty()) {
            return;
        }

        // The Pawrought path is tried first and returns, so a Pawrought item never reaches the
        // critterarmory path.
        if (DisplayArmorCompatibility.isPawroughtArmor(armorStack, "cow")) {
            PoseStack poseStack = renderPassInfo.poseStack();
            poseStack.pushPose();
            PawroughtArmorRenderer.render(displayState.cowArmor, renderPassInfo, renderTasks);
            poseStack.popPose();
            return;
        }

        if (cowArmorModel == null || !isCritterArmoryArmor(armorStack)) {
            return;
        }

        // The fresh cow state gets only age, light and outline from the display; its other fields
        // keep their defaults for setupAnim.
        CowRenderState cowState = new CowRenderState();
        cowState.ageInTicks = displayState.ageInTicks;
        cowState.lightCoords = displayState.lightCoords;
        cowState.outlineColor = displayState.outlineColor;
        cowArmorModel.setupAnim(cowState);

        PoseStack poseStack = renderPassInfo.poseStack();
        poseStack.pushPose();
        // Negating X and Y makes the next translate of -1.6 on Y a move of 1.6 units up relative
        // to the pushed pose.
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.translate(0.0F, -1.6F, 0.0F);
        poseStack.translate(0.0F, 0.0F, 0.0F);
        // For example, an item path copper_cow_armor gives
        // critterarmory:textures/entity/equipment/cow_body/copper.png.
        Identifier texture = Identifier.fromNamespaceAndPath("critterarmory", "textures/entity/equipment/cow_body/" + getArmorMaterial(armorStack) + ".png");
        renderTasks.submitModel(cowArmorModel, cowState, poseStack, RenderTypes.armorCutoutNoCull(texture), renderPassInfo.packedLight(), OverlayTexture.NO_OVERLAY, 0);
        poseStack.popPose();
    }

    private static boolean isCritterArmoryAvailable() {
        // Scans all registered item ids once per construction and stops at the first one in the
        // critterarmory namespace.
        return BuiltInRegistries.ITEM.keySet().stream().anyMatch(id -> id.getNamespace().equals("critterarmory"));
    }

    private static boolean isCritterArmoryArmor(ItemStack armorStack) {
        return BuiltInRegistries.ITEM.getKey(armorStack.getItem()).getNamespace().equals("critterarmory");
    }

    private String getArmorMaterial(ItemStack armorStack) {
        // The first matching prefix wins. Paths without golden_, netherite_, diamond_ or copper_
        // fall through to iron.
        String itemName = BuiltInRegistries.ITEM.getKey(armorStack.getItem()).getPath();
        if (itemName.startsWith("golden_")) {
            return "gold";
        }
        if (itemName.startsWith("netherite_")) {
            return "netherite";
        }
        if (itemName.startsWith("diamond_")) {
            return "diamond";
        }
        if (itemName.startsWith("copper_")) {
            return "copper";
        }
        return "iron";
    }
}
