/*
 * Declares every block of the mod as a static registry handle in one deferred register under the
 * "animal_armor_displays" namespace, so other code can fetch blocks through these constants. Each
 * constant goes through registerBlock, which hands the register a supplier that builds fresh
 * properties, attaches the registry key and only then constructs the block. The glass display
 * cases come in animal families made of a main block plus an extension and, for some animals, an
 * upper block. The pedestal ("sockel") entries all share one block class and differ only in the
 * SockelVariant bound into their factory.
 */
package com.quavizo.animalarmordisplays.block;

import com.quavizo.animalarmordisplays.SockelVariant;
import com.quavizo.animalarmordisplays.platform.FabricDeferredRegister;
import com.quavizo.animalarmordisplays.platform.FabricRegistryObject;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Holds only static constants and is never instantiated.
 */
public final class ModBlocks {
    /**
     * Must stay declared above every block constant. Static fields initialize top to bottom and
     * registerBlock dereferences BLOCKS, so if this were declared later it would still be null
     * when the first constant registers, and class initialization would throw.
     */
    public static final FabricDeferredRegister<Block> BLOCKS = FabricDeferredRegister.create(Registries.BLOCK, "animal_armor_displays");

    /**
     * Glass case properties shared by all case parts. The two-argument strength sets break time
     * and explosion resistance separately, so these blocks break quickly by hand but have an
     * explosion resistance far above their hardness. noOcclusion stops neighbouring faces and
     * light from being culled behind the see-through model.
     */
    public static final FabricRegistryObject<WolfGlassCaseBlock> WOLF_GLASS_CASE = registerBlock(
            "wolf_glass_case",
            WolfGlassCaseBlock::new,
            () -> BlockBehaviour.Properties.of()
                    .strength(0.3F, 3600000.0F)
                    .sound(SoundType.GLASS)
                    .noOcclusion()
    );

    /**
     * Wolf extension part, registered with the same properties as the main wolf case so both
     * halves break and sound alike.
     */
    public static final FabricRegistryObject<WolfGlassCaseExtensionBlock> WOLF_GLASS_CASE_EXTENSION = registerBlock(
            "wolf_glass_case_extension",
            WolfGlassCaseExtensionBlock::new,
            () -> BlockBehaviour.Properties.of()
                    .strength(0.3F, 3600000.0F)
                    .sound(SoundType.GLASS)
                    .noOcclusion()
    );

    /**
     * Cow, and pig below, follow the wolf pattern: one main case plus one extension, with no upper
     * part.
     */
    public static final FabricRegistryObject<CowGlassCaseBlock> COW_GLASS_CASE = registerBlock(
            "cow_glass_case",
            CowGlassCaseBlock::new,
            () -> BlockBehaviour.Properties.of()
                    .strength(0.3F, 3600000.0F)
                    .sound(SoundType.GLASS)
                    .noOcclusion()
    );

    public static final FabricRegistryObject<CowGlassCaseExtensionBlock> COW_GLASS_CASE_EXTENSION = registerBlock(
            "cow_glass_case_extension",
            CowGlassCaseExtensionBlock::new,
            () -> BlockBehaviour.Properties.of()
                    .strength(0.3F, 3600000.0F)
                    .sound(SoundType.GLASS)
                    .noOcclusion()
    );

    public static final FabricRegistryObject<PigGlassCaseBlock> PIG_GLASS_CASE = registerBlock(
            "pig_glass_case",
            PigGlassCaseBlock::new,
            () -> BlockBehaviour.Properties.of()
                    .strength(0.3F, 3600000.0F)
                    .sound(SoundType.GLASS)
                    .noOcclusion()
    );

    public static final FabricRegistryObject<PigGlassCaseExtensionBlock> PIG_GLASS_CASE_EXTENSION = registerBlock(
            "pig_glass_case_extension",
            PigGlassCaseExtensionBlock::new,
            () -> BlockBehaviour.Properties.of()
                    .strength(0.3F, 3600000.0F)
                    .sound(SoundType.GLASS)
                    .noOcclusion()
    );

    /**
     * Camel, horse, sheep and cat each register three parts (main, extension and upper), all with
     * identical glass properties.
     */
    public static final FabricRegistryObject<CamelGlassCaseBlock> CAMEL_GLASS_CASE = registerBlock(
            "camel_glass_case",
            CamelGlassCaseBlock::new,
            () -> BlockBehaviour.Properties.of()
                    .strength(0.3F, 3600000.0F)
                    .sound(SoundType.GLASS)
                    .noOcclusion()
    );

    public static final FabricRegistryObject<CamelGlassCaseExtensionBlock> CAMEL_GLASS_CASE_EXTENSION = registerBlock(
            "camel_glass_case_extension",
            CamelGlassCaseExtensionBlock::new,
            () -> BlockBehaviour.Properties.of()
                    .strength(0.3F, 3600000.0F)
                    .sound(SoundType.GLASS)
                    .noOcclusion()
    );

    /**
     * Upper parts sit above the lower cells of a taller case. A block entity clearing such a case
     * has to look for them above both the main cell and the extension cell.
     */
    public static final FabricRegistryObject<CamelGlassCaseUpperBlock> CAMEL_GLASS_CASE_UPPER = registerBlock(
            "camel_glass_case_upper",
            CamelGlassCaseUpperBlock::new,
            () -> BlockBehaviour.Properties.of()
                    .strength(0.3F, 3600000.0F)
                    .sound(SoundType.GLASS)
                    .noOcclusion()
    );

    public static final FabricRegistryObject<HorseGlassCaseBlock> HORSE_GLASS_CASE = registerBlock(
            "horse_glass_case",
            HorseGlassCaseBlock::new,
            () -> BlockBehaviour.Properties.of()
                    .strength(0.3F, 3600000.0F)
                    .sound(SoundType.GLASS)
                    .noOcclusion()
    );

    public static final FabricRegistryObject<HorseGlassCaseExtensionBlock> HORSE_GLASS_CASE_EXTENSION = registerBlock(
            "horse_glass_case_extension",
            HorseGlassCaseExtensionBlock::new,
            () -> BlockBehaviour.Properties.of()
                    .strength(0.3F, 3600000.0F)
                    .sound(SoundType.GLASS)
                    .noOcclusion()
    );

    public static final FabricRegistryObject<HorseGlassCaseUpperBlock> HORSE_GLASS_CASE_UPPER = registerBlock(
            "horse_glass_case_upper",
            HorseGlassCaseUpperBlock::new,
            () -> BlockBehaviour.Properties.of()
                    .strength(0.3F, 3600000.0F)
                    .sound(SoundType.GLASS)
                    .noOcclusion()
    );

    public static final FabricRegistryObject<SheepGlassCaseBlock> SHEEP_GLASS_CASE = registerBlock(
            "sheep_glass_case",
            SheepGlassCaseBlock::new,
            () -> BlockBehaviour.Properties.of()
                    .strength(0.3F, 3600000.0F)
                    .sound(SoundType.GLASS)
                    .noOcclusion()
    );

    public static final FabricRegistryObject<SheepGlassCaseExtensionBlock> SHEEP_GLASS_CASE_EXTENSION = registerBlock(
            "sheep_glass_case_extension",
            SheepGlassCaseExtensionBlock::new,
            () -> BlockBehaviour.Properties.of()
                    .strength(0.3F, 3600000.0F)
                    .sound(SoundType.GLASS)
                    .noOcclusion()
    );

    public static final FabricRegistryObject<SheepGlassCaseUpperBlock> SHEEP_GLASS_CASE_UPPER = registerBlock(
            "sheep_glass_case_upper",
            SheepGlassCaseUpperBlock::new,
            () -> BlockBehaviour.Properties.of()
                    .strength(0.3F, 3600000.0F)
                    .sound(SoundType.GLASS)
                    .noOcclusion()
    );

    public static final FabricRegistryObject<CatGlassCaseBlock> CAT_GLASS_CASE = registerBlock(
            "cat_glass_case",
            CatGlassCaseBlock::new,
            () -> BlockBehaviour.Properties.of()
                    .strength(0.3F, 3600000.0F)
                    .sound(SoundType.GLASS)
                    .noOcclusion()
    );

    public static final FabricRegistryObject<CatGlassCaseExtensionBlock> CAT_GLASS_CASE_EXTENSION = registerBlock(
            "cat_glass_case_extension",
            CatGlassCaseExtensionBlock::new,
            () -> BlockBehaviour.Properties.of()
                    .strength(0.3F, 3600000.0F)
                    .sound(SoundType.GLASS)
                    .noOcclusion()
    );

    public static final FabricRegistryObject<CatGlassCaseUpperBlock> CAT_GLASS_CASE_UPPER = registerBlock(
            "cat_glass_case_upper",
            CatGlassCaseUpperBlock::new,
            () -> BlockBehaviour.Properties.of()
                    .strength(0.3F, 3600000.0F)
                    .sound(SoundType.GLASS)
                    .noOcclusion()
    );

    /**
     * Chicken is the only family with a main and an upper block but no extension.
     */
    public static final FabricRegistryObject<ChickenGlassCaseBlock> CHICKEN_GLASS_CASE = registerBlock(
            "chicken_glass_case",
            ChickenGlassCaseBlock::new,
            () -> BlockBehaviour.Properties.of()
                    .strength(0.3F, 3600000.0F)
                    .sound(SoundType.GLASS)
                    .noOcclusion()
    );

    public static final FabricRegistryObject<ChickenGlassCaseUpperBlock> CHICKEN_GLASS_CASE_UPPER = registerBlock(
            "chicken_glass_case_upper",
            ChickenGlassCaseUpperBlock::new,
            () -> BlockBehaviour.Properties.of()
                    .strength(0.3F, 3600000.0F)
                    .sound(SoundType.GLASS)
                    .noOcclusion()
    );

    /**
     * The one-argument strength sets explosion resistance equal to the 2.0F break time. Wood sound
     * replaces the glass sound used by the cases.
     */
    public static final FabricRegistryObject<CraftworkStationBlock> CRAFTWORK_STATION = registerBlock(
            "craftwork_station",
            CraftworkStationBlock::new,
            () -> BlockBehaviour.Properties.of()
                    .strength(2.0F)
                    .sound(SoundType.WOOD)
                    .noOcclusion()
    );

    /**
     * Each pedestal uses a lambda rather than a constructor reference so that a SockelVariant can
     * be passed along. The nine entries differ only in name and variant. dynamicShape tells the
     * game not to cache this block's collision shape per state.
     */
    public static final FabricRegistryObject<SockelBlock> SOCKEL_ONE_BLOCK_1 = registerBlock(
            "sockel_one_block_1",
            properties -> new SockelBlock(properties, SockelVariant.ONE_BLOCK_1),
            () -> BlockBehaviour.Properties.of()
                    .strength(2.0F)
                    .sound(SoundType.WOOD)
                    .noOcclusion()
                    .dynamicShape()
    );

    public static final FabricRegistryObject<SockelBlock> SOCKEL_ONE_BLOCK_2 = registerBlock(
            "sockel_one_block_2",
            properties -> new SockelBlock(properties, SockelVariant.ONE_BLOCK_2),
            () -> BlockBehaviour.Properties.of()
                    .strength(2.0F)
                    .sound(SoundType.WOOD)
                    .noOcclusion()
                    .dynamicShape()
    );

    public static final FabricRegistryObject<SockelBlock> SOCKEL_ONE_BLOCK_3 = registerBlock(
            "sockel_one_block_3",
            properties -> new SockelBlock(properties, SockelVariant.ONE_BLOCK_3),
            () -> BlockBehaviour.Properties.of()
                    .strength(2.0F)
                    .sound(SoundType.WOOD)
                    .noOcclusion()
                    .dynamicShape()
    );

    public static final FabricRegistryObject<SockelBlock> SOCKEL_TWO_BLOCK_1 = registerBlock(
            "sockel_two_block_1",
            properties -> new SockelBlock(properties, SockelVariant.TWO_BLOCK_1),
            () -> BlockBehaviour.Properties.of()
                    .strength(2.0F)
                    .sound(SoundType.WOOD)
                    .noOcclusion()
                    .dynamicShape()
    );

    public static final FabricRegistryObject<SockelBlock> SOCKEL_TWO_BLOCK_2 = registerBlock(
            "sockel_two_block_2",
            properties -> new SockelBlock(properties, SockelVariant.TWO_BLOCK_2),
            () -> BlockBehaviour.Properties.of()
                    .strength(2.0F)
                    .sound(SoundType.WOOD)
                    .noOcclusion()
                    .dynamicShape()
    );

    public static final FabricRegistryObject<SockelBlock> SOCKEL_TWO_BLOCK_3 = registerBlock(
            "sockel_two_block_3",
            properties -> new SockelBlock(properties, SockelVariant.TWO_BLOCK_3),
            () -> BlockBehaviour.Properties.of()
                    .strength(2.0F)
                    .sound(SoundType.WOOD)
                    .noOcclusion()
                    .dynamicShape()
    );

    public static final FabricRegistryObject<SockelBlock> SOCKEL_TREE_BLOCK_1 = registerBlock(
            "sockel_tree_block_1",
            properties -> new SockelBlock(properties, SockelVariant.TREE_BLOCK_1),
            () -> BlockBehaviour.Properties.of()
                    .strength(2.0F)
                    .sound(SoundType.WOOD)
                    .noOcclusion()
                    .dynamicShape()
    );

    public static final FabricRegistryObject<SockelBlock> SOCKEL_TREE_BLOCK_2 = registerBlock(
            "sockel_tree_block_2",
            properties -> new SockelBlock(properties, SockelVariant.TREE_BLOCK_2),
            () -> BlockBehaviour.Properties.of()
                    .strength(2.0F)
                    .sound(SoundType.WOOD)
                    .noOcclusion()
                    .dynamicShape()
    );

    public static final FabricRegistryObject<SockelBlock> SOCKEL_TREE_BLOCK_3 = registerBlock(
            "sockel_tree_block_3",
            properties -> new SockelBlock(properties, SockelVariant.TREE_BLOCK_3),
            () -> BlockBehaviour.Properties.of()
                    .strength(2.0F)
                    .sound(SoundType.WOOD)
                    .noOcclusion()
                    .dynamicShape()
    );

    /**
     * Combines the glass case strength and sound with the dynamicShape flag used by the pedestal
     * blocks.
     */
    public static final FabricRegistryObject<SockelCasePartBlock> SOCKEL_CASE_PART = registerBlock(
            "sockel_case_part",
            SockelCasePartBlock::new,
            () -> BlockBehaviour.Properties.of()
                    .strength(0.3F, 3600000.0F)
                    .sound(SoundType.GLASS)
                    .noOcclusion()
                    .dynamicShape()
    );

    /**
     * Returns the handle from BLOCKS.register, while the block itself is built whenever the
     * register invokes the supplier. That supplier calls properties.get() for a new Properties
     * instance, stamps it with the key BLOCKS derives for the name, and then applies the factory.
     * The id must be set before construction because the block takes its registry key from the
     * properties it receives. A fresh Properties per call also keeps blocks from sharing one
     * mutable builder.
     */
    private static <T extends Block> FabricRegistryObject<T> registerBlock(String name, Function<BlockBehaviour.Properties, T> factory, Supplier<BlockBehaviour.Properties> properties) {
        return BLOCKS.register(name, () -> factory.apply(properties.get().setId(BLOCKS.key(name))));
    }

    private ModBlocks() {
    }
}
