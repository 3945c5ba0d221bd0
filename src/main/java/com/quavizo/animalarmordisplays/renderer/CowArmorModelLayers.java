/*
 * Names the cow armor model layer with the id animal_armor_displays:cow_armor and layer name main,
 * a key for registering and looking up its mesh.
 */
package com.quavizo.animalarmordisplays.renderer;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.Identifier;

public final class CowArmorModelLayers {

    public static final ModelLayerLocation COW_ARMOR =
            new ModelLayerLocation(
                    Identifier.fromNamespaceAndPath("animal_armor_displays", "cow_armor"),
                    "main"
            );

    private CowArmorModelLayers() {
    }
}
