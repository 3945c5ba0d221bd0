/*
 * Draws a pedestal's glass case from its case-part block entities using GeckoLib. addRenderData
 * reads the part's controller and stores the animal, case variant, height and horizontal offset to
 * the display origin, plus whether this part draws, in one data ticket. The nested model reads
 * that ticket to choose the geometry and texture. adjustRenderPose shifts the pose by the stored
 * offsets, and submit draws only when the part is marked visible. Rotation comes from the
 * controller's presentation facing, or NORTH when the part has no controller.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.GeoBlockRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.RenderPassInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.quavizo.animalarmordisplays.GlassCaseVariant;
import com.quavizo.animalarmordisplays.block.SockelBlockEntity;
import com.quavizo.animalarmordisplays.block.SockelCasePartBlockEntity;
import com.quavizo.animalarmordisplays.block.SockelDisplays;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Draws a pedestal's glass case. Only one part (column 0, layer 1) draws the model, shifted onto the
 * pedestal's display origin.
 */
public final class SockelCaseRenderer<R extends BlockEntityRenderState & GeoRenderState> extends GeoBlockRenderer<SockelCasePartBlockEntity, R> {

    /**
     * height is the stand height in blocks minus one. x and z are the display origin's offset from
     * the controller block's centre.
     */
    private record CaseData(String animal, int variant, double height, double x, double z, boolean visible) {}

    /**
     * Written in addRenderData and read by the model, submit and adjustRenderPose in the same
     * frame.
     */
    private static final DataTicket<CaseData> DATA = DataTicket.create("aad_pedestal_case", CaseData.class);

    /** Picks model and texture from the case data; the case has no animations. */
    private static final class Model extends GeoModel<SockelCasePartBlockEntity> {
        @Override
        public Identifier getModelResource(GeoRenderState renderState) {
            CaseData data = renderState.getGeckolibData(DATA);
            // Without data the chicken case is used, and "wolf" maps to the pig case. For example,
            // animal "wolf" gives block/pig_glass_case.
            String animal = data == null ? "chicken" : data.animal().equals("wolf") ? "pig" : data.animal();
            return Identifier.fromNamespaceAndPath("animal_armor_displays", "block/" + animal + "_glass_case");
        }

        @Override
        public Identifier getTextureResource(GeoRenderState renderState) {
            CaseData data = renderState.getGeckolibData(DATA);
            String animal = data == null ? "chicken" : data.animal().equals("wolf") ? "pig" : data.animal();
            // Uses variant id 0 when there is no data. For example, animal "sheep" with a variant
            // named N gives textures/block/sheep_glass_case_N.png.
            GlassCaseVariant variant = GlassCaseVariant.byId(data == null ? 0 : data.variant());
            return Identifier.fromNamespaceAndPath("animal_armor_displays",
                    "textures/block/" + animal + "_glass_case_" + variant.getName() + ".png");
        }

        @Override
        public Identifier getAnimationResource(SockelCasePartBlockEntity animatable) {
            return null;
        }
    }

    public SockelCaseRenderer(BlockEntityRendererProvider.Context context) {
        super(context, new Model());
    }

    @Override
    protected Direction getBlockStateDirection(SockelCasePartBlockEntity animatable) {
        SockelBlockEntity controller = animatable.controller();
        // A part with no controller faces NORTH.
        return controller == null ? Direction.NORTH : SockelDisplays.presentationFacing(controller);
    }

    @Override
    public void addRenderData(SockelCasePartBlockEntity animatable, Void relatedObject, R geoRenderState,
            float partialTick) {
        super.addRenderData(animatable, relatedObject, geoRenderState, partialTick);
        SockelBlockEntity controller = animatable.controller();
        // Offset from the controller's block centre to the display origin.
        Vec3 origin = controller == null ? Vec3.ZERO
                : SockelDisplays.origin(controller);
        // With no controller the case is hidden with zero offsets. For example, a stand height of
        // 24 gives 24/16 - 1 = 0.5, and an origin x of 10.5 at block x 10 gives 10.5 - 10 - 0.5 =
        // 0. A negative caseVariant hides the case on every part.
        geoRenderState.addGeckolibData(DATA, controller == null
                ? new CaseData("chicken", 0, 0, 0, 0, false)
                : new CaseData(controller.caseAnimal, controller.caseVariant,
                        // Stand height in blocks, minus one.
                        controller.getVariant().height() / 16.0 - 1.0,
                        origin.x - controller.getBlockPos().getX() - 0.5,
                        origin.z - controller.getBlockPos().getZ() - 0.5,
                        // Only one part draws the case.
                        controller.caseVariant >= 0 && animatable.column == 0 && animatable.layer == 1));
    }

    @Override
    public void submit(R renderState, PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
            CameraRenderState cameraRenderState) {
        CaseData data = renderState.getGeckolibData(DATA);
        // Parts that are not visible still gather render data but submit nothing.
        if (data != null && data.visible()) {
            super.submit(renderState, poseStack, submitNodeCollector, cameraRenderState);
        }
    }

    @Override
    public void adjustRenderPose(RenderPassInfo<R> renderPassInfo) {
        CaseData data = renderPassInfo.getGeckolibData(DATA);
        if (data != null) {
            // Move the model onto the display origin and the stand's top.
            renderPassInfo.poseStack().translate(data.x(), data.height(), data.z());
        }
        // The translation is applied before the superclass adjusts the pose, so the offsets act in
        // the block's unrotated world axes rather than in the facing-rotated frame.
        super.adjustRenderPose(renderPassInfo);
    }

    @Override
    public RenderType getRenderType(R renderState, Identifier texture) {
        // A cutout type discards transparent texels instead of blending them.
        return RenderTypes.entityCutout(texture);
    }

    @Override
    public boolean shouldRenderOffScreen() {
        // The case extends beyond its own block, so it is drawn even when that block is outside
        // the view.
        return true;
    }

    public AABB getRenderBoundingBox(SockelCasePartBlockEntity blockEntity) {
        // Inflating by 4 makes a 9 by 9 by 9 culling box centred on the part's block.
        return new AABB(blockEntity.getBlockPos()).inflate(4.0);
    }
}
