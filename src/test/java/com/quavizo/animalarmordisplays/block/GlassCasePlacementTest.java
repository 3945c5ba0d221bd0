/*
 * Checks which heights above each lower cell of an enclosed case the placement event refuses.
 * Wolf, cow and pig cases block only the position right above, sheep cases block none, and camel
 * cases block three heights. Chicken, cat and horse cases are not in the map and are not checked
 * here.
 */
package com.quavizo.animalarmordisplays.block;

import static com.quavizo.animalarmordisplays.block.GlassCaseTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quavizo.animalarmordisplays.event.GlassCasePlacementEvents;

import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class GlassCasePlacementTest {
    @Test
    void noBuildingRightAboveWolfCowAndPigCasesNorUpToThreeAboveACamelCase() {
        // Whether the positions 1, 2, ... above each lower cell of the case are refused.
        Map<Animal, List<Boolean>> refusedAbove = Map.of(
                Animal.WOLF, List.of(true, false), Animal.COW, List.of(true, false), Animal.PIG, List.of(true, false),
                Animal.SHEEP, List.of(false, false), Animal.CAMEL, List.of(true, true, true, false));
        // Each animal gets its own fresh level and its own ornate case.
        refusedAbove.forEach((animal, expected) -> {
            ServerLevel level = level();
            Entity display = enclosed(player(level, false), animal);
            // The lower cells are those at the display's block height; upper cells are left out.
            int lowerY = display.blockPosition().getY();
            for (BlockPos lower : cells(animal, display).keySet().stream().filter(pos -> pos.getY() == lowerY).toList()) {
                // Checks heights 1 up to the list's length, so the last false is the first height
                // that must be allowed. For the camel, heights 1 to 3 are refused and 4 is
                // allowed.
                List<Boolean> refused = IntStream.rangeClosed(1, expected.size())
                        .mapToObj(up -> GlassCasePlacementEvents.preventBuildingInsideGlassCases(level, lower.above(up))).toList();
                assertEquals(expected, refused, animal + " above " + lower);
            }
        });
    }
}
