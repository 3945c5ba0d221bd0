/*
 * Rewrites an old animal_armor_displays item ID to the pawrought namespace, keeping the same path,
 * but only for the nine listed paths.
 */
package com.quavizo.animalarmordisplays.compat;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Maps legacy animal_armor_displays item IDs to the matching Pawrought IDs when that item is registered.
 */
public final class LegacyArmorIds {
    private static final Set<String> PATHS = Set.of(
        "wolf_leather_armor",
        "pig_leather_armor",
        "sheep_leather_armor",
        "cat_leather_armor",
        "chicken_leather_armor",
        "camel_leather_armor",
        "cow_leather_armor",
        "pig_armor_saddle",
        "camel_armor_saddle"
    );

    public static Identifier remap(final Identifier id) {
        // A null ID is returned as null.
        if (id == null || !id.getNamespace().equals("animal_armor_displays") || !PATHS.contains(id.getPath())) {
            return id;
        }

        final Identifier replacement = Identifier.fromNamespaceAndPath("pawrought", id.getPath());
        // For example, animal_armor_displays:pig_armor_saddle becomes pawrought:pig_armor_saddle
        // only when that item is registered; otherwise the old ID is returned.
        return BuiltInRegistries.ITEM.containsKey(replacement) ? replacement : id;
    }
}
