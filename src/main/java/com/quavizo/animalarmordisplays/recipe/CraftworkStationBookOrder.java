/*
 * Maps an item path to a sort rank, lower first: four named items get 0 to 3, paths starting with
 * glass_case_ get 4 and all others 5.
 */
package com.quavizo.animalarmordisplays.recipe;

public final class CraftworkStationBookOrder {
    private CraftworkStationBookOrder() {}

    public static int priority(String itemPath) {
        return switch (itemPath) {
            case "animal_armor_display_key" -> 0;
            case "chisel" -> 1;
            case "plaque" -> 2;
            case "sockel_one_block_1" -> 3;
            default -> itemPath.startsWith("glass_case_") ? 4 : 5;
        };
    }
}
