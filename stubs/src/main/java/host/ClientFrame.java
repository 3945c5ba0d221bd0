// Host example of the stand-in: one client frame; nothing is drawn, submissions are recorded.
package host;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.geckolib.animatable.client.GeoRenderProvider;
import com.geckolib.renderer.GeoItemRenderer;
import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.BlockOutlineRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;

/**
 * What the game's level renderer does each frame, as far as the mod takes part: every entity and block entity of the
 * client's level goes through its renderer (render state made and extracted, then submitted) into a recording
 * SubmitNodeStorage, with the camera at the world origin. The renderers are made once, on the first frame after the
 * host started, from the vanilla animal renderers and what the mod registered with Fabric.
 */
public final class ClientFrame {
    private static final float PARTIAL_TICK = 0.0F;
    private static final LevelRenderContext CONTEXT = new LevelRenderContext() {
    };
    private static Renderers renderers;

    private ClientFrame() {
    }

    /** One frame over Minecraft.getInstance().level with no block being broken. */
    public static List<SubmitNodeStorage.Submit> frame() {
        return frame(Map.of());
    }

    /** One frame; the blocks at the given positions are being broken with the given progress (0..9). */
    public static List<SubmitNodeStorage.Submit> frame(Map<BlockPos, Integer> breaking) {
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) throw new IllegalStateException("No client level: call host.newLevel() first");
        Renderers all = renderers();
        SubmitNodeStorage storage = new SubmitNodeStorage();
        CameraRenderState camera = new CameraRenderState();
        for (Entity entity : level.entitiesForRendering()) {
            EntityRenderer<?, ?> renderer = all.entities.get(entity.getType());
            if (renderer != null) submitEntity(renderer, entity, storage, camera);
        }
        // Bottom up, then by z and x, as the game goes section by section: the same world gives the same order.
        List<BlockEntity> blockEntities = new ArrayList<>(level.blockEntitiesForRendering());
        blockEntities.sort(Comparator.comparing(BlockEntity::getBlockPos, Comparator.comparingInt(BlockPos::getY)
                .thenComparingInt(BlockPos::getZ).thenComparingInt(BlockPos::getX)));
        for (BlockEntity blockEntity : blockEntities) {
            BlockEntityRenderer<?, ?> renderer = all.blockEntities.get(blockEntity.getType());
            Integer progress = breaking.get(blockEntity.getBlockPos());
            ModelFeatureRenderer.CrumblingOverlay overlay = progress == null ? null
                    : new ModelFeatureRenderer.CrumblingOverlay(progress, new PoseStack().last());
            if (renderer != null) submitBlockEntity(renderer, blockEntity, overlay, storage, camera);
        }
        return storage.submits();
    }

    /** The outline of the block under the crosshair: true when the default outline is drawn. */
    public static boolean outline(BlockPos pos) {
        return LevelRenderEvents.BEFORE_BLOCK_OUTLINE.invoker().beforeBlockOutline(CONTEXT, new BlockOutlineRenderState(pos));
    }

    /** The stack drawn by the GeckoLib renderer its item hands out through GeoRenderProvider (none: nothing). */
    public static List<SubmitNodeStorage.Submit> item(ItemStack stack) {
        SubmitNodeStorage storage = new SubmitNodeStorage();
        GeoItemRenderer<?> renderer = GeoRenderProvider.of(stack.getItem()).getGeoItemRenderer();
        if (renderer != null) renderer.submit(stack, new PoseStack(), storage, 0xF000F0, PARTIAL_TICK);
        return storage.submits();
    }

    /** As a resource reload does: the renderers are made again on the next frame (after another mod's model layers came). */
    public static void reload() {
        renderers = null;
    }

    private static Renderers renderers() {
        if (renderers == null) renderers = new Renderers();
        return renderers;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Entity, S extends EntityRenderState> void submitEntity(EntityRenderer<T, S> renderer,
            Entity entity, SubmitNodeStorage storage, CameraRenderState camera) {
        S state = renderer.createRenderState((T) entity, PARTIAL_TICK);
        PoseStack poseStack = new PoseStack();
        poseStack.translate(state.x, state.y, state.z);
        renderer.submit(state, poseStack, storage, camera);
    }

    @SuppressWarnings("unchecked")
    private static <T extends BlockEntity, S extends BlockEntityRenderState> void submitBlockEntity(
            BlockEntityRenderer<T, S> renderer, BlockEntity blockEntity, ModelFeatureRenderer.CrumblingOverlay overlay,
            SubmitNodeStorage storage, CameraRenderState camera) {
        S state = renderer.createRenderState();
        renderer.extractRenderState((T) blockEntity, state, PARTIAL_TICK, Vec3.ZERO, overlay);
        PoseStack poseStack = new PoseStack();
        BlockPos pos = blockEntity.getBlockPos();
        poseStack.translate(pos.getX(), pos.getY(), pos.getZ());
        renderer.submit(state, poseStack, storage, camera);
    }

    /** Made as the game makes them when resources load: models baked from the layer definitions, then renderers. */
    private static final class Renderers {
        final Map<EntityType<?>, EntityRenderer<?, ?>> entities = new LinkedHashMap<>();
        final Map<BlockEntityType<?>, BlockEntityRenderer<?, ?>> blockEntities = new LinkedHashMap<>();

        @SuppressWarnings("unchecked")
        Renderers() {
            Map<ModelLayerLocation, LayerDefinition> roots = new LinkedHashMap<>(LayerDefinitions.createRoots());
            ModelLayerRegistry.providers().forEach((location, provider) -> roots.put(location, provider.createLayerDefinition()));
            EntityModelSet models = new EntityModelSet(roots);
            EntityRendererProvider.Context context = new EntityRendererProvider.Context(models);
            Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>(EntityRenderers.vanillaProviders());
            providers.putAll(EntityRendererRegistry.providers());
            providers.forEach((type, provider) -> {
                EntityRenderer<?, ?> renderer = provider.create(context);
                // As the game does for each living renderer it makes: the mods add their layers to it.
                if (renderer instanceof LivingEntityRenderer<?, ?, ?> living) {
                    LivingEntityRenderLayerRegistrationCallback.EVENT.invoker().registerLayers(
                            (EntityType<? extends LivingEntity>) type, living, new LayerAdder(living), context);
                }
                entities.put(type, renderer);
            });
            Minecraft minecraft = Minecraft.getInstance();
            BlockEntityRendererProvider.Context blockContext = new BlockEntityRendererProvider.Context(
                    minecraft.getItemModelResolver(), new BlockModelResolver(), models, minecraft.font);
            BlockEntityRendererRegistry.providers().forEach((type, provider) -> blockEntities.put(type, provider.create(blockContext)));
        }
    }

    private record LayerAdder(LivingEntityRenderer<?, ?, ?> renderer)
            implements LivingEntityRenderLayerRegistrationCallback.RegistrationHelper {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T extends EntityRenderState> void register(RenderLayer<T, ? extends EntityModel<T>> renderLayer) {
            ((LivingEntityRenderer) renderer).addLayer(renderLayer);
        }
    }
}
