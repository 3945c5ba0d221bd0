/*
 * Defines one static model layer key, the animal_armor_displays:wolf_armor location with layer
 * name main, in a class that has no instances.
 */
package com.quavizo.animalarmordisplays.renderer;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.Identifier;

public final class WolfArmorModelLayers {
    public static final ModelLayerLocation WOLF_ARMOR = new ModelLayerLocation(Identifier.fromNamespaceAndPath("animal_armor_displays", "wolf_armor"), "main");

    private WolfArmorModelLayers() {
    }
}
