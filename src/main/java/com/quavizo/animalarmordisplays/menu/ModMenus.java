/*
 * Registers the mod's two menu types under the "animal_armor_displays" namespace through a
 * deferred register. Both are extended menu types, so each opening carries a payload that the
 * given codec decodes and hands to the menu's three-argument constructor.
 */
package com.quavizo.animalarmordisplays.menu;

import com.quavizo.animalarmordisplays.platform.FabricDeferredRegister;
import com.quavizo.animalarmordisplays.platform.FabricRegistryObject;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;

public final class ModMenus {

    public static final FabricDeferredRegister<MenuType<?>> MENU_TYPES =
            FabricDeferredRegister.create(Registries.MENU, "animal_armor_displays");

    /**
     * On the client this runs the payload constructor, which loads the sent recipes into the
     * cache.
     */
    public static final FabricRegistryObject<MenuType<CraftworkStationMenu>> CRAFTWORK_STATION =
            MENU_TYPES.register(
                    "craftwork_station",
                    () -> new ExtendedMenuType<>(
                            (containerId, playerInventory, data) ->
                                    new CraftworkStationMenu(containerId, playerInventory, data),
                            CraftworkStationOpenData.STREAM_CODEC
                    )
            );

    /**
     * Like the station, opened with a payload: AnimalArmorOpenData tells the client menu the active
     * slot count and the animal.
     */
    public static final FabricRegistryObject<MenuType<AnimalArmorInventoryMenu>> ANIMAL_ARMOR_INVENTORY =
            MENU_TYPES.register("animal_armor_inventory", () -> new ExtendedMenuType<>(
                    (containerId, playerInventory, data) -> new AnimalArmorInventoryMenu(containerId, playerInventory, data),
                    AnimalArmorOpenData.STREAM_CODEC));

    /**
     * Holds only static registrations and is never instantiated.
     */
    private ModMenus() {
    }
}
