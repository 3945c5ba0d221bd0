/*
 * Renders each item of the mod's namespace on its own and checks that only displays, sockels and
 * the craftwork station are drawn by GeckoLib renderers, each with the model and texture its path
 * implies. Every other item of the namespace must submit nothing. A closing count checks that
 * exactly the expected set was drawn.
 */
package com.quavizo.animalarmordisplays.renderer;

import static com.quavizo.animalarmordisplays.renderer.RenderTestSupport.lines;
import static org.junit.jupiter.api.Assertions.assertEquals;

import host.ClientFrame;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ItemRenderTest {
    @Test
    void theDisplaySockelAndStationItemsAreDrawnByTheirGeckoLibRenderersWithTheirWoodOrVariantAndNoOtherItemIs() {
        // Starts the game first, so the item registry is filled before it is iterated.
        host.HostExample.start();
        String mod = "animal_armor_displays:";
        int drawn = 0;
        for (Identifier id : BuiltInRegistries.ITEM.keySet()) {
            if (!id.getNamespace().equals("animal_armor_displays")) continue;
            String path = id.getPath();
            // Strips a trailing wood name. The leftmost match wins, so
            // "wolf_armor_display_dark_oak" loses all of "_dark_oak" and becomes
            // "wolf_armor_display".
            String display = path.replaceAll("_(oak|spruce|birch|jungle|acacia|dark_oak|mangrove|cherry|bamboo|pale_oak|crimson|warped)$", "");
            // A stripped path is a display: its model lies under item/ without the wood, and its
            // texture under textures/entity/ with the full path.
            List<String> expected = !display.equals(path)
                    ? List.of("geo " + mod + "item/" + display + " entity_cutout[" + mod + "textures/entity/" + path + ".png]")
                    : path.startsWith("sockel_")
                    ? List.of("geo " + mod + "block/" + path + " entity_cutout[" + mod + "textures/block/" + path + "_texture.png]")
                    : path.equals("craftwork_station")
                    ? List.of("geo " + mod + "item/craftwork_station entity_cutout[" + mod + "textures/block/craftwork_station.png]")
                    : List.of();
            // The item's path is the failure message, naming the item that drew wrongly.
            assertEquals(expected, lines(ClientFrame.item(new ItemStack(BuiltInRegistries.ITEM.getValue(id)))), path);
            // At most one line per item; the total should be 96 + 9 + 1 = 106.
            drawn += expected.size();
        }
        // 8 animals in 12 woods, 9 sockels, the station.
        assertEquals(8 * 12 + 9 + 1, drawn);
    }
}
