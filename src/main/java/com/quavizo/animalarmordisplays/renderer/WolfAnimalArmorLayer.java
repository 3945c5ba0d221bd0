/*
 * Draws leather wolf armor on wolves in two passes: a GeckoLib armor model posed to follow the
 * wolf's head and sitting pose, then a vanilla adult-wolf model baked from the wolf armor layer
 * that carries the armored legs. Each pass starts from the same pose stack state, so the second
 * pass never sees the first pass's transforms.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.quavizo.animalarmordisplays.item.ModItems;
import com.quavizo.animalarmordisplays.model.LeatherAnimalArmorVisual;

import net.minecraft.client.model.animal.wolf.AdultWolfModel;
import net.minecraft.client.model.animal.wolf.WolfModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.WolfRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

public final class WolfAnimalArmorLayer extends RenderLayer<WolfRenderState, WolfModel> {

    /**
     * Handles the GeckoLib pass; `visual` is the animatable it draws, and both are built once per
     * layer and reused for every wolf.
     */
    private final LeatherAnimalArmorRenderer renderer = new LeatherAnimalArmorRenderer("wolf_leather_armor");
    private final LeatherAnimalArmorVisual visual = new LeatherAnimalArmorVisual();

    private static final Identifier ARMOR_TEXTURE = Identifier.fromNamespaceAndPath(
            "animal_armor_displays",
            "textures/entity/leather_armor/wolf_leather_armor.png");

    /**
     * A second model used only for the legs; it shares the wolf's render state, so its animation
     * follows the real wolf.
     */
    private final AdultWolfModel armorLegModel;

    public WolfAnimalArmorLayer(RenderLayerParent<WolfRenderState, WolfModel> renderer,
            EntityRendererProvider.Context context) {
        super(renderer);

        // An anonymous subclass inverts the walking swing of all four legs after the normal
        // animation, but leaves the sitting pose as the base model sets it.
        this.armorLegModel = new AdultWolfModel(context.bakeLayer(WolfArmorModelLayers.WOLF_ARMOR)) {
            @Override
            public void setupAnim(WolfRenderState state) {
                super.setupAnim(state);
                if (!state.isSitting) {
                    this.root().getChild("right_hind_leg").xRot *= -1.0F;
                    this.root().getChild("left_hind_leg").xRot *= -1.0F;
                    this.root().getChild("right_front_leg").xRot *= -1.0F;
                    this.root().getChild("left_front_leg").xRot *= -1.0F;
                }
            }
        };
        // Applies the armor UV mapping once, at construction, to the baked model's parts.
        WolfArmorUV.apply(armorLegModel);
    }

    @SuppressWarnings("null")
    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector renderTasks,
            int lightCoords, WolfRenderState state,
            float yRot, float xRot) {
        var armor = AnimalArmorRenderData.getAnimalArmor(state);

        // Nothing is drawn unless the wolf is visible and wears exactly the mod's leather wolf
        // armor item; any other armor, or none, returns early.
        if (state.isInvisible || armor == null || !armor.is(ModItems.WOLF_LEATHER_ARMOR.get()))
            return;

        poseStack.pushPose();

        // Flipping Y and applying this offset moves the GeckoLib model into the wolf model's
        // space; the push and pop around the pass keep both steps from leaking into the leg pass.
        poseStack.scale(1.0f, -1.0f, 1.0f);
        poseStack.translate(-0.01875f, -1.515625f, 0.4625f);

        this.renderer.performRenderPass(visual, null, poseStack, renderTasks, null, lightCoords, 0.0f,
                (info, bones) -> {
                    bones.ifPresent("head2", bone -> {
                        // 0.017453292 is pi/180, so degree angles from the state become radians;
                        // for example, 90 degrees of yaw gives about 1.5708.
                        bone.setRotX(-state.xRot * 0.017453292F);
                        bone.setRotY(state.yRot * 0.017453292F);
                    });

                    // While sitting, the body bones are tilted and shifted to match the seated
                    // wolf, and the offsets scale with ageScale, so ageScale 0.5 moves body2 down
                    // by -2 rather than -4.
                    if (state.isSitting) {
                        float ageScale = state.ageScale;

                        bones.ifPresent("body2", bone -> {
                            bone.setRotX((float) Math.toRadians(45.0));
                            bone.setTranslateY(-4.0f * ageScale);
                            bone.setTranslateZ(-2.0f * ageScale);
                        });

                        bones.ifPresent("upperBody2", bone -> {
                            bone.setRotX((float) Math.toRadians(21.5));
                            bone.setTranslateY(-2.0f * ageScale);
                        });

                        // These leg-stripe and tail-cover bones are hidden only while sitting.
                        bones.ifPresent("upper_stripesleg4", bone -> bone.skipRender(true));
                        bones.ifPresent("upper_stripesleg5", bone -> bone.skipRender(true));
                        bones.ifPresent("tail_cover", bone -> bone.skipRender(true));
                    }
                });

        poseStack.popPose();

        // The leg model is submitted after the pop, with the wolf's light and no overlay, using
        // the render type that the model gives for the leg armor texture.
        renderTasks.submitModel(this.armorLegModel, state, poseStack,
                this.armorLegModel.renderType(ARMOR_TEXTURE),
                lightCoords, OverlayTexture.NO_OVERLAY, 0);
    }
}
