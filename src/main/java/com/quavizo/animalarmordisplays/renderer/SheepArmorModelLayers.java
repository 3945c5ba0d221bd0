/*
 * Defines the model layer key: namespace animal_armor_displays, path sheep_armor, layer main.
 */
package com.quavizo.animalarmordisplays.renderer;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.Identifier;

public final class SheepArmorModelLayers {

    public static final ModelLayerLocation SHEEP_ARMOR = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("animal_armor_displays", "sheep_armor"),
            "main"
    );

    private SheepArmorModelLayers() {
    }
}
