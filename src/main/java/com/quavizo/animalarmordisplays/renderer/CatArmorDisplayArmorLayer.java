/*
 * Draws armor on the cat display. An empty stack draws nothing. A stack the compatibility check
 * accepts as Pawrought cat armor goes to the shared Pawrought renderer. Otherwise an item from the
 * critterarmory namespace is drawn with a baked cat-shaped armor model, using a texture picked
 * from the item's name prefix. The armor model is built only if critterarmory items were
 * registered when the layer was constructed; without it, that last path is skipped.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoEntityRenderer;
import com.geckolib.renderer.base.RenderPassInfo;
import com.geckolib.renderer.layer.GeoRenderLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.quavizo.animalarmordisplays.compat.DisplayArmorCompatibility;
import com.quavizo.animalarmordisplays.entity.CatArmorDisplayEntity;

import net.minecraft.client.model.animal.feline.AdultCatModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.CatRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class CatArmorDisplayArmorLayer extends GeoRenderLayer<CatArmorDisplayEntity, Void, CatArmorDisplayRenderState> {
    private static final ModelLayerLocation CAT_ARMOR_MODEL = new ModelLayerLocation(Identifier.fromNamespaceAndPath("critterarmory", "cat_armor"), "main");

    /**
     * Null when no item in the critterarmory namespace existed at construction. submitRenderTask
     * checks for this before the vanilla-style path.
     */
    private final AdultCatModel catArmorModel;

    public CatArmorDisplayArmorLayer(GeoEntityRenderer<CatArmorDisplayEntity, CatArmorDisplayRenderState> renderer, EntityRendererProvider.Context context) {
        super(renderer);
        this.catArmorModel = isCritterArmoryAvailable() ? new DisplayCatArmorModel(context.bakeLayer(CAT_ARMOR_MODEL)) : null;
    }

    @Override
    public void submitRenderTask(RenderPassInfo<CatArmorDisplayRenderState> renderPassInfo, SubmitNodeCollector renderTasks) {
        CatArmorDisplayRenderState displayState = renderPassInfo.renderState();
        ItemStack armorStack = displayState.catArmor;
        if (armorStack.isEmpty()) {
            return;
        }

        // Pawrought armor takes precedence and returns before the critterarmory check, inside its
        // own pushed pose.
        if (DisplayArmorCompatibility.isPawroughtArmor(armorStack, "cat")) {
            PoseStack poseStack = renderPassInfo.poseStack();
            poseStack.pushPose();
            PawroughtArmorRenderer.render(displayState.catArmor, renderPassInfo, renderTasks);
            poseStack.popPose();
            return;
        }

        if (catArmorModel == null || !isCritterArmoryArmor(armorStack)) {
            return;
        }

        // Only age, light and outline are carried over from the display state, so the model's
        // setupAnim sees default values for every other field.
        CatRenderState catState = new CatRenderState();
        catState.ageInTicks = displayState.ageInTicks;
        catState.lightCoords = displayState.lightCoords;
        catState.outlineColor = displayState.outlineColor;
        catArmorModel.setupAnim(catState);

        PoseStack poseStack = renderPassInfo.poseStack();
        poseStack.pushPose();
        // X and Y translations after this scale are multiplied by -1.15, Z by 1.15. Y -1.5925 becomes
        // about 1.831 up, and Z 0.18625 becomes about 0.214.
        poseStack.scale(-1.15F, -1.15F, 1.15F);
        poseStack.translate(0.0F, -1.5925F, 0.0F);
        poseStack.translate(0.0F, 0.0F, 0.18625F);
        // For example, a stack whose item path is netherite_cat_armor gives
        // critterarmory:textures/entity/equipment/cat_body/netherite.png.
        Identifier texture = Identifier.fromNamespaceAndPath("critterarmory", "textures/entity/equipment/cat_body/" + getArmorMaterial(armorStack) + ".png");
        renderTasks.submitModel(catArmorModel, catState, poseStack, RenderTypes.armorCutoutNoCull(texture), renderPassInfo.packedLight(), OverlayTexture.NO_OVERLAY, 0);
        poseStack.popPose();
    }

    private static boolean isCritterArmoryAvailable() {
        // Scans the registered item ids each time a layer is constructed and returns true at the
        // first id in the critterarmory namespace.
        return BuiltInRegistries.ITEM.keySet().stream().anyMatch(id -> id.getNamespace().equals("critterarmory"));
    }

    private static boolean isCritterArmoryArmor(ItemStack armorStack) {
        return BuiltInRegistries.ITEM.getKey(armorStack.getItem()).getNamespace().equals("critterarmory");
    }

    private String getArmorMaterial(ItemStack armorStack) {
        // Maps the item path's prefix to a texture name, testing prefixes in this order. Anything
        // unmatched, such as a leather_ prefix, falls back to iron.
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

    /**
     * Cat armor model whose head part is enlarged and shifted after the normal animation setup.
     */
    private static final class DisplayCatArmorModel extends AdultCatModel {
        private final ModelPart armorHead;

        private DisplayCatArmorModel(ModelPart root) {
            super(root);
            this.armorHead = root.getChild("head");
        }

        @Override
        public void setupAnim(CatRenderState state) {
            // The head tweaks run after super.setupAnim, so they apply on top of the pose it sets.
            // A scale of 1.05 makes the head 5% larger on each axis, and z moves it one model unit
            // along Z.
            super.setupAnim(state);
            this.armorHead.xScale = 1.05F;
            this.armorHead.yScale = 1.05F;
            this.armorHead.zScale = 1.05F;
            this.armorHead.z += 1.0F;
        }
    }
}
