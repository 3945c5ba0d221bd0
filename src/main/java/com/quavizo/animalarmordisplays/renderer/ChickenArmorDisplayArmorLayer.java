/*
 * Draws armor on the chicken display. An empty stack draws nothing. Pawrought chicken armor, as
 * judged by the compatibility check, is handed to the shared Pawrought renderer. Otherwise a
 * critterarmory item is drawn with a baked chicken-shaped armor model and a texture chosen from
 * the item's name prefix. The armor model exists only if the critterarmory namespace had
 * registered items when the layer was built.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoEntityRenderer;
import com.geckolib.renderer.base.RenderPassInfo;
import com.geckolib.renderer.layer.GeoRenderLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.quavizo.animalarmordisplays.compat.DisplayArmorCompatibility;
import com.quavizo.animalarmordisplays.entity.ChickenArmorDisplayEntity;

import net.minecraft.client.model.animal.chicken.AdultChickenModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.ChickenRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class ChickenArmorDisplayArmorLayer extends GeoRenderLayer<ChickenArmorDisplayEntity, Void, ChickenArmorDisplayRenderState> {
    private static final ModelLayerLocation CHICKEN_ARMOR_MODEL = new ModelLayerLocation(Identifier.fromNamespaceAndPath("critterarmory", "chicken_armor"), "main");

    /**
     * Null when no critterarmory item was registered at construction. In that case
     * submitRenderTask returns before building any state.
     */
    private final AdultChickenModel chickenArmorModel;

    public ChickenArmorDisplayArmorLayer(GeoEntityRenderer<ChickenArmorDisplayEntity, ChickenArmorDisplayRenderState> renderer, EntityRendererProvider.Context context) {
        super(renderer);
        this.chickenArmorModel = isCritterArmoryAvailable() ? new AdultChickenModel(context.bakeLayer(CHICKEN_ARMOR_MODEL)) : null;
    }

    @Override
    public void submitRenderTask(RenderPassInfo<ChickenArmorDisplayRenderState> renderPassInfo, SubmitNodeCollector renderTasks) {
        ChickenArmorDisplayRenderState displayState = renderPassInfo.renderState();
        ItemStack armorStack = displayState.chickenArmor;
        if (armorStack.isEmpty()) {
            return;
        }

        // Pawrought armor wins over critterarmory and returns early, inside its own pushed pose.
        if (DisplayArmorCompatibility.isPawroughtArmor(armorStack, "chicken")) {
            PoseStack poseStack = renderPassInfo.poseStack();
            poseStack.pushPose();
            PawroughtArmorRenderer.render(displayState.chickenArmor, renderPassInfo, renderTasks);
            poseStack.popPose();
            return;
        }

        if (chickenArmorModel == null || !isCritterArmoryArmor(armorStack)) {
            return;
        }

        // Only age, light and outline come from the display; every other field of this fresh
        // chicken state keeps its default when setupAnim reads it.
        ChickenRenderState chickenState = new ChickenRenderState();
        chickenState.ageInTicks = displayState.ageInTicks;
        chickenState.lightCoords = displayState.lightCoords;
        chickenState.outlineColor = displayState.outlineColor;
        chickenArmorModel.setupAnim(chickenState);

        PoseStack poseStack = renderPassInfo.poseStack();
        poseStack.pushPose();
        // With X and Y negated, the translate of -1.59 on Y moves the model 1.59 units up in the
        // pushed pose's frame and leaves Z unchanged.
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.translate(0.0F, -1.59F, 0.0F);
        // For example, an item path golden_chicken_armor gives
        // critterarmory:textures/entity/equipment/chicken_body/gold.png.
        Identifier texture = Identifier.fromNamespaceAndPath("critterarmory", "textures/entity/equipment/chicken_body/" + getArmorMaterial(armorStack) + ".png");
        renderTasks.submitModel(chickenArmorModel, chickenState, poseStack, RenderTypes.armorCutoutNoCull(texture), renderPassInfo.packedLight(), OverlayTexture.NO_OVERLAY, 0);
        poseStack.popPose();
    }

    private static boolean isCritterArmoryAvailable() {
        // True as soon as any registered item id has the critterarmory namespace. It is evaluated
        // once per layer construction.
        return BuiltInRegistries.ITEM.keySet().stream().anyMatch(id -> id.getNamespace().equals("critterarmory"));
    }

    private static boolean isCritterArmoryArmor(ItemStack armorStack) {
        return BuiltInRegistries.ITEM.getKey(armorStack.getItem()).getNamespace().equals("critterarmory");
    }

    private String getArmorMaterial(ItemStack armorStack) {
        // Prefixes are tested in this order. Any path that matches none of them, such as one
        // starting with leather_, uses the iron texture.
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
