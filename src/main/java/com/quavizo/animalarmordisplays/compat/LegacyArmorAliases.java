/*
 * When the pawrought mod is loaded, this adds registry aliases during registration. Each old
 * animal_armor_displays identifier listed here then resolves to the entry with the same path under
 * the pawrought namespace.
 */
package com.quavizo.animalarmordisplays.compat;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

@EventBusSubscriber(modid = "animal_armor_displays")
public final class LegacyArmorAliases {
    /**
     * These item paths are aliased with the same name in both namespaces. For example,
     * animal_armor_displays:wolf_leather_armor maps to pawrought:wolf_leather_armor.
     */
    private static final String[] ITEMS = {
            "wolf_leather_armor",
            "pig_leather_armor",
            "sheep_leather_armor",
            "cat_leather_armor",
            "chicken_leather_armor",
            "camel_leather_armor",
            "cow_leather_armor",
            "pig_armor_saddle",
            "camel_armor_saddle",
    };

    private LegacyArmorAliases() {
    }

    // When pawrought is present, points this mod's old item and attachment IDs at pawrought's.
    @SubscribeEvent
    public static void registerAliases(RegisterEvent event) {
        // Aliases are added only when pawrought is loaded; otherwise every registry event passes
        // through untouched.
        if (!ModList.get().isLoaded("pawrought")) {
            return;
        }

        // RegisterEvent fires once per registry, so the key check adds the item list only to the
        // item registry and the saddle alias only to the attachment-type registry.
        if (event.getRegistryKey().equals(Registries.ITEM)) {
            for (String name : ITEMS) {
                event.getRegistry().addAlias(oldId(name), newId(name));
            }
        } else if (event.getRegistryKey().equals(NeoForgeRegistries.Keys.ATTACHMENT_TYPES)) {
            event.getRegistry().addAlias(oldId("animal_armor_saddle"), newId("animal_armor_saddle"));
        }
    }

    private static Identifier oldId(String path) {
        return Identifier.fromNamespaceAndPath("animal_armor_displays", path);
    }

    private static Identifier newId(String path) {
        return Identifier.fromNamespaceAndPath("pawrought", path);
    }
}
