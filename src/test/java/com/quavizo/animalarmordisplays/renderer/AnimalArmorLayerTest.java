/*
 * Checks that armor worn by live animals is drawn by the mod's armor layers. One mob per table row
 * is spawned in a fresh world and given a vanilla saddle, then the row's items are clicked onto
 * it. After one client frame, only the submits that use the leather armor texture folder are
 * compared with the rows' expected lines, in spawn order. The two leg models, whose class names
 * end in "$1", are also read back to check that their UVs were rewritten. geo and legs build
 * expected lines in the "what renderType" form that RenderTestSupport.lines produces.
 */
package com.quavizo.animalarmordisplays.renderer;

import static com.quavizo.animalarmordisplays.renderer.RenderTestSupport.click;
import static com.quavizo.animalarmordisplays.renderer.RenderTestSupport.lines;
import static com.quavizo.animalarmordisplays.renderer.RenderTestSupport.player;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quavizo.animalarmordisplays.item.ModItems;

import host.ClientFrame;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeStorage.Submit;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class AnimalArmorLayerTest {
    /**
     * This is both the prefix of every expected texture and the assertion's filter, so any line
     * without it, such as a body model drawn with a vanilla texture, is ignored.
     */
    private static final String TEXTURES = "animal_armor_displays:textures/entity/leather_armor/";

    /**
     * A GeckoLib model and its texture share one name: geo("cat_leather_armor") gives "geo
     * animal_armor_displays:entity/leather_armor/cat_leather_armor
     * entity_cutout[animal_armor_displays:textures/entity/leather_armor/cat_leather_armor.png]".
     */
    private static String geo(String name) {
        return "geo animal_armor_displays:entity/leather_armor/" + name + " entity_cutout[" + TEXTURES + name + ".png]";
    }

    /** The leg model of the layer, a vanilla model subclass, drawn with the armor's texture. */
    private static String legs(String layer, String armor) {
        // lines keeps only the text after the last dot, so an inner class of the layer shows as
        // "WolfAnimalArmorLayer$1". Its render type is entity_cutout_no_cull, not the
        // entity_cutout of geo lines.
        return layer + "$1 entity_cutout_no_cull[" + TEXTURES + armor + ".png]";
    }

    @Test
    void leatherArmorAndArmorSaddlesOnLiveAnimalsAreDrawnByTheSixLayersWithTheRemappedLegModels() {
        ServerPlayer player = player();
        // type is spawned, worn is clicked on in list order, and drawn holds the lines expected
        // for that mob, in draw order.
        record Animal(EntityType<Mob> type, List<Item> worn, List<String> drawn) {
        }
        // Pig and camel each add two geo lines (armor, then armor saddle). Wolf and sheep add a
        // geo line followed by a leg model. Cat and chicken add one geo line each.
        List<Animal> animals = List.of(
                new Animal(EntityTypes.WOLF, List.of(ModItems.WOLF_LEATHER_ARMOR.get()),
                        List.of(geo("wolf_leather_armor"), legs("WolfAnimalArmorLayer", "wolf_leather_armor"))),
                new Animal(EntityTypes.PIG, List.of(ModItems.PIG_LEATHER_ARMOR.get(), ModItems.PIG_ARMOR_SADDLE.get()),
                        List.of(geo("pig_leather_armor"), geo("pig_armor_saddle"))),
                new Animal(EntityTypes.SHEEP, List.of(ModItems.SHEEP_LEATHER_ARMOR.get()),
                        List.of(geo("sheep_leather_armor"), legs("SheepAnimalArmorLayer", "sheep_leather_armor"))),
                new Animal(EntityTypes.CAT, List.of(ModItems.CAT_LEATHER_ARMOR.get()), List.of(geo("cat_leather_armor"))),
                new Animal(EntityTypes.CHICKEN, List.of(ModItems.CHICKEN_LEATHER_ARMOR.get()), List.of(geo("chicken_leather_armor"))),
                new Animal(EntityTypes.CAMEL, List.of(ModItems.CAMEL_LEATHER_ARMOR.get(), ModItems.CAMEL_ARMOR_SADDLE.get()),
                        List.of(geo("camel_leather_armor"), geo("camel_armor_saddle"))),
                // A bare animal gets no armor drawn.
                new Animal(EntityTypes.WOLF, List.of(), List.of()));
        // Lines are appended in spawn order, so the assertion also fails if the frame draws the
        // mobs in a different order.
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < animals.size(); i++) {
            Animal animal = animals.get(i);
            // player() makes a new level on each call, so only this test's mobs are present.
            Mob mob = animal.type().create(player.level());
            // Mobs stand 4 blocks apart along x: the first at x=10 and the seventh at x=34.
            mob.setPos(10.0 + 4 * i, 64.0, 10.0);
            player.level().addFreshEntity(mob);
            // The vanilla saddle an armor saddle needs.
            mob.setItemSlot(EquipmentSlot.SADDLE, new ItemStack(Items.SADDLE));
            // The bare wolf's empty list makes no click; any click that is refused throws
            // AssertionError.
            click(player, mob, animal.worn().toArray(Item[]::new));
            expected.addAll(animal.drawn());
        }

        // One rendered frame, with its submits in submit order.
        List<Submit> submits = ClientFrame.frame();
        // What the six layers drew (the vanilla body models and the stand-in's vanilla armor layer aside).
        assertEquals(expected, lines(submits).stream().filter(line -> line.contains(TEXTURES)).toList());
        // The leg models are baked from the mod's layers, their UVs rewritten (right hind leg, cube 0, north face: the
        // wolf's at texel 9, 42 of 64, the sheep's at 12, 44 of 128).
        assertEquals(List.of(List.of(9 / 64F, 42 / 64F), List.of(12 / 128F, 44 / 128F)), submits.stream().filter(submit -> submit.what().endsWith("$1"))
                .map(submit -> northCorner(submit.model().root().getChild("right_hind_leg").getChild("cube_0"))).toList());
    }

    /** Where on the texture the part's first north face starts (0..1). */
    private static List<Float> northCorner(ModelPart part) {
        // Collects (u, v) pairs; only the first is returned.
        List<List<Float>> corners = new ArrayList<>();
        // visit walks the part with a new PoseStack and calls back once for each cube.
        part.visit(new com.mojang.blaze3d.vertex.PoseStack(), (pose, path, index, cube) -> {
            for (ModelPart.Polygon polygon : cube.polygons) {
                // A normal with z below -0.5 marks the north face, and vertex 1 holds its texture
                // corner. For the wolf, 9/64 and 42/64 give 0.140625 and 0.65625.
                if (polygon.normal().z() < -0.5F) corners.add(List.of(polygon.vertices()[1].u(), polygon.vertices()[1].v()));
            }
        });
        // If no cube has a north face, getFirst throws and the test fails.
        return corners.getFirst();
    }
}
