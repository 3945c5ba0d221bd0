package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.renderer.GeoBlockRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.RenderPassInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.quavizo.animalarmordisplays.SockelVariant;
import com.quavizo.animalarmordisplays.block.SockelBlock;
import com.quavizo.animalarmordisplays.block.SockelBlockEntity;
import com.quavizo.animalarmordisplays.item.ModItems;
import com.quavizo.animalarmordisplays.model.SockelBlockModel;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockModelRenderState;
import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Renders the stand model, its decoration (item or block) and, on the root, the plaque with its text
 * on the chosen side.
 */
public final class SockelBlockRenderer<R extends BlockEntityRenderState & GeoRenderState>
        extends GeoBlockRenderer<SockelBlockEntity, R> {

    /**
     * Snapshot of the decoration and plaque data taken in addRenderData.
     */
    private record Decoration(ItemStackRenderState item, BlockModelRenderState blockItem,
            ItemStackRenderState plaqueItem, double height, boolean plaque, String text, Direction face,
            Direction facing, Direction contentFacing, int length) {}

    /**
     * Carries the Decoration snapshot from addRenderData to submit.
     */
    private static final DataTicket<Decoration> DECORATION = DataTicket.create("aad_sockel_decoration", Decoration.class);

    private final ItemModelResolver itemModelResolver;
    private final Font font;

    public SockelBlockRenderer(BlockEntityRendererProvider.Context context) {
        super(context, new SockelBlockModel());
        this.itemModelResolver = context.itemModelResolver();
        this.font = context.font();
    }

    /** True only for the root block entity, which is the only one that draws the stand model. */
    private static final DataTicket<Boolean> VISIBLE = DataTicket.create("aad_sockel_visible", Boolean.class);

    @Override
    public void addRenderData(SockelBlockEntity animatable, Void relatedObject, R geoRenderState,
            float partialTick) {
        super.addRenderData(animatable, relatedObject, geoRenderState, partialTick);
        geoRenderState.addGeckolibData(SockelBlockModel.VARIANT, animatable.getVariant());
        geoRenderState.addGeckolibData(VISIBLE, animatable.isRoot());

        // The content is resolved either as a plain block model or as an item.
        ItemStackRenderState item = new ItemStackRenderState();
        BlockModelRenderState blockItem = new BlockModelRenderState();
        // Both states are created, but only one is filled. The other stays empty, so submit draws
        // exactly one of them.
        if (animatable.content.getItem() instanceof BlockItem blockItemInstance
                && !(blockItemInstance.getBlock() instanceof EntityBlock)) {
            // Block items without a block entity are drawn as their default block state.
            BlockState block = blockItemInstance.getBlock().defaultBlockState();
            this.blockModelResolver.update(blockItem, block, BlockDisplayContext.create());
        } else {
            // The block position hash is passed as the seed, so the resolved model stays the same
            // for one stand.
            this.itemModelResolver.updateForTopItem(item, animatable.content.copy(), ItemDisplayContext.NONE,
                    animatable.getLevel(), null, animatable.getBlockPos().hashCode());
        }
        ItemStackRenderState plaqueItem = new ItemStackRenderState();
        // The plaque item is resolved only on the root with a plaque. Otherwise it stays empty and
        // the plaque flag below is false.
        if (animatable.isRoot() && animatable.plaque) {
            this.itemModelResolver.updateForTopItem(plaqueItem, new ItemStack(ModItems.PLAQUE.get()),
                    ItemDisplayContext.NONE, animatable.getLevel(), null, 0);
        }
        // Height is converted from pixels to blocks; for example, 24 becomes 1.5.
        geoRenderState.addGeckolibData(DECORATION, new Decoration(item, blockItem, plaqueItem,
                animatable.getVariant().height() / 16.0, animatable.isRoot() && animatable.plaque,
                animatable.text, animatable.plaqueFace,
                animatable.getBlockState().getValue(SockelBlock.FACING), animatable.contentFacing,
                animatable.length));
    }

    @Override
    public void submit(R renderState, PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
            CameraRenderState cameraRenderState) {
        // Only the root draws the stand model; the other parts of a multi-block stand skip it.
        if (Boolean.TRUE.equals(renderState.getGeckolibData(VISIBLE))) {
            super.submit(renderState, poseStack, submitNodeCollector, cameraRenderState);
        }
        Decoration decoration = renderState.getGeckolibData(DECORATION);
        // Without a snapshot, nothing beyond the stand model is drawn.
        if (decoration == null) {
            return;
        }
        if (!decoration.item().isEmpty()) {
            AABB bounds = decoration.item().getModelBoundingBox();
            poseStack.pushPose();
            poseStack.translate(0.5, decoration.height(), 0.5);
            // Turn the decoration toward the content facing, then centre it on its model bounds.
            poseStack.rotate(Axis.YP.rotationDegrees(180.0F - decoration.contentFacing().toYRot()));
            // Example: bounds with X from 0.25 to 0.75 shift by -0.5 on X. The model's lowest
            // point then sits at the stand height.
            poseStack.translate(-(bounds.minX + bounds.maxX) / 2.0, -bounds.minY, -(bounds.minZ + bounds.maxZ) / 2.0);
            decoration.item().submit(poseStack, submitNodeCollector, renderState.lightCoords, OverlayTexture.NO_OVERLAY, 0);
            poseStack.popPose();
        }
        // Blocks fill a unit cube, so a fixed half-block offset centres them.
        if (!decoration.blockItem().isEmpty()) {
            poseStack.pushPose();
            poseStack.translate(0.5, decoration.height(), 0.5);
            poseStack.rotate(Axis.YP.rotationDegrees(180.0F - decoration.contentFacing().toYRot()));
            poseStack.translate(-0.5, 0.0, -0.5);
            decoration.blockItem().submit(poseStack, submitNodeCollector, renderState.lightCoords,
                    OverlayTexture.NO_OVERLAY, 0);
            poseStack.popPose();
        }
        if (decoration.plaque()) {
            submitPlaque(decoration, renderState.lightCoords, poseStack, submitNodeCollector);
        }
    }

    @Override
    public void adjustRenderPose(RenderPassInfo<R> renderPassInfo) {
        super.adjustRenderPose(renderPassInfo);
        SockelVariant variant = renderPassInfo.getGeckolibData(SockelBlockModel.VARIANT);
        if (variant != null && variant.length() == 3) {
            // Three-long variants are shifted back by one block.
            renderPassInfo.poseStack().translate(0, 0, -1.0F);
        }
    }

    @Override
    public boolean shouldRenderOffScreen() {
        // Multi-block stands and floating decorations reach past the block itself.
        return true;
    }

    public AABB getRenderBoundingBox(SockelBlockEntity blockEntity) {
        // Grow the culling box so the stand, decoration and plaque stay visible.
        return new AABB(blockEntity.getBlockPos()).inflate(2.0);
    }

    private void submitPlaque(Decoration decoration, int packedLight, PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector) {
        Direction face = decoration.face();
        // Centre along the stand's length.
        Direction facing = decoration.facing();
        // Example: length 3, facing east (step X 1) gives 0.5 + 1 = 1.5, the middle of the three
        // blocks. With length 1 this is 0.5.
        double centerX = 0.5 + facing.getStepX() * (decoration.length() - 1) / 2.0;
        double centerZ = 0.5 + facing.getStepZ() * (decoration.length() - 1) / 2.0;
        // Distance to the chosen side: half the length along the facing axis, otherwise half a block.
        double depth = face.getAxis() == facing.getAxis() ? decoration.length() / 2.0 : 0.5;
        poseStack.pushPose();
        // Just below the top of the stand, slightly in front of the chosen side.
        poseStack.translate(centerX + face.getStepX() * (depth + 0.003), decoration.height() - 0.0625,
                centerZ + face.getStepZ() * (depth + 0.003));
        // The nested push keeps the plaque's rotation from affecting the text, which rotates from
        // the same point.
        poseStack.pushPose();
        // Turn the plaque item to face out of the side.
        poseStack.rotate(Axis.YP.rotationDegrees(180.0F - face.toYRot()));
        decoration.plaqueItem().submit(poseStack, submitNodeCollector, packedLight, OverlayTexture.NO_OVERLAY, 0);
        poseStack.popPose();

        // The text faces outward as well.
        poseStack.rotate(Axis.YP.rotationDegrees(-face.toYRot()));
        poseStack.translate(0, 0, 0.02);
        // Long texts shrink to fit the plaque.
        float scale = Math.min(0.0072F, 0.68F / Math.max(1, this.font.width(decoration.text())));
        // The negative Y flips the font's downward Y so the text stands upright.
        poseStack.scale(scale, -scale, scale);
        // POLYGON_OFFSET keeps the text from z-fighting with the plaque.
        submitNodeCollector.submitText(poseStack,
                -this.font.width(decoration.text()) / 2.0F,
                -this.font.lineHeight / 2.0F,
                Component.literal(decoration.text()).getVisualOrderText(),
                false, Font.DisplayMode.POLYGON_OFFSET, packedLight,
                0xFF24190C, 0, 0);
        poseStack.popPose();
    }
}
