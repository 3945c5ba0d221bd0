/*
 * Runs once when the client starts and connects the client side of the mod to the game's
 * registries and events. It puts client-only callbacks into static hooks on shared classes, and it
 * sends the two plaque packets on to ClientVisuals. It clears the craftwork station recipe cache
 * on disconnect and suppresses block outlines for the blocks ClientVisuals lists. It also
 * registers the menu screens and the extra model layers, then adds armor render layers to six
 * vanilla animal renderers. Finally it registers a renderer for each display entity and each
 * display block entity.
 */
package com.quavizo.animalarmordisplays;

import com.quavizo.animalarmordisplays.block.ModBlockEntities;
import com.quavizo.animalarmordisplays.block.SockelContents;
import com.quavizo.animalarmordisplays.entity.ModEntities;
import com.quavizo.animalarmordisplays.menu.ModMenus;
import com.quavizo.animalarmordisplays.network.PlaqueNetwork;
import com.quavizo.animalarmordisplays.network.PortNetwork;
import com.quavizo.animalarmordisplays.recipe.CraftworkStationRecipeCache;
import com.quavizo.animalarmordisplays.renderer.CamelAnimalArmorLayer;
import com.quavizo.animalarmordisplays.renderer.CamelArmorDisplayRenderer;
import com.quavizo.animalarmordisplays.renderer.CamelGlassCaseBlockRenderer;
import com.quavizo.animalarmordisplays.renderer.CatAnimalArmorLayer;
import com.quavizo.animalarmordisplays.renderer.CatArmorDisplayRenderer;
import com.quavizo.animalarmordisplays.renderer.CatGlassCaseBlockRenderer;
import com.quavizo.animalarmordisplays.renderer.ChickenAnimalArmorLayer;
import com.quavizo.animalarmordisplays.renderer.ChickenArmorDisplayRenderer;
import com.quavizo.animalarmordisplays.renderer.ChickenGlassCaseBlockRenderer;
import com.quavizo.animalarmordisplays.renderer.CowArmorDisplayRenderer;
import com.quavizo.animalarmordisplays.renderer.CowGlassCaseBlockRenderer;
import com.quavizo.animalarmordisplays.renderer.CraftworkStationBlockRenderer;
import com.quavizo.animalarmordisplays.renderer.HorseArmorDisplayRenderer;
import com.quavizo.animalarmordisplays.renderer.HorseGlassCaseBlockRenderer;
import com.quavizo.animalarmordisplays.renderer.PigAnimalArmorLayer;
import com.quavizo.animalarmordisplays.renderer.PigArmorDisplayRenderer;
import com.quavizo.animalarmordisplays.renderer.PigGlassCaseBlockRenderer;
import com.quavizo.animalarmordisplays.renderer.SheepAnimalArmorLayer;
import com.quavizo.animalarmordisplays.renderer.SheepArmorDisplayRenderer;
import com.quavizo.animalarmordisplays.renderer.SheepArmorModelDefinition;
import com.quavizo.animalarmordisplays.renderer.SheepArmorModelLayers;
import com.quavizo.animalarmordisplays.renderer.SheepGlassCaseBlockRenderer;
import com.quavizo.animalarmordisplays.renderer.SockelBlockRenderer;
import com.quavizo.animalarmordisplays.renderer.SockelCaseRenderer;
import com.quavizo.animalarmordisplays.renderer.SockelItemBoundsClient;
import com.quavizo.animalarmordisplays.renderer.WolfAnimalArmorLayer;
import com.quavizo.animalarmordisplays.renderer.WolfArmorDisplayRenderer;
import com.quavizo.animalarmordisplays.renderer.WolfArmorModelDefinition;
import com.quavizo.animalarmordisplays.renderer.WolfArmorModelLayers;
import com.quavizo.animalarmordisplays.renderer.WolfGlassCaseBlockRenderer;
import com.quavizo.animalarmordisplays.screen.AnimalArmorInventoryScreen;
import com.quavizo.animalarmordisplays.screen.CraftworkStationScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.CamelRenderer;
import net.minecraft.client.renderer.entity.CatRenderer;
import net.minecraft.client.renderer.entity.ChickenRenderer;
import net.minecraft.client.renderer.entity.PigRenderer;
import net.minecraft.client.renderer.entity.SheepRenderer;
import net.minecraft.client.renderer.entity.WolfRenderer;

/**
 * Client entry point. It sets client-only hooks and packet receivers, registers the outline
 * filter, and registers the menu screens and all block entity and entity renderers.
 */
public final class AnimalArmorDisplaysClient implements ClientModInitializer {
    /**
     * Fabric calls this once on the client. Each step only registers a callback, factory or hook,
     * so nothing here renders, opens or sends anything until the game later invokes what was
     * registered.
     */
    @Override
    public void onInitializeClient() {
        // Plugs the client item-bounds lookup into a static hook on SockelContents, which sits in
        // the shared block package. That code then reaches the client lookup only through this
        // reference, and the hook is assigned only where this client initializer runs.
        SockelContents.clientPlacement = SockelItemBoundsClient::request;
        // Sets PortNetwork's server-bound sender to the Fabric client send method, so payloads
        // PortNetwork sends toward the server go out over the current client connection.
        PortNetwork.server = ClientPlayNetworking::send;
        // A global receiver stays registered across server connections. It only hands the payload
        // to ClientVisuals.open, which replaces whatever screen is open.
        ClientPlayNetworking.registerGlobalReceiver(PlaqueNetwork.Open.TYPE, (payload, context) -> ClientVisuals.open(payload));
        // Forwards height changes to ClientVisuals.height, which moves the matching display entity
        // onto its sockel's recomputed origin.
        ClientPlayNetworking.registerGlobalReceiver(PlaqueNetwork.HeightChanged.TYPE, (payload, context) -> ClientVisuals.height(payload));
        // Cached craftwork station recipes came from the server just left, so they are dropped on
        // disconnect and are not shown on the next connection.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> CraftworkStationRecipeCache.clear());
        // Returning false suppresses the vanilla outline for the mod's display blocks
        LevelRenderEvents.BEFORE_BLOCK_OUTLINE.register((context, outline) -> {
            // The level is read at call time because this callback outlives any one world; it is
            // null while no world is loaded.
            ClientLevel level = Minecraft.getInstance().level;
            // With no level the result is true and the vanilla outline is drawn. Otherwise the
            // block at the outlined position is looked up, and any block ClientVisuals.hidden
            // accepts yields false.
            return level == null || !ClientVisuals.hidden(level.getBlockState(outline.pos()).getBlock());
        });
        // Binds each menu type to its screen constructor, so when the server opens that menu the
        // client builds the matching screen.
        MenuScreens.register(ModMenus.CRAFTWORK_STATION.get(), CraftworkStationScreen::new);
        MenuScreens.register(ModMenus.ANIMAL_ARMOR_INVENTORY.get(), AnimalArmorInventoryScreen::new);
        // The wolf and sheep armor layers bake their leg models from these two layers.
        ModelLayerRegistry.registerModelLayer(WolfArmorModelLayers.WOLF_ARMOR, WolfArmorModelDefinition::createLayer);
        ModelLayerRegistry.registerModelLayer(SheepArmorModelLayers.SHEEP_ARMOR, SheepArmorModelDefinition::createLayer);
        // Leather armor on live vanilla animals is drawn by a layer added to each animal's renderer.
        LivingEntityRenderLayerRegistrationCallback.EVENT.register((entityType, entityRenderer, helper, context) -> {
            // The callback fires for each living entity renderer. The instanceof checks select the
            // vanilla animal renderers, so a renderer that subclasses one of these also gets the
            // layer.
            if (entityRenderer instanceof WolfRenderer wolf) helper.register(new WolfAnimalArmorLayer(wolf, context));
            // The pig layer is the only one constructed without the render context.
            if (entityRenderer instanceof PigRenderer pig) helper.register(new PigAnimalArmorLayer(pig));
            if (entityRenderer instanceof SheepRenderer sheep) helper.register(new SheepAnimalArmorLayer(sheep, context));
            if (entityRenderer instanceof CatRenderer cat) helper.register(new CatAnimalArmorLayer(cat, context));
            if (entityRenderer instanceof ChickenRenderer chicken) helper.register(new ChickenAnimalArmorLayer(chicken, context));
            if (entityRenderer instanceof CamelRenderer camel) helper.register(new CamelAnimalArmorLayer(camel, context));
        });
        // Block entity renderers for the sockel, its case parts and each glass case. Each factory
        // is a constructor reference that the game calls when it builds its renderers.
        BlockEntityRendererRegistry.register(ModBlockEntities.SOCKEL.get(), SockelBlockRenderer::new);
        BlockEntityRendererRegistry.register(ModBlockEntities.SOCKEL_CASE_PART.get(), SockelCaseRenderer::new);
        BlockEntityRendererRegistry.register(ModBlockEntities.WOLF_GLASS_CASE.get(), WolfGlassCaseBlockRenderer::new);
        // Each display animal gets an entity renderer for its display entity plus a block entity
        // renderer for its glass case. Cow and horse displays are registered here even though the
        // layer callback above adds no layer to live cows or horses.
        EntityRendererRegistry.register(ModEntities.WOLF_ARMOR_DISPLAY.get(), WolfArmorDisplayRenderer::new);
        EntityRendererRegistry.register(ModEntities.HORSE_ARMOR_DISPLAY.get(), HorseArmorDisplayRenderer::new);
        BlockEntityRendererRegistry.register(ModBlockEntities.HORSE_GLASS_CASE.get(), HorseGlassCaseBlockRenderer::new);
        EntityRendererRegistry.register(ModEntities.CHICKEN_ARMOR_DISPLAY.get(), ChickenArmorDisplayRenderer::new);
        BlockEntityRendererRegistry.register(ModBlockEntities.CHICKEN_GLASS_CASE.get(), ChickenGlassCaseBlockRenderer::new);
        EntityRendererRegistry.register(ModEntities.PIG_ARMOR_DISPLAY.get(), PigArmorDisplayRenderer::new);
        BlockEntityRendererRegistry.register(ModBlockEntities.PIG_GLASS_CASE.get(), PigGlassCaseBlockRenderer::new);
        EntityRendererRegistry.register(ModEntities.COW_ARMOR_DISPLAY.get(), CowArmorDisplayRenderer::new);
        BlockEntityRendererRegistry.register(ModBlockEntities.COW_GLASS_CASE.get(), CowGlassCaseBlockRenderer::new);
        EntityRendererRegistry.register(ModEntities.SHEEP_ARMOR_DISPLAY.get(), SheepArmorDisplayRenderer::new);
        BlockEntityRendererRegistry.register(ModBlockEntities.SHEEP_GLASS_CASE.get(), SheepGlassCaseBlockRenderer::new);
        EntityRendererRegistry.register(ModEntities.CAT_ARMOR_DISPLAY.get(), CatArmorDisplayRenderer::new);
        BlockEntityRendererRegistry.register(ModBlockEntities.CAT_GLASS_CASE.get(), CatGlassCaseBlockRenderer::new);
        EntityRendererRegistry.register(ModEntities.CAMEL_ARMOR_DISPLAY.get(), CamelArmorDisplayRenderer::new);
        BlockEntityRendererRegistry.register(ModBlockEntities.CAMEL_GLASS_CASE.get(), CamelGlassCaseBlockRenderer::new);
        // The craftwork station also draws through a block entity renderer, and its block is one
        // of those whose outline is suppressed.
        BlockEntityRendererRegistry.register(ModBlockEntities.CRAFTWORK_STATION.get(), CraftworkStationBlockRenderer::new);
    }
}
