/*
 * Registers each block entity type of the mod through a single deferred register. Each entry pairs
 * a block entity constructor with the set of blocks that type is valid for. The public Supplier
 * fields are how the block entity classes obtain their own type, for example the cow and horse
 * case constructors pass COW_GLASS_CASE and HORSE_GLASS_CASE to super. The blocks are looked up
 * through ModBlocks suppliers inside each factory lambda, so they are resolved only when that
 * lambda runs.
 */
package com.quavizo.animalarmordisplays.block;

import com.quavizo.animalarmordisplays.platform.FabricDeferredRegister;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ModBlockEntities {

    /**
     * Shared register for every entry below, created for the block entity type registry with the
     * "animal_armor_displays" namespace.
     */
    public static final FabricDeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = FabricDeferredRegister.create(
        Registries.BLOCK_ENTITY_TYPE,
        "animal_armor_displays"
    );

    public static final Supplier<BlockEntityType<WolfGlassCaseBlockEntity>> WOLF_GLASS_CASE = BLOCK_ENTITY_TYPES.register(
        "wolf_glass_case",
        () -> new BlockEntityType<>(
            WolfGlassCaseBlockEntity::new,
            Set.of(ModBlocks.WOLF_GLASS_CASE.get())
        )
    );

    /**
     * Valid only on the main cow case block; the extension blocks removed by dropAndRemove are not
     * in this set.
     */
    public static final Supplier<BlockEntityType<CowGlassCaseBlockEntity>> COW_GLASS_CASE = BLOCK_ENTITY_TYPES.register(
        "cow_glass_case",
        () -> new BlockEntityType<>(
            CowGlassCaseBlockEntity::new,
            Set.of(ModBlocks.COW_GLASS_CASE.get())
        )
    );

    public static final Supplier<BlockEntityType<PigGlassCaseBlockEntity>> PIG_GLASS_CASE = BLOCK_ENTITY_TYPES.register(
        "pig_glass_case",
        () -> new BlockEntityType<>(
            PigGlassCaseBlockEntity::new,
            Set.of(ModBlocks.PIG_GLASS_CASE.get())
        )
    );

    public static final Supplier<BlockEntityType<CamelGlassCaseBlockEntity>> CAMEL_GLASS_CASE = BLOCK_ENTITY_TYPES.register(
        "camel_glass_case",
        () -> new BlockEntityType<>(
            CamelGlassCaseBlockEntity::new,
            Set.of(ModBlocks.CAMEL_GLASS_CASE.get())
        )
    );

    /**
     * Only the main horse case block is listed, so the upper and extension parts of the footprint
     * are not valid blocks for this type.
     */
    public static final Supplier<BlockEntityType<HorseGlassCaseBlockEntity>> HORSE_GLASS_CASE = BLOCK_ENTITY_TYPES.register(
        "horse_glass_case",
        () -> new BlockEntityType<>(
            HorseGlassCaseBlockEntity::new,
            Set.of(ModBlocks.HORSE_GLASS_CASE.get())
        )
    );

    public static final Supplier<BlockEntityType<SheepGlassCaseBlockEntity>> SHEEP_GLASS_CASE = BLOCK_ENTITY_TYPES.register(
        "sheep_glass_case",
        () -> new BlockEntityType<>(
            SheepGlassCaseBlockEntity::new,
            Set.of(ModBlocks.SHEEP_GLASS_CASE.get())
        )
    );

    public static final Supplier<BlockEntityType<CatGlassCaseBlockEntity>> CAT_GLASS_CASE = BLOCK_ENTITY_TYPES.register(
        "cat_glass_case",
        () -> new BlockEntityType<>(
            CatGlassCaseBlockEntity::new,
            Set.of(ModBlocks.CAT_GLASS_CASE.get())
        )
    );

    public static final Supplier<BlockEntityType<ChickenGlassCaseBlockEntity>> CHICKEN_GLASS_CASE = BLOCK_ENTITY_TYPES.register(
        "chicken_glass_case",
        () -> new BlockEntityType<>(
            ChickenGlassCaseBlockEntity::new,
            Set.of(ModBlocks.CHICKEN_GLASS_CASE.get())
        )
    );

    public static final Supplier<BlockEntityType<CraftworkStationBlockEntity>> CRAFTWORK_STATION = BLOCK_ENTITY_TYPES.register(
        "craftwork_station",
        () -> new BlockEntityType<>(
            CraftworkStationBlockEntity::new,
            Set.of(ModBlocks.CRAFTWORK_STATION.get())
        )
    );

    /**
     * One type serves all nine sockel blocks, so every variant shares the SockelBlockEntity class
     * and this single registry entry.
     */
    public static final Supplier<BlockEntityType<SockelBlockEntity>> SOCKEL = BLOCK_ENTITY_TYPES.register(
        "sockel",
        () -> new BlockEntityType<>(
            SockelBlockEntity::new,
            Set.of(
                ModBlocks.SOCKEL_ONE_BLOCK_1.get(),
                ModBlocks.SOCKEL_ONE_BLOCK_2.get(),
                ModBlocks.SOCKEL_ONE_BLOCK_3.get(),
                ModBlocks.SOCKEL_TWO_BLOCK_1.get(),
                ModBlocks.SOCKEL_TWO_BLOCK_2.get(),
                ModBlocks.SOCKEL_TWO_BLOCK_3.get(),
                ModBlocks.SOCKEL_TREE_BLOCK_1.get(),
                ModBlocks.SOCKEL_TREE_BLOCK_2.get(),
                ModBlocks.SOCKEL_TREE_BLOCK_3.get()
            )
        )
    );

    public static final Supplier<BlockEntityType<SockelCasePartBlockEntity>> SOCKEL_CASE_PART = BLOCK_ENTITY_TYPES.register(
        "sockel_case_part",
        () -> new BlockEntityType<>(
            SockelCasePartBlockEntity::new,
            Set.of(ModBlocks.SOCKEL_CASE_PART.get())
        )
    );

    /**
     * Holder of static registrations only; never instantiated.
     */
    private ModBlockEntities() {
    }
}
