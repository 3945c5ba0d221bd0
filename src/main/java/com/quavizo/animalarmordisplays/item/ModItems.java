/*
 * Builds the item registry for the "animal_armor_displays" namespace. Every registered entry goes
 * through the private registerItem helper, which hands a name and a supplier to the shared ITEMS
 * register and keeps the handle it returns in a public static field. Java runs these static
 * initialisers from top to bottom when the class is first used. ITEMS therefore has to be assigned
 * before the first call to registerItem, and each alias or list can only name constants declared
 * above it. Each animal has a small register helper, one constant per wood and a switch-based
 * getter, and the glass cases follow the same pattern with their own variant enum. Items tied to a
 * block read the block from ModBlocks only inside their factory lambda, so ModBlocks is consulted
 * when the supplier runs, not while this class initialises.
 */
package com.quavizo.animalarmordisplays.item;

import com.quavizo.animalarmordisplays.GlassCaseVariant;
import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.block.ModBlocks;
import com.quavizo.animalarmordisplays.platform.FabricDeferredRegister;
import com.quavizo.animalarmordisplays.platform.FabricRegistryObject;

import java.util.List;
import java.util.function.Function;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.Item;

/**
 * Holds every item of the namespace as a static field, so all of them are registered when this
 * class is first initialised. That makes 121 entries: three singles, eight animals times twelve
 * woods, three glass cases, nine sockels, the chisel, the plaque, six leather armors and two armor
 * saddles.
 */
public final class ModItems {

    /**
     * The register is created for Registries.ITEM with the namespace string
     * "animal_armor_displays". registerItem both registers through it and asks it for each entry's
     * key. It must stay the first static field: a field placed above it that called registerItem
     * would find ITEMS still null, and class initialisation would fail with a
     * NullPointerException.
     */
    public static final FabricDeferredRegister<Item> ITEMS =
            FabricDeferredRegister.create(Registries.ITEM, "animal_armor_displays");

    /**
     * The properties are capped at a stack size of one before the Item is constructed. Because
     * registerItem builds a fresh Item.Properties for every entry, this cap belongs to this item
     * only and does not carry over to later registrations.
     */
    public static final FabricRegistryObject<Item> ANIMAL_ARMOR_DISPLAY_KEY =
            registerItem("animal_armor_display_key", props -> new Item(props.stacksTo(1)));
    /**
     * Item::new fits Function<Item.Properties, Item> directly, so this entry is a plain item whose
     * properties are default apart from the id that registerItem sets.
     */
    public static final FabricRegistryObject<Item> CREATIVE_TAB_ICON =
            registerItem("creative_tab_icon", Item::new);
    /**
     * ModBlocks.CRAFTWORK_STATION.get() sits inside the lambda, so the block is fetched only when
     * the register runs this factory. The block entry must be obtainable by then, but loading
     * ModItems on its own does not read it.
     */
    public static final FabricRegistryObject<CraftworkStationItem> CRAFTWORK_STATION =
            registerItem("craftwork_station",
                    props -> new CraftworkStationItem(ModBlocks.CRAFTWORK_STATION.get(), props));

    /**
     * Shared by the twelve wolf constants below. The registry name is the fixed prefix plus
     * variant.getName(), and the lambda captures the variant and passes it to each new
     * WolfArmorDisplayItem. Names must be unique, so two WoodVariant constants returning the same
     * getName would ask the register for the same name twice.
     */
    private static FabricRegistryObject<WolfArmorDisplayItem> registerWolfDisplay(WoodVariant variant) {
        return registerItem("wolf_armor_display_" + variant.getName(),
                props -> new WolfArmorDisplayItem(props, variant));
    }

    /**
     * One constant per WoodVariant, in the same order as the switch in getWolfDisplay. Static
     * fields initialise in textual order, so the register receives these requests in this order
     * too.
     */
    public static final FabricRegistryObject<WolfArmorDisplayItem> WOLF_ARMOR_DISPLAY_OAK       = registerWolfDisplay(WoodVariant.OAK);
    public static final FabricRegistryObject<WolfArmorDisplayItem> WOLF_ARMOR_DISPLAY_SPRUCE    = registerWolfDisplay(WoodVariant.SPRUCE);
    public static final FabricRegistryObject<WolfArmorDisplayItem> WOLF_ARMOR_DISPLAY_BIRCH      = registerWolfDisplay(WoodVariant.BIRCH);
    public static final FabricRegistryObject<WolfArmorDisplayItem> WOLF_ARMOR_DISPLAY_JUNGLE     = registerWolfDisplay(WoodVariant.JUNGLE);
    public static final FabricRegistryObject<WolfArmorDisplayItem> WOLF_ARMOR_DISPLAY_ACACIA     = registerWolfDisplay(WoodVariant.ACACIA);
    public static final FabricRegistryObject<WolfArmorDisplayItem> WOLF_ARMOR_DISPLAY_DARK_OAK   = registerWolfDisplay(WoodVariant.DARK_OAK);
    public static final FabricRegistryObject<WolfArmorDisplayItem> WOLF_ARMOR_DISPLAY_MANGROVE   = registerWolfDisplay(WoodVariant.MANGROVE);
    public static final FabricRegistryObject<WolfArmorDisplayItem> WOLF_ARMOR_DISPLAY_CHERRY     = registerWolfDisplay(WoodVariant.CHERRY);
    public static final FabricRegistryObject<WolfArmorDisplayItem> WOLF_ARMOR_DISPLAY_BAMBOO     = registerWolfDisplay(WoodVariant.BAMBOO);
    public static final FabricRegistryObject<WolfArmorDisplayItem> WOLF_ARMOR_DISPLAY_PALE_OAK   = registerWolfDisplay(WoodVariant.PALE_OAK);
    public static final FabricRegistryObject<WolfArmorDisplayItem> WOLF_ARMOR_DISPLAY_CRIMSON    = registerWolfDisplay(WoodVariant.CRIMSON);
    public static final FabricRegistryObject<WolfArmorDisplayItem> WOLF_ARMOR_DISPLAY_WARPED     = registerWolfDisplay(WoodVariant.WARPED);

    /**
     * This is an alias, not a registration: it holds the very same handle as
     * WOLF_ARMOR_DISPLAY_OAK, adds nothing to the register, and any code that uses it works with
     * the oak variant. It must stay below the oak field, because naming a later static field by
     * its simple name here is an illegal forward reference and will not compile.
     */
    public static final FabricRegistryObject<WolfArmorDisplayItem> WOLF_ARMOR_DISPLAY =
            WOLF_ARMOR_DISPLAY_OAK;

    /**
     * Maps a wood back to the handle created for it, so callers can choose a wolf display without
     * naming the constant. For example, getWolfDisplay(WoodVariant.CHERRY) returns the object
     * stored in WOLF_ARMOR_DISPLAY_CHERRY itself, so an identity comparison with that field holds.
     */
    public static FabricRegistryObject<WolfArmorDisplayItem> getWolfDisplay(WoodVariant variant) {
        // The switch expression has no default branch, so the compiler checks that every
        // WoodVariant constant is listed. Adding a wood to the enum without a case here stops this
        // file from compiling. A null variant throws a NullPointerException as soon as the switch
        // runs.
        return switch (variant) {
            case OAK       -> WOLF_ARMOR_DISPLAY_OAK;
            case SPRUCE    -> WOLF_ARMOR_DISPLAY_SPRUCE;
            case BIRCH     -> WOLF_ARMOR_DISPLAY_BIRCH;
            case JUNGLE    -> WOLF_ARMOR_DISPLAY_JUNGLE;
            case ACACIA    -> WOLF_ARMOR_DISPLAY_ACACIA;
            case DARK_OAK  -> WOLF_ARMOR_DISPLAY_DARK_OAK;
            case MANGROVE  -> WOLF_ARMOR_DISPLAY_MANGROVE;
            case CHERRY    -> WOLF_ARMOR_DISPLAY_CHERRY;
            case BAMBOO    -> WOLF_ARMOR_DISPLAY_BAMBOO;
            case PALE_OAK  -> WOLF_ARMOR_DISPLAY_PALE_OAK;
            case CRIMSON   -> WOLF_ARMOR_DISPLAY_CRIMSON;
            case WARPED    -> WOLF_ARMOR_DISPLAY_WARPED;
        };
    }

    /**
     * Same scheme as the wolf helper, using the prefix "horse_armor_display_". The animal prefixes
     * differ from one another, so horse names cannot clash with wolf or other animal names,
     * whatever getName returns.
     */
    private static FabricRegistryObject<HorseArmorDisplayItem> registerHorseDisplay(WoodVariant variant) {
        return registerItem("horse_armor_display_" + variant.getName(),
                props -> new HorseArmorDisplayItem(props, variant));
    }

    /**
     * Horse displays have no alias like WOLF_ARMOR_DISPLAY, so callers reach them either by
     * constant or through getHorseDisplay.
     */
    public static final FabricRegistryObject<HorseArmorDisplayItem> HORSE_ARMOR_DISPLAY_OAK       = registerHorseDisplay(WoodVariant.OAK);
    public static final FabricRegistryObject<HorseArmorDisplayItem> HORSE_ARMOR_DISPLAY_SPRUCE    = registerHorseDisplay(WoodVariant.SPRUCE);
    public static final FabricRegistryObject<HorseArmorDisplayItem> HORSE_ARMOR_DISPLAY_BIRCH      = registerHorseDisplay(WoodVariant.BIRCH);
    public static final FabricRegistryObject<HorseArmorDisplayItem> HORSE_ARMOR_DISPLAY_JUNGLE     = registerHorseDisplay(WoodVariant.JUNGLE);
    public static final FabricRegistryObject<HorseArmorDisplayItem> HORSE_ARMOR_DISPLAY_ACACIA     = registerHorseDisplay(WoodVariant.ACACIA);
    public static final FabricRegistryObject<HorseArmorDisplayItem> HORSE_ARMOR_DISPLAY_DARK_OAK   = registerHorseDisplay(WoodVariant.DARK_OAK);
    public static final FabricRegistryObject<HorseArmorDisplayItem> HORSE_ARMOR_DISPLAY_MANGROVE   = registerHorseDisplay(WoodVariant.MANGROVE);
    public static final FabricRegistryObject<HorseArmorDisplayItem> HORSE_ARMOR_DISPLAY_CHERRY     = registerHorseDisplay(WoodVariant.CHERRY);
    public static final FabricRegistryObject<HorseArmorDisplayItem> HORSE_ARMOR_DISPLAY_BAMBOO     = registerHorseDisplay(WoodVariant.BAMBOO);
    public static final FabricRegistryObject<HorseArmorDisplayItem> HORSE_ARMOR_DISPLAY_PALE_OAK   = registerHorseDisplay(WoodVariant.PALE_OAK);
    public static final FabricRegistryObject<HorseArmorDisplayItem> HORSE_ARMOR_DISPLAY_CRIMSON    = registerHorseDisplay(WoodVariant.CRIMSON);
    public static final FabricRegistryObject<HorseArmorDisplayItem> HORSE_ARMOR_DISPLAY_WARPED     = registerHorseDisplay(WoodVariant.WARPED);

    /**
     * Same exhaustive switch as getWolfDisplay: it returns the handle stored in the matching horse
     * field and never consults the register.
     */
    public static FabricRegistryObject<HorseArmorDisplayItem> getHorseDisplay(WoodVariant variant) {
        return switch (variant) {
            case OAK       -> HORSE_ARMOR_DISPLAY_OAK;
            case SPRUCE    -> HORSE_ARMOR_DISPLAY_SPRUCE;
            case BIRCH     -> HORSE_ARMOR_DISPLAY_BIRCH;
            case JUNGLE    -> HORSE_ARMOR_DISPLAY_JUNGLE;
            case ACACIA    -> HORSE_ARMOR_DISPLAY_ACACIA;
            case DARK_OAK  -> HORSE_ARMOR_DISPLAY_DARK_OAK;
            case MANGROVE  -> HORSE_ARMOR_DISPLAY_MANGROVE;
            case CHERRY    -> HORSE_ARMOR_DISPLAY_CHERRY;
            case BAMBOO    -> HORSE_ARMOR_DISPLAY_BAMBOO;
            case PALE_OAK  -> HORSE_ARMOR_DISPLAY_PALE_OAK;
            case CRIMSON   -> HORSE_ARMOR_DISPLAY_CRIMSON;
            case WARPED    -> HORSE_ARMOR_DISPLAY_WARPED;
        };
    }

    /**
     * Chicken version of the helper. The lambda receives Item.Properties that already carry the
     * id, and a ChickenArmorDisplayItem is constructed only when the supplier handed to ITEMS is
     * invoked.
     */
    private static FabricRegistryObject<ChickenArmorDisplayItem> registerChickenDisplay(WoodVariant variant) {
        return registerItem("chicken_armor_display_" + variant.getName(),
                props -> new ChickenArmorDisplayItem(props, variant));
    }

    /**
     * Each line both declares a constant and makes its registration call during class
     * initialisation. Deleting a line removes the item from the register, not only its Java name.
     */
    public static final FabricRegistryObject<ChickenArmorDisplayItem> CHICKEN_ARMOR_DISPLAY_OAK      = registerChickenDisplay(WoodVariant.OAK);
    public static final FabricRegistryObject<ChickenArmorDisplayItem> CHICKEN_ARMOR_DISPLAY_SPRUCE   = registerChickenDisplay(WoodVariant.SPRUCE);
    public static final FabricRegistryObject<ChickenArmorDisplayItem> CHICKEN_ARMOR_DISPLAY_BIRCH     = registerChickenDisplay(WoodVariant.BIRCH);
    public static final FabricRegistryObject<ChickenArmorDisplayItem> CHICKEN_ARMOR_DISPLAY_JUNGLE    = registerChickenDisplay(WoodVariant.JUNGLE);
    public static final FabricRegistryObject<ChickenArmorDisplayItem> CHICKEN_ARMOR_DISPLAY_ACACIA    = registerChickenDisplay(WoodVariant.ACACIA);
    public static final FabricRegistryObject<ChickenArmorDisplayItem> CHICKEN_ARMOR_DISPLAY_DARK_OAK  = registerChickenDisplay(WoodVariant.DARK_OAK);
    public static final FabricRegistryObject<ChickenArmorDisplayItem> CHICKEN_ARMOR_DISPLAY_MANGROVE  = registerChickenDisplay(WoodVariant.MANGROVE);
    public static final FabricRegistryObject<ChickenArmorDisplayItem> CHICKEN_ARMOR_DISPLAY_CHERRY    = registerChickenDisplay(WoodVariant.CHERRY);
    public static final FabricRegistryObject<ChickenArmorDisplayItem> CHICKEN_ARMOR_DISPLAY_BAMBOO    = registerChickenDisplay(WoodVariant.BAMBOO);
    public static final FabricRegistryObject<ChickenArmorDisplayItem> CHICKEN_ARMOR_DISPLAY_PALE_OAK  = registerChickenDisplay(WoodVariant.PALE_OAK);
    public static final FabricRegistryObject<ChickenArmorDisplayItem> CHICKEN_ARMOR_DISPLAY_CRIMSON   = registerChickenDisplay(WoodVariant.CRIMSON);
    public static final FabricRegistryObject<ChickenArmorDisplayItem> CHICKEN_ARMOR_DISPLAY_WARPED    = registerChickenDisplay(WoodVariant.WARPED);

    /**
     * Returns the chicken handle for a wood. Like the other getters, it only switches over fields
     * and does no registry lookup.
     */
    public static FabricRegistryObject<ChickenArmorDisplayItem> getChickenDisplay(WoodVariant variant) {
        return switch (variant) {
            case OAK       -> CHICKEN_ARMOR_DISPLAY_OAK;
            case SPRUCE    -> CHICKEN_ARMOR_DISPLAY_SPRUCE;
            case BIRCH     -> CHICKEN_ARMOR_DISPLAY_BIRCH;
            case JUNGLE    -> CHICKEN_ARMOR_DISPLAY_JUNGLE;
            case ACACIA    -> CHICKEN_ARMOR_DISPLAY_ACACIA;
            case DARK_OAK  -> CHICKEN_ARMOR_DISPLAY_DARK_OAK;
            case MANGROVE  -> CHICKEN_ARMOR_DISPLAY_MANGROVE;
            case CHERRY    -> CHICKEN_ARMOR_DISPLAY_CHERRY;
            case BAMBOO    -> CHICKEN_ARMOR_DISPLAY_BAMBOO;
            case PALE_OAK  -> CHICKEN_ARMOR_DISPLAY_PALE_OAK;
            case CRIMSON   -> CHICKEN_ARMOR_DISPLAY_CRIMSON;
            case WARPED    -> CHICKEN_ARMOR_DISPLAY_WARPED;
        };
    }

    /**
     * Pig displays use the prefix "pig_armor_display_" plus the wood name. PigArmorDisplayItem
     * receives the WoodVariant itself, in addition to the wood appearing in the registry name.
     */
    private static FabricRegistryObject<PigArmorDisplayItem> registerPigDisplay(WoodVariant variant) {
        return registerItem("pig_armor_display_" + variant.getName(),
                props -> new PigArmorDisplayItem(props, variant));
    }

    /**
     * Pig constants in the shared wood order. The pig also gets a leather armor and an armor
     * saddle further down; those are separate registrations and are not tied to any wood.
     */
    public static final FabricRegistryObject<PigArmorDisplayItem> PIG_ARMOR_DISPLAY_OAK       = registerPigDisplay(WoodVariant.OAK);
    public static final FabricRegistryObject<PigArmorDisplayItem> PIG_ARMOR_DISPLAY_SPRUCE    = registerPigDisplay(WoodVariant.SPRUCE);
    public static final FabricRegistryObject<PigArmorDisplayItem> PIG_ARMOR_DISPLAY_BIRCH      = registerPigDisplay(WoodVariant.BIRCH);
    public static final FabricRegistryObject<PigArmorDisplayItem> PIG_ARMOR_DISPLAY_JUNGLE     = registerPigDisplay(WoodVariant.JUNGLE);
    public static final FabricRegistryObject<PigArmorDisplayItem> PIG_ARMOR_DISPLAY_ACACIA     = registerPigDisplay(WoodVariant.ACACIA);
    public static final FabricRegistryObject<PigArmorDisplayItem> PIG_ARMOR_DISPLAY_DARK_OAK   = registerPigDisplay(WoodVariant.DARK_OAK);
    public static final FabricRegistryObject<PigArmorDisplayItem> PIG_ARMOR_DISPLAY_MANGROVE   = registerPigDisplay(WoodVariant.MANGROVE);
    public static final FabricRegistryObject<PigArmorDisplayItem> PIG_ARMOR_DISPLAY_CHERRY     = registerPigDisplay(WoodVariant.CHERRY);
    public static final FabricRegistryObject<PigArmorDisplayItem> PIG_ARMOR_DISPLAY_BAMBOO     = registerPigDisplay(WoodVariant.BAMBOO);
    public static final FabricRegistryObject<PigArmorDisplayItem> PIG_ARMOR_DISPLAY_PALE_OAK   = registerPigDisplay(WoodVariant.PALE_OAK);
    public static final FabricRegistryObject<PigArmorDisplayItem> PIG_ARMOR_DISPLAY_CRIMSON    = registerPigDisplay(WoodVariant.CRIMSON);
    public static final FabricRegistryObject<PigArmorDisplayItem> PIG_ARMOR_DISPLAY_WARPED     = registerPigDisplay(WoodVariant.WARPED);

    /**
     * Switch over every wood for pigs, with the same compile-time coverage check and null
     * behaviour as the wolf getter.
     */
    public static FabricRegistryObject<PigArmorDisplayItem> getPigDisplay(WoodVariant variant) {
        return switch (variant) {
            case OAK       -> PIG_ARMOR_DISPLAY_OAK;
            case SPRUCE    -> PIG_ARMOR_DISPLAY_SPRUCE;
            case BIRCH     -> PIG_ARMOR_DISPLAY_BIRCH;
            case JUNGLE    -> PIG_ARMOR_DISPLAY_JUNGLE;
            case ACACIA    -> PIG_ARMOR_DISPLAY_ACACIA;
            case DARK_OAK  -> PIG_ARMOR_DISPLAY_DARK_OAK;
            case MANGROVE  -> PIG_ARMOR_DISPLAY_MANGROVE;
            case CHERRY    -> PIG_ARMOR_DISPLAY_CHERRY;
            case BAMBOO    -> PIG_ARMOR_DISPLAY_BAMBOO;
            case PALE_OAK  -> PIG_ARMOR_DISPLAY_PALE_OAK;
            case CRIMSON   -> PIG_ARMOR_DISPLAY_CRIMSON;
            case WARPED    -> PIG_ARMOR_DISPLAY_WARPED;
        };
    }

    /**
     * Cow helper with the prefix "cow_armor_display_". This class registers no leather armor or
     * saddle for cows, so the cow entries here are only these twelve displays.
     */
    private static FabricRegistryObject<CowArmorDisplayItem> registerCowDisplay(WoodVariant variant) {
        return registerItem("cow_armor_display_" + variant.getName(),
                props -> new CowArmorDisplayItem(props, variant));
    }

    /**
     * Each field keeps the handle that ITEMS.register returned for one cow display, one field per
     * wood.
     */
    public static final FabricRegistryObject<CowArmorDisplayItem> COW_ARMOR_DISPLAY_OAK      = registerCowDisplay(WoodVariant.OAK);
    public static final FabricRegistryObject<CowArmorDisplayItem> COW_ARMOR_DISPLAY_SPRUCE   = registerCowDisplay(WoodVariant.SPRUCE);
    public static final FabricRegistryObject<CowArmorDisplayItem> COW_ARMOR_DISPLAY_BIRCH     = registerCowDisplay(WoodVariant.BIRCH);
    public static final FabricRegistryObject<CowArmorDisplayItem> COW_ARMOR_DISPLAY_JUNGLE    = registerCowDisplay(WoodVariant.JUNGLE);
    public static final FabricRegistryObject<CowArmorDisplayItem> COW_ARMOR_DISPLAY_ACACIA    = registerCowDisplay(WoodVariant.ACACIA);
    public static final FabricRegistryObject<CowArmorDisplayItem> COW_ARMOR_DISPLAY_DARK_OAK  = registerCowDisplay(WoodVariant.DARK_OAK);
    public static final FabricRegistryObject<CowArmorDisplayItem> COW_ARMOR_DISPLAY_MANGROVE  = registerCowDisplay(WoodVariant.MANGROVE);
    public static final FabricRegistryObject<CowArmorDisplayItem> COW_ARMOR_DISPLAY_CHERRY    = registerCowDisplay(WoodVariant.CHERRY);
    public static final FabricRegistryObject<CowArmorDisplayItem> COW_ARMOR_DISPLAY_BAMBOO    = registerCowDisplay(WoodVariant.BAMBOO);
    public static final FabricRegistryObject<CowArmorDisplayItem> COW_ARMOR_DISPLAY_PALE_OAK  = registerCowDisplay(WoodVariant.PALE_OAK);
    public static final FabricRegistryObject<CowArmorDisplayItem> COW_ARMOR_DISPLAY_CRIMSON   = registerCowDisplay(WoodVariant.CRIMSON);
    public static final FabricRegistryObject<CowArmorDisplayItem> COW_ARMOR_DISPLAY_WARPED    = registerCowDisplay(WoodVariant.WARPED);

    /**
     * Cow lookup by wood. As with every getter here, adding a wood needs a new field and a new
     * case, while the helper derives the name from the variant without change.
     */
    public static FabricRegistryObject<CowArmorDisplayItem> getCowDisplay(WoodVariant variant) {
        return switch (variant) {
            case OAK       -> COW_ARMOR_DISPLAY_OAK;
            case SPRUCE    -> COW_ARMOR_DISPLAY_SPRUCE;
            case BIRCH     -> COW_ARMOR_DISPLAY_BIRCH;
            case JUNGLE    -> COW_ARMOR_DISPLAY_JUNGLE;
            case ACACIA    -> COW_ARMOR_DISPLAY_ACACIA;
            case DARK_OAK  -> COW_ARMOR_DISPLAY_DARK_OAK;
            case MANGROVE  -> COW_ARMOR_DISPLAY_MANGROVE;
            case CHERRY    -> COW_ARMOR_DISPLAY_CHERRY;
            case BAMBOO    -> COW_ARMOR_DISPLAY_BAMBOO;
            case PALE_OAK  -> COW_ARMOR_DISPLAY_PALE_OAK;
            case CRIMSON   -> COW_ARMOR_DISPLAY_CRIMSON;
            case WARPED    -> COW_ARMOR_DISPLAY_WARPED;
        };
    }

    /**
     * Sheep helper with the prefix "sheep_armor_display_". Each lambda captures its own variant,
     * so each of the twelve suppliers builds the item for its own wood.
     */
    private static FabricRegistryObject<SheepArmorDisplayItem> registerSheepDisplay(WoodVariant variant) {
        return registerItem("sheep_armor_display_" + variant.getName(),
                props -> new SheepArmorDisplayItem(props, variant));
    }

    /**
     * Sheep constants for all twelve woods. Sheep also get a leather armor below, but no armor
     * saddle.
     */
    public static final FabricRegistryObject<SheepArmorDisplayItem> SHEEP_ARMOR_DISPLAY_OAK      = registerSheepDisplay(WoodVariant.OAK);
    public static final FabricRegistryObject<SheepArmorDisplayItem> SHEEP_ARMOR_DISPLAY_SPRUCE   = registerSheepDisplay(WoodVariant.SPRUCE);
    public static final FabricRegistryObject<SheepArmorDisplayItem> SHEEP_ARMOR_DISPLAY_BIRCH     = registerSheepDisplay(WoodVariant.BIRCH);
    public static final FabricRegistryObject<SheepArmorDisplayItem> SHEEP_ARMOR_DISPLAY_JUNGLE    = registerSheepDisplay(WoodVariant.JUNGLE);
    public static final FabricRegistryObject<SheepArmorDisplayItem> SHEEP_ARMOR_DISPLAY_ACACIA    = registerSheepDisplay(WoodVariant.ACACIA);
    public static final FabricRegistryObject<SheepArmorDisplayItem> SHEEP_ARMOR_DISPLAY_DARK_OAK  = registerSheepDisplay(WoodVariant.DARK_OAK);
    public static final FabricRegistryObject<SheepArmorDisplayItem> SHEEP_ARMOR_DISPLAY_MANGROVE  = registerSheepDisplay(WoodVariant.MANGROVE);
    public static final FabricRegistryObject<SheepArmorDisplayItem> SHEEP_ARMOR_DISPLAY_CHERRY    = registerSheepDisplay(WoodVariant.CHERRY);
    public static final FabricRegistryObject<SheepArmorDisplayItem> SHEEP_ARMOR_DISPLAY_BAMBOO    = registerSheepDisplay(WoodVariant.BAMBOO);
    public static final FabricRegistryObject<SheepArmorDisplayItem> SHEEP_ARMOR_DISPLAY_PALE_OAK  = registerSheepDisplay(WoodVariant.PALE_OAK);
    public static final FabricRegistryObject<SheepArmorDisplayItem> SHEEP_ARMOR_DISPLAY_CRIMSON   = registerSheepDisplay(WoodVariant.CRIMSON);
    public static final FabricRegistryObject<SheepArmorDisplayItem> SHEEP_ARMOR_DISPLAY_WARPED    = registerSheepDisplay(WoodVariant.WARPED);

    /**
     * Sheep lookup. The returned handle is the field's own object, not a new one.
     */
    public static FabricRegistryObject<SheepArmorDisplayItem> getSheepDisplay(WoodVariant variant) {
        return switch (variant) {
            case OAK       -> SHEEP_ARMOR_DISPLAY_OAK;
            case SPRUCE    -> SHEEP_ARMOR_DISPLAY_SPRUCE;
            case BIRCH     -> SHEEP_ARMOR_DISPLAY_BIRCH;
            case JUNGLE    -> SHEEP_ARMOR_DISPLAY_JUNGLE;
            case ACACIA    -> SHEEP_ARMOR_DISPLAY_ACACIA;
            case DARK_OAK  -> SHEEP_ARMOR_DISPLAY_DARK_OAK;
            case MANGROVE  -> SHEEP_ARMOR_DISPLAY_MANGROVE;
            case CHERRY    -> SHEEP_ARMOR_DISPLAY_CHERRY;
            case BAMBOO    -> SHEEP_ARMOR_DISPLAY_BAMBOO;
            case PALE_OAK  -> SHEEP_ARMOR_DISPLAY_PALE_OAK;
            case CRIMSON   -> SHEEP_ARMOR_DISPLAY_CRIMSON;
            case WARPED    -> SHEEP_ARMOR_DISPLAY_WARPED;
        };
    }

    /**
     * Cat helper. The prefix "cat_armor_display_" differs from "camel_armor_display_" at the third
     * character, so cat and camel names stay distinct for every wood.
     */
    private static FabricRegistryObject<CatArmorDisplayItem> registerCatDisplay(WoodVariant variant) {
        return registerItem("cat_armor_display_" + variant.getName(),
                props -> new CatArmorDisplayItem(props, variant));
    }

    /**
     * Cat constants, registered in the same wood order as every other animal.
     */
    public static final FabricRegistryObject<CatArmorDisplayItem> CAT_ARMOR_DISPLAY_OAK      = registerCatDisplay(WoodVariant.OAK);
    public static final FabricRegistryObject<CatArmorDisplayItem> CAT_ARMOR_DISPLAY_SPRUCE   = registerCatDisplay(WoodVariant.SPRUCE);
    public static final FabricRegistryObject<CatArmorDisplayItem> CAT_ARMOR_DISPLAY_BIRCH     = registerCatDisplay(WoodVariant.BIRCH);
    public static final FabricRegistryObject<CatArmorDisplayItem> CAT_ARMOR_DISPLAY_JUNGLE    = registerCatDisplay(WoodVariant.JUNGLE);
    public static final FabricRegistryObject<CatArmorDisplayItem> CAT_ARMOR_DISPLAY_ACACIA    = registerCatDisplay(WoodVariant.ACACIA);
    public static final FabricRegistryObject<CatArmorDisplayItem> CAT_ARMOR_DISPLAY_DARK_OAK  = registerCatDisplay(WoodVariant.DARK_OAK);
    public static final FabricRegistryObject<CatArmorDisplayItem> CAT_ARMOR_DISPLAY_MANGROVE  = registerCatDisplay(WoodVariant.MANGROVE);
    public static final FabricRegistryObject<CatArmorDisplayItem> CAT_ARMOR_DISPLAY_CHERRY    = registerCatDisplay(WoodVariant.CHERRY);
    public static final FabricRegistryObject<CatArmorDisplayItem> CAT_ARMOR_DISPLAY_BAMBOO    = registerCatDisplay(WoodVariant.BAMBOO);
    public static final FabricRegistryObject<CatArmorDisplayItem> CAT_ARMOR_DISPLAY_PALE_OAK  = registerCatDisplay(WoodVariant.PALE_OAK);
    public static final FabricRegistryObject<CatArmorDisplayItem> CAT_ARMOR_DISPLAY_CRIMSON   = registerCatDisplay(WoodVariant.CRIMSON);
    public static final FabricRegistryObject<CatArmorDisplayItem> CAT_ARMOR_DISPLAY_WARPED    = registerCatDisplay(WoodVariant.WARPED);

    /**
     * Cat lookup, exhaustive over WoodVariant, so it needs no default branch.
     */
    public static FabricRegistryObject<CatArmorDisplayItem> getCatDisplay(WoodVariant variant) {
        return switch (variant) {
            case OAK       -> CAT_ARMOR_DISPLAY_OAK;
            case SPRUCE    -> CAT_ARMOR_DISPLAY_SPRUCE;
            case BIRCH     -> CAT_ARMOR_DISPLAY_BIRCH;
            case JUNGLE    -> CAT_ARMOR_DISPLAY_JUNGLE;
            case ACACIA    -> CAT_ARMOR_DISPLAY_ACACIA;
            case DARK_OAK  -> CAT_ARMOR_DISPLAY_DARK_OAK;
            case MANGROVE  -> CAT_ARMOR_DISPLAY_MANGROVE;
            case CHERRY    -> CAT_ARMOR_DISPLAY_CHERRY;
            case BAMBOO    -> CAT_ARMOR_DISPLAY_BAMBOO;
            case PALE_OAK  -> CAT_ARMOR_DISPLAY_PALE_OAK;
            case CRIMSON   -> CAT_ARMOR_DISPLAY_CRIMSON;
            case WARPED    -> CAT_ARMOR_DISPLAY_WARPED;
        };
    }

    /**
     * Camel helper with the prefix "camel_armor_display_". Like the pig, the camel also gets a
     * leather armor and an armor saddle further down.
     */
    private static FabricRegistryObject<CamelArmorDisplayItem> registerCamelDisplay(WoodVariant variant) {
        return registerItem("camel_armor_display_" + variant.getName(),
                props -> new CamelArmorDisplayItem(props, variant));
    }

    /**
     * Camel constants, one per wood. These are the last of the per-wood registrations; the entries
     * after them do not depend on WoodVariant.
     */
    public static final FabricRegistryObject<CamelArmorDisplayItem> CAMEL_ARMOR_DISPLAY_OAK      = registerCamelDisplay(WoodVariant.OAK);
    public static final FabricRegistryObject<CamelArmorDisplayItem> CAMEL_ARMOR_DISPLAY_SPRUCE   = registerCamelDisplay(WoodVariant.SPRUCE);
    public static final FabricRegistryObject<CamelArmorDisplayItem> CAMEL_ARMOR_DISPLAY_BIRCH     = registerCamelDisplay(WoodVariant.BIRCH);
    public static final FabricRegistryObject<CamelArmorDisplayItem> CAMEL_ARMOR_DISPLAY_JUNGLE    = registerCamelDisplay(WoodVariant.JUNGLE);
    public static final FabricRegistryObject<CamelArmorDisplayItem> CAMEL_ARMOR_DISPLAY_ACACIA    = registerCamelDisplay(WoodVariant.ACACIA);
    public static final FabricRegistryObject<CamelArmorDisplayItem> CAMEL_ARMOR_DISPLAY_DARK_OAK  = registerCamelDisplay(WoodVariant.DARK_OAK);
    public static final FabricRegistryObject<CamelArmorDisplayItem> CAMEL_ARMOR_DISPLAY_MANGROVE  = registerCamelDisplay(WoodVariant.MANGROVE);
    public static final FabricRegistryObject<CamelArmorDisplayItem> CAMEL_ARMOR_DISPLAY_CHERRY    = registerCamelDisplay(WoodVariant.CHERRY);
    public static final FabricRegistryObject<CamelArmorDisplayItem> CAMEL_ARMOR_DISPLAY_BAMBOO    = registerCamelDisplay(WoodVariant.BAMBOO);
    public static final FabricRegistryObject<CamelArmorDisplayItem> CAMEL_ARMOR_DISPLAY_PALE_OAK  = registerCamelDisplay(WoodVariant.PALE_OAK);
    public static final FabricRegistryObject<CamelArmorDisplayItem> CAMEL_ARMOR_DISPLAY_CRIMSON   = registerCamelDisplay(WoodVariant.CRIMSON);
    public static final FabricRegistryObject<CamelArmorDisplayItem> CAMEL_ARMOR_DISPLAY_WARPED    = registerCamelDisplay(WoodVariant.WARPED);

    /**
     * Camel lookup by wood; it returns the matching camel field unchanged.
     */
    public static FabricRegistryObject<CamelArmorDisplayItem> getCamelDisplay(WoodVariant variant) {
        return switch (variant) {
            case OAK       -> CAMEL_ARMOR_DISPLAY_OAK;
            case SPRUCE    -> CAMEL_ARMOR_DISPLAY_SPRUCE;
            case BIRCH     -> CAMEL_ARMOR_DISPLAY_BIRCH;
            case JUNGLE    -> CAMEL_ARMOR_DISPLAY_JUNGLE;
            case ACACIA    -> CAMEL_ARMOR_DISPLAY_ACACIA;
            case DARK_OAK  -> CAMEL_ARMOR_DISPLAY_DARK_OAK;
            case MANGROVE  -> CAMEL_ARMOR_DISPLAY_MANGROVE;
            case CHERRY    -> CAMEL_ARMOR_DISPLAY_CHERRY;
            case BAMBOO    -> CAMEL_ARMOR_DISPLAY_BAMBOO;
            case PALE_OAK  -> CAMEL_ARMOR_DISPLAY_PALE_OAK;
            case CRIMSON   -> CAMEL_ARMOR_DISPLAY_CRIMSON;
            case WARPED    -> CAMEL_ARMOR_DISPLAY_WARPED;
        };
    }

    /**
     * Glass cases use GlassCaseVariant instead of WoodVariant, with the prefix "glass_case_". The
     * lambda parameter p is the same id-carrying Item.Properties the other helpers receive, and
     * GlassCaseItem is also given the variant.
     */
    private static FabricRegistryObject<GlassCaseItem> registerGlassCase(GlassCaseVariant variant) {
        return registerItem("glass_case_" + variant.getName(),
                p -> new GlassCaseItem(p, variant));
    }

    /**
     * One glass case per GlassCaseVariant constant listed in getGlassCase.
     */
    public static final FabricRegistryObject<GlassCaseItem> GLASS_CASE_ORNATE =
            registerGlassCase(GlassCaseVariant.ORNATE);
    public static final FabricRegistryObject<GlassCaseItem> GLASS_CASE_SUBTLE =
            registerGlassCase(GlassCaseVariant.SUBTLE);
    public static final FabricRegistryObject<GlassCaseItem> GLASS_CASE_VANILLA =
            registerGlassCase(GlassCaseVariant.VANILLA);

    /**
     * Exhaustive over GlassCaseVariant with no default branch. A new case variant needs both a
     * field above and a branch here before the file compiles again, and a null argument throws a
     * NullPointerException.
     */
    public static FabricRegistryObject<GlassCaseItem> getGlassCase(GlassCaseVariant variant) {
        return switch (variant) {
            case ORNATE  -> GLASS_CASE_ORNATE;
            case SUBTLE  -> GLASS_CASE_SUBTLE;
            case VANILLA -> GLASS_CASE_VANILLA;
        };
    }

    /**
     * Sockel items are registered one by one rather than through a helper. Each lambda reads its
     * block from the ModBlocks field with the matching name. Nothing checks that an item name and
     * its block field agree, so an edit to one must keep the other in step.
     */
    public static final FabricRegistryObject<SockelItem> SOCKEL_ONE_BLOCK_1 =
            registerItem("sockel_one_block_1", p -> new SockelItem(ModBlocks.SOCKEL_ONE_BLOCK_1.get(), p));
    public static final FabricRegistryObject<SockelItem> SOCKEL_ONE_BLOCK_2 =
            registerItem("sockel_one_block_2", p -> new SockelItem(ModBlocks.SOCKEL_ONE_BLOCK_2.get(), p));
    public static final FabricRegistryObject<SockelItem> SOCKEL_ONE_BLOCK_3 =
            registerItem("sockel_one_block_3", p -> new SockelItem(ModBlocks.SOCKEL_ONE_BLOCK_3.get(), p));

    /**
     * Second row of three sockels, with the same pattern, each bound to the matching
     * SOCKEL_TWO_BLOCK field of ModBlocks.
     */
    public static final FabricRegistryObject<SockelItem> SOCKEL_TWO_BLOCK_1 =
            registerItem("sockel_two_block_1", p -> new SockelItem(ModBlocks.SOCKEL_TWO_BLOCK_1.get(), p));
    public static final FabricRegistryObject<SockelItem> SOCKEL_TWO_BLOCK_2 =
            registerItem("sockel_two_block_2", p -> new SockelItem(ModBlocks.SOCKEL_TWO_BLOCK_2.get(), p));
    public static final FabricRegistryObject<SockelItem> SOCKEL_TWO_BLOCK_3 =
            registerItem("sockel_two_block_3", p -> new SockelItem(ModBlocks.SOCKEL_TWO_BLOCK_3.get(), p));

    /**
     * Third row, bound to the SOCKEL_TREE_BLOCK fields of ModBlocks. Each registry name is the
     * field name in lower case.
     */
    public static final FabricRegistryObject<SockelItem> SOCKEL_TREE_BLOCK_1 =
            registerItem("sockel_tree_block_1", p -> new SockelItem(ModBlocks.SOCKEL_TREE_BLOCK_1.get(), p));
    public static final FabricRegistryObject<SockelItem> SOCKEL_TREE_BLOCK_2 =
            registerItem("sockel_tree_block_2", p -> new SockelItem(ModBlocks.SOCKEL_TREE_BLOCK_2.get(), p));
    public static final FabricRegistryObject<SockelItem> SOCKEL_TREE_BLOCK_3 =
            registerItem("sockel_tree_block_3", p -> new SockelItem(ModBlocks.SOCKEL_TREE_BLOCK_3.get(), p));

    /**
     * List.of builds an unmodifiable list that rejects null elements; all nine fields are
     * initialised above this line, so none is null here. Code that iterates it sees one_1 to
     * one_3, then two_1 to two_3, then tree_1 to tree_3. A new sockel constant is not picked up
     * automatically and must be added here by hand.
     */
    public static final List<FabricRegistryObject<SockelItem>> SOCKEL_ITEMS = List.of(
            SOCKEL_ONE_BLOCK_1, SOCKEL_ONE_BLOCK_2, SOCKEL_ONE_BLOCK_3,
            SOCKEL_TWO_BLOCK_1, SOCKEL_TWO_BLOCK_2, SOCKEL_TWO_BLOCK_3,
            SOCKEL_TREE_BLOCK_1, SOCKEL_TREE_BLOCK_2, SOCKEL_TREE_BLOCK_3
    );

    /**
     * ChiselItem::new requires a ChiselItem constructor that takes Item.Properties. Like every
     * other entry, the chisel is built from properties that already carry its id.
     */
    public static final FabricRegistryObject<ChiselItem> CHISEL = registerItem("chisel", ChiselItem::new);

    /**
     * A plain Item with default properties, like the creative tab icon; this class gives it no
     * behaviour beyond that of Item.
     */
    public static final FabricRegistryObject<Item> PLAQUE = registerItem("plaque", Item::new);

    /**
     * The number is how many of the 25 armor grid slots the armor opens: 5 for the small animals,
     * 10 for the middle ones and all 25 for the camel.
     */
    public static final FabricRegistryObject<LeatherAnimalArmorItem> WOLF_LEATHER_ARMOR =
            registerItem("wolf_leather_armor", p -> new LeatherAnimalArmorItem(p, EntityTypes.WOLF, 10));
    /**
     * Each LeatherAnimalArmorItem is given an entity type as well as a number. The registry name
     * on its own carries no link to the animal; the EntityTypes argument does.
     */
    public static final FabricRegistryObject<LeatherAnimalArmorItem> PIG_LEATHER_ARMOR =
            registerItem("pig_leather_armor", p -> new LeatherAnimalArmorItem(p, EntityTypes.PIG, 10));
    public static final FabricRegistryObject<LeatherAnimalArmorItem> SHEEP_LEATHER_ARMOR =
            registerItem("sheep_leather_armor", p -> new LeatherAnimalArmorItem(p, EntityTypes.SHEEP, 10));
    /**
     * Cat and chicken are built with 5. Each registration passes its own literal, so changing one
     * number affects only that armor.
     */
    public static final FabricRegistryObject<LeatherAnimalArmorItem> CAT_LEATHER_ARMOR =
            registerItem("cat_leather_armor", p -> new LeatherAnimalArmorItem(p, EntityTypes.CAT, 5));
    public static final FabricRegistryObject<LeatherAnimalArmorItem> CHICKEN_LEATHER_ARMOR =
            registerItem("chicken_leather_armor", p -> new LeatherAnimalArmorItem(p, EntityTypes.CHICKEN, 5));
    /**
     * Camel's 25 is the largest of the six leather armor values in this file.
     */
    public static final FabricRegistryObject<LeatherAnimalArmorItem> CAMEL_LEATHER_ARMOR =
            registerItem("camel_leather_armor", p -> new LeatherAnimalArmorItem(p, EntityTypes.CAMEL, 25));

    /**
     * Only pigs and camels take an armor saddle, over their leather armor and a vanilla saddle.
     */
    public static final FabricRegistryObject<AnimalArmorSaddleItem> PIG_ARMOR_SADDLE =
            registerItem("pig_armor_saddle", p -> new AnimalArmorSaddleItem(p, EntityTypes.PIG));
    /**
     * Camel saddle, built with EntityTypes.CAMEL. Like the pig saddle, it takes no slot number,
     * only the entity type.
     */
    public static final FabricRegistryObject<AnimalArmorSaddleItem> CAMEL_ARMOR_SADDLE =
            registerItem("camel_armor_saddle", p -> new AnimalArmorSaddleItem(p, EntityTypes.CAMEL));

    /**
     * Generic, so each constant keeps its exact item type, for example
     * FabricRegistryObject<ChiselItem>, without casts. The factory is not called here. It is
     * wrapped in a supplier and passed to ITEMS.register, so whether and when items are built is
     * decided by the register.
     */
    private static <T extends Item> FabricRegistryObject<T> registerItem(
            String name, Function<Item.Properties, T> factory) {
        // Each supplier call creates a new Item.Properties and sets its id to ITEMS.key(name)
        // before the factory sees it. Per-item settings such as stacksTo(1) therefore stay with
        // one entry, and the id comes from the same name string used to register.
        return ITEMS.register(name, () -> factory.apply(new Item.Properties().setId(ITEMS.key(name))));
    }

    /**
     * The private constructor stops instances being made outside this class; all access goes
     * through the static fields and methods.
     */
    private ModItems() {}
}
