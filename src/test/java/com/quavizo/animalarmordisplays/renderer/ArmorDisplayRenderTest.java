/*
 * Renders armor displays with armor clicked onto them and checks the frame's submit lines. The
 * display's own GeckoLib model with its wood texture comes first, followed by one line for each
 * armor piece that is drawn. frame places one display on a fresh world's floor, clicks the items
 * in order and returns the lines of one frame. The first test covers vanilla armor and the CRITTER
 * items, which are drawn on that mod's model layers with a material texture. The second covers
 * GeckoLib armor pieces from another namespace, drawn only when their geo and texture files exist.
 * Both tests bind the armor tags first, because tags are global.
 */
package com.quavizo.animalarmordisplays.renderer;

import static com.quavizo.animalarmordisplays.renderer.RenderTestSupport.CRITTER;
import static com.quavizo.animalarmordisplays.renderer.RenderTestSupport.click;
import static com.quavizo.animalarmordisplays.renderer.RenderTestSupport.item;
import static com.quavizo.animalarmordisplays.renderer.RenderTestSupport.lines;
import static com.quavizo.animalarmordisplays.renderer.RenderTestSupport.place;
import static com.quavizo.animalarmordisplays.renderer.RenderTestSupport.player;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.item.ModItems;

import host.ClientFrame;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class ArmorDisplayRenderTest {
    /**
     * The middle of every display line; the caller appends the texture file name and "]".
     */
    private static final String CUTOUT = " entity_cutout[animal_armor_displays:textures/entity/";
    /**
     * Render type of armor drawn on a model class rather than a geo file; it is followed by the
     * texture id and "]".
     */
    private static final String ARMOR = " armor_cutout_no_cull[";

    /** The display of the animal and wood with the armor clicked in, drawn in one frame. */
    private static List<String> frame(Item display, Item... armor) {
        // A fresh world for each frame, so earlier displays never show up in later frames.
        ServerPlayer player = player();
        // place returns the first entity in the block above FLOOR. click fails the test on any
        // refusal.
        click(player, place(player, display), armor);
        return lines(ClientFrame.frame());
    }

    /**
     * Each display line ends in the wood's name: WoodVariant.CHERRY gives
     * wolf_armor_display_cherry.png.
     */
    @Test
    void eachDisplayDrawsItsWoodTextureAndItsArmorOnTheVanillaModelOrWithCritterarmorysMaterial() {
        // Must come before any frame; an earlier test may have rebound the same tags.
        RenderTestSupport.bindArmorTags();
        assertEquals(List.of("geo animal_armor_displays:entity/wolf_armour_display" + CUTOUT + "wolf_armor_display_cherry.png]",
                "AdultWolfModel" + ARMOR + "minecraft:textures/entity/equipment/wolf_body/wolf_armor.png]"),
                frame(ModItems.getWolfDisplay(WoodVariant.CHERRY).get(), Items.WOLF_ARMOR));
        // item("minecraft", ...) finds the registered vanilla item. The saddle adds a third line,
        // after the armor's, on the saddle model.
        assertEquals(List.of("geo animal_armor_displays:entity/horse_armor_display" + CUTOUT + "horse_armor_display_dark_oak.png]",
                "HorseArmorDisplayArmorLayer$DisplayHorseModel" + ARMOR + "minecraft:textures/entity/equipment/horse_body/iron_horse_armor.png]",
                "EquineSaddleModel" + ARMOR + "minecraft:textures/entity/equipment/horse_saddle/saddle.png]"),
                frame(ModItems.getHorseDisplay(WoodVariant.DARK_OAK).get(), item("minecraft", "iron_horse_armor"), Items.SADDLE));
        // critterarmory armor: the other mod's model layer, with the texture of the material its item is named for.
        record Row(Item display, String wood, String animal, String model, String material) {
        }
        // The texture is not the item's prefix as written: "golden_chicken_armor" draws gold.png,
        // and "cat_armor", which has no prefix, draws iron.png. The cat row's model is an inner
        // class of the display's own layer; the other rows use vanilla models.
        for (Row row : List.of(new Row(ModItems.getChickenDisplay(WoodVariant.OAK).get(), "oak", "chicken", "AdultChickenModel", "gold"),
                new Row(ModItems.getPigDisplay(WoodVariant.BAMBOO).get(), "bamboo", "pig", "PigModel", "diamond"),
                new Row(ModItems.getSheepDisplay(WoodVariant.PALE_OAK).get(), "pale_oak", "sheep", "SheepModel", "netherite"),
                new Row(ModItems.getCowDisplay(WoodVariant.WARPED).get(), "warped", "cow", "CowModel", "copper"),
                new Row(ModItems.getCatDisplay(WoodVariant.CRIMSON).get(), "crimson", "cat", "CatArmorDisplayArmorLayer$DisplayCatArmorModel", "iron"))) {
            // Expected texture:
            // "<namespace>:textures/entity/equipment/<animal>_body/<material>.png", so the pig row
            // gives pig_body/diamond.png.
            assertEquals(List.of("geo animal_armor_displays:entity/" + row.animal() + "_armor_display" + CUTOUT + row.animal()
                    + "_armor_display_" + row.wood() + ".png]", row.model() + ARMOR + "critterarmory:textures/entity/equipment/"
                    + row.animal() + "_body/" + row.material() + ".png]"), frame(row.display(), CRITTER.get(row.animal())));
        }
        // The camel's leather armor is no Pawrought piece: its layer draws nothing.
        assertEquals(List.of("geo animal_armor_displays:entity/camel_armor_display" + CUTOUT + "camel_armor_display_acacia.png]"),
                frame(ModItems.getCamelDisplay(WoodVariant.ACACIA).get(), ModItems.CAMEL_LEATHER_ARMOR.get()));
    }

    /**
     * Armor from a second namespace is drawn as a GeckoLib model plus a texture, each looked up
     * from a file under that namespace.
     */
    @Test
    void pawroughtArmorAndSaddlesAreDrawnOnlyWhenTheirModelAndTextureExistAndTheCamelsVanillaSaddleOverIt() {
        // Rebinds the tags; the camel tag here takes in the second namespace's camel armor.
        RenderTestSupport.bindArmorTags();
        // The geo model is named per animal ("pig_armor"), while the texture is named per item
        // ("pig_iron_armor_texture").
        String pawrought = "geo pawrought:entity/leather_armor/";
        String texture = " entity_cutout[pawrought:textures/entity/leather_armor/";
        // The pig's armor and its armor saddle each add their own geo line, in the order they were
        // clicked.
        assertEquals(List.of("geo animal_armor_displays:entity/pig_armor_display" + CUTOUT + "pig_armor_display_oak.png]",
                pawrought + "pig_armor" + texture + "pig_iron_armor_texture.png]",
                pawrought + "pig_armor_saddle" + texture + "pig_armor_saddle_texture.png]"),
                frame(ModItems.getPigDisplay(WoodVariant.OAK).get(), item("pawrought", "pig_iron_armor"), item("pawrought", "pig_armor_saddle")));
        // No geo or texture file for the cat's piece: nothing is drawn for it.
        assertEquals(List.of("geo animal_armor_displays:entity/cat_armor_display" + CUTOUT + "cat_armor_display_oak.png]"),
                frame(ModItems.getCatDisplay(WoodVariant.OAK).get(), item("pawrought", "cat_iron_armor")));
        // The saddle goes on over leather armor, which is then swapped for Pawrought's camel armor.
        assertEquals(List.of("geo animal_armor_displays:entity/camel_armor_display" + CUTOUT + "camel_armor_display_birch.png]",
                pawrought + "camel_armor" + texture + "camel_iron_armor_texture.png]",
                "CamelSaddleModel" + ARMOR + "minecraft:textures/entity/equipment/camel_saddle/saddle.png]"),
                frame(ModItems.getCamelDisplay(WoodVariant.BIRCH).get(), ModItems.CAMEL_LEATHER_ARMOR.get(), Items.SADDLE,
                        item("pawrought", "camel_iron_armor")));
    }
}
