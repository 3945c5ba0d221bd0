/*
 * Renders the mod's blocks and block entities and checks their submits and outlines. The tests
 * cover glass cases clicked onto each animal's display, and a sockel holding an item, plaque text
 * and a case. They also cover the craftwork station with its saw animation and crack overlay, and
 * which blocks hide the block outline. Each test starts from player(), a fresh world with planks
 * at FLOOR, and places blocks through the player's own use, so the same handlers run as in play.
 */
package com.quavizo.animalarmordisplays.renderer;

import static com.quavizo.animalarmordisplays.renderer.RenderTestSupport.FLOOR;
import static com.quavizo.animalarmordisplays.renderer.RenderTestSupport.click;
import static com.quavizo.animalarmordisplays.renderer.RenderTestSupport.lines;
import static com.quavizo.animalarmordisplays.renderer.RenderTestSupport.place;
import static com.quavizo.animalarmordisplays.renderer.RenderTestSupport.player;
import static com.quavizo.animalarmordisplays.renderer.RenderTestSupport.useOn;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quavizo.animalarmordisplays.GlassCaseVariant;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.item.ModItems;

import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.geckolib.animation.object.PlayState;
import com.quavizo.animalarmordisplays.block.CraftworkStationBlockEntity;
import com.quavizo.animalarmordisplays.block.ModBlocks;
import com.quavizo.animalarmordisplays.network.PlaqueNetwork;

import host.ClientFrame;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class BlockRenderTest {
    @Test
    void eachGlassCaseIsDrawnWithTheTextureOfItsVariantAndTheWolfCaseAsThePigCase() {
        // One display per animal, all of oak. cases gives the case model expected at the same
        // index.
        List<Function<WoodVariant, Item>> displays = List.of(w -> ModItems.getWolfDisplay(w).get(), w -> ModItems.getHorseDisplay(w).get(),
                w -> ModItems.getChickenDisplay(w).get(), w -> ModItems.getPigDisplay(w).get(), w -> ModItems.getCowDisplay(w).get(),
                w -> ModItems.getSheepDisplay(w).get(), w -> ModItems.getCatDisplay(w).get(), w -> ModItems.getCamelDisplay(w).get());
        // Index 0 is the wolf, yet it expects the "pig" case model.
        List<String> cases = List.of("pig", "horse", "chicken", "pig", "cow", "sheep", "cat", "camel");
        for (int i = 0; i < displays.size(); i++) {
            // Cycles through the first three variants: the wolf (i=0) and the pig (i=3) get
            // values()[0], and the camel (i=7) gets values()[1].
            GlassCaseVariant variant = GlassCaseVariant.values()[i % 3];
            // A new world for each display, so exactly one case is in the frame.
            ServerPlayer player = player();
            // The glass case item is clicked onto the display entity, not placed as a block.
            click(player, place(player, displays.get(i).apply(WoodVariant.OAK)), ModItems.getGlassCase(variant).get());
            // The display's own line has no "glass_case" in it, so the filter leaves only the
            // case, textured by variant.getName().
            assertEquals(List.of("geo animal_armor_displays:block/" + cases.get(i) + "_glass_case entity_cutout[animal_armor_displays:textures/block/"
                    + cases.get(i) + "_glass_case_" + variant.getName() + ".png]"),
                    lines(ClientFrame.frame()).stream().filter(line -> line.contains("glass_case")).toList());
        }
    }

    @Test
    void theSockelDrawsItsStandContentAndPlaqueTextAndOnePartOfItsRowDrawsThePedestalCase() {
        ServerPlayer player = player();
        // The sockel stands on FLOOR; its content, plaque and case are all aimed at this position.
        BlockPos pos = FLOOR.above();
        useOn(player, new ItemStack(ModItems.SOCKEL_ONE_BLOCK_1.get()), FLOOR, Direction.UP);
        // Content goes through the client: it measures the item and asks the server to place it.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BONE));
        // Both the server player and the client player hold the bone: the client side reads
        // client.player's hand, the server side the ServerPlayer's.
        Minecraft client = Minecraft.getInstance();
        client.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BONE));
        UseBlockCallback.EVENT.invoker().interact(client.player, client.level, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        // The plaque opens the editor on the client, which sends the text back.
        useOn(player, new ItemStack(ModItems.PLAQUE.get()), pos, Direction.NORTH);
        // Sends the text straight away, as the editor would, and it is drawn as the "Rex null"
        // line.
        ClientPlayNetworking.send(new PlaqueNetwork.Save(pos, "Rex"));
        // The case goes onto the sockel's top face and is drawn with the chicken glass case model.
        useOn(player, new ItemStack(ModItems.getGlassCase(GlassCaseVariant.SUBTLE).get()), pos, Direction.UP);

        // Order: the sockel, the held item, the plaque model, the plaque text, then the case. Item
        // and text lines have a null render type.
        assertEquals(List.of("geo animal_armor_displays:block/sockel_one_block_1 entity_cutout[animal_armor_displays:textures/block/sockel_one_block_1_texture.png]",
                "minecraft:item/bone null", "animal_armor_displays:item/plaque null", "Rex null",
                "geo animal_armor_displays:block/chicken_glass_case entity_cutout[animal_armor_displays:textures/block/chicken_glass_case_subtle.png]"),
                lines(ClientFrame.frame()));
    }

    @Test
    void theCraftworkStationPlaysItsSawAnimationAndDrawsTheCrackStageOfItsBreakProgressOverItself() {
        ServerPlayer player = player();
        useOn(player, new ItemStack(ModItems.CRAFTWORK_STATION.get()), FLOOR, Direction.UP);
        // The station's texture has no "_texture" suffix, unlike the sockel's.
        String station = "geo animal_armor_displays:block/craftwork_station entity_cutout[animal_armor_displays:textures/block/craftwork_station.png]";
        // With no break progress, only the station is drawn.
        assertEquals(List.of(station), lines(ClientFrame.frame()));
        // Break progress 7 at the station's position adds one crack line after the station, naming
        // destroy_stage_7 as both what and render type.
        assertEquals(List.of(station, "crumbling[minecraft:textures/block/destroy_stage_7.png] crumbling[minecraft:textures/block/destroy_stage_7.png]"),
                lines(ClientFrame.frame(Map.of(FLOOR.above(), 7))));
        // getManager builds the manager on first use from the block entity's registered
        // controllers; "saw_controller" is looked up by name.
        AnimationController<?> saw = ((CraftworkStationBlockEntity) player.level().getBlockEntity(FLOOR.above()))
                .getAnimatableInstanceCache().getManager().getAnimationControllers().get("saw_controller");
        // RawAnimation is compared by value: a single looping "animation.craftwork_station.saw"
        // stage.
        assertEquals(RawAnimation.begin().thenLoop("animation.craftwork_station.saw"), saw.getCurrentRawAnimation());
        assertEquals(PlayState.CONTINUE, saw.getPlayState());
    }

    /**
     * ClientFrame.outline gives true where the outline is drawn, false where it is hidden.
     */
    @Test
    void theBlockOutlineIsHiddenForTheListedBlocksOnly() {
        ServerPlayer player = player();
        useOn(player, new ItemStack(ModItems.SOCKEL_ONE_BLOCK_1.get()), FLOOR, Direction.UP);
        BlockPos station = FLOOR.relative(Direction.EAST, 2);
        // Flag 3 sets the block with neighbour updates and sends it to clients.
        player.level().setBlock(station, ModBlocks.CRAFTWORK_STATION.get().defaultBlockState(), 3);
        BlockPos chickenCase = FLOOR.relative(Direction.WEST, 2);
        player.level().setBlock(chickenCase, ModBlocks.CHICKEN_GLASS_CASE.get().defaultBlockState(), 3);
        // The sockel, station and chicken case are hidden. The planks at FLOOR and the unset
        // position one block west of it keep their outline.
        assertEquals(List.of(false, false, false, true, true), Stream.of(FLOOR.above(), station, chickenCase, FLOOR, FLOOR.relative(Direction.WEST))
                .map(ClientFrame::outline).toList());
    }
}
