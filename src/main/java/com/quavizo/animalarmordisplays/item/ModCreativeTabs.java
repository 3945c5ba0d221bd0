/*
 * Registers the mod's single creative-mode tab and fixes the order in which its items appear. The
 * item lookups sit inside lambdas, so they run when the tab is built or filled rather than when
 * this class loads. The tab lists single items first, then glass cases, then eight animal groups,
 * each spread across every wood in WOOD_ORDER.
 */
package com.quavizo.animalarmordisplays.item;

import com.quavizo.animalarmordisplays.GlassCaseVariant;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.platform.FabricDeferredRegister;
import com.quavizo.animalarmordisplays.platform.FabricRegistryObject;

import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public final class ModCreativeTabs {

    /**
     * Collects this class's tab under the animal_armor_displays namespace for the creative tab
     * registry.
     */
    public static final FabricDeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
        FabricDeferredRegister.create(Registries.CREATIVE_MODE_TAB, "animal_armor_displays");

    /**
     * Sets the order in which glass cases appear in the tab. A variant left out of this array is
     * not listed by the loop below.
     */
    private static final GlassCaseVariant[] GLASS_CASE_ORDER = {
        GlassCaseVariant.ORNATE,
        GlassCaseVariant.SUBTLE,
        GlassCaseVariant.VANILLA
    };

    /**
     * Shared order for every animal group. With 12 entries, each group adds 12 items, so the eight
     * groups add 96 in total.
     */
    private static final WoodVariant[] WOOD_ORDER = {
        WoodVariant.ACACIA,
        WoodVariant.BAMBOO,
        WoodVariant.BIRCH,
        WoodVariant.CHERRY,
        WoodVariant.CRIMSON,
        WoodVariant.DARK_OAK,
        WoodVariant.JUNGLE,
        WoodVariant.MANGROVE,
        WoodVariant.OAK,
        WoodVariant.PALE_OAK,
        WoodVariant.SPRUCE,
        WoodVariant.WARPED
    };

    /**
     * The icon is given as a supplier, so the icon item is looked up only when the icon is needed.
     */
    public static final FabricRegistryObject<CreativeModeTab> ANIMAL_ARMOR_DISPLAYS =
        CREATIVE_MODE_TABS.register("animal_armor_displays", () ->
            FabricCreativeModeTab.builder()
                .title(Component.translatable("itemGroup.animal_armor_displays"))
                .icon(() -> ModItems.CREATIVE_TAB_ICON.get().getDefaultInstance())
                .displayItems((parameters, output) -> {
                    output.accept(ModItems.ANIMAL_ARMOR_DISPLAY_KEY.get());
                    output.accept(ModItems.CRAFTWORK_STATION.get());
                    output.accept(ModItems.CHISEL.get());
                    output.accept(ModItems.PLAQUE.get());
                    output.accept(ModItems.SOCKEL_ONE_BLOCK_1.get());

                    // Adds one entry for each of the three variants in GLASS_CASE_ORDER.
                    for (var variant : GLASS_CASE_ORDER) {
                        output.accept(ModItems.getGlassCase(variant).get());
                    }

                    // Each call lists one animal's displays across all woods, so every camel
                    // variant appears before any cat.
                    addAnimalGroup(output, variant -> ModItems.getCamelDisplay(variant).get());
                    addAnimalGroup(output, variant -> ModItems.getCatDisplay(variant).get());
                    addAnimalGroup(output, variant -> ModItems.getChickenDisplay(variant).get());
                    addAnimalGroup(output, variant -> ModItems.getCowDisplay(variant).get());
                    addAnimalGroup(output, variant -> ModItems.getHorseDisplay(variant).get());
                    addAnimalGroup(output, variant -> ModItems.getPigDisplay(variant).get());
                    addAnimalGroup(output, variant -> ModItems.getSheepDisplay(variant).get());
                    addAnimalGroup(output, variant -> ModItems.getWolfDisplay(variant).get());
                })
                .build()
        );

    /**
     * Applies the getter to each wood in WOOD_ORDER and adds the item it returns. The getter maps
     * a wood variant to one animal's display item.
     */
    private static void addAnimalGroup(
        CreativeModeTab.Output output,
        Function<WoodVariant, Item> displayGetter
    ) {
        for (var wood : WOOD_ORDER) {
            output.accept(displayGetter.apply(wood));
        }
    }

    /**
     * Private constructor, since only static members are used.
     */
    private ModCreativeTabs() {}

}
