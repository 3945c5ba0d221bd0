// Plain stand-in of Minecraft's Items (the host is not rebuilt here): the vanilla items the mod and the stand-ins name, and that the mod's data names.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    /**
     * Items here carry only the components passed to them below, unlike Minecraft, where every
     * item also gets defaults such as its max stack size, name and rarity.
     */
    public static final Item AIR = register("air", new Item.Properties());
    public static final Item SADDLE = register("saddle", new Item.Properties().stacksTo(1)
            .component(DataComponents.EQUIPPABLE, Equippable.builder(EquipmentSlot.SADDLE).build()));
    /**
     * This wolf armour has no durability or armour values, unlike Minecraft's, which can be
     * damaged and worn out.
     */
    public static final Item WOLF_ARMOR = register("wolf_armor", new Item.Properties().stacksTo(1)
            .component(DataComponents.EQUIPPABLE, Equippable.builder(EquipmentSlot.BODY)
                    .setAllowedEntities(EntityTypes.WOLF).build()));
    public static final Item BONE = register("bone", new Item.Properties());
    public static final Item GOLDEN_CARROT = register("golden_carrot", new Item.Properties());
    public static final Item FEATHER = register("feather", new Item.Properties());
    public static final Item PORKCHOP = register("porkchop", new Item.Properties());
    public static final Item BEEF = register("beef", new Item.Properties());
    public static final Item MUTTON = register("mutton", new Item.Properties());
    public static final Item COD = register("cod", new Item.Properties());
    public static final Item RABBIT_HIDE = register("rabbit_hide", new Item.Properties());
    public static final Item LEATHER = register("leather", new Item.Properties());
    public static final Item GOLD_INGOT = register("gold_ingot", new Item.Properties());
    public static final Item IRON_INGOT = register("iron_ingot", new Item.Properties());
    public static final Item OAK_PLANKS = registerBlock("oak_planks", Blocks.OAK_PLANKS);
    public static final Item SPRUCE_PLANKS = registerBlock("spruce_planks", Blocks.SPRUCE_PLANKS);
    public static final Item BIRCH_PLANKS = registerBlock("birch_planks", Blocks.BIRCH_PLANKS);
    public static final Item JUNGLE_PLANKS = registerBlock("jungle_planks", Blocks.JUNGLE_PLANKS);
    public static final Item ACACIA_PLANKS = registerBlock("acacia_planks", Blocks.ACACIA_PLANKS);
    public static final Item DARK_OAK_PLANKS = registerBlock("dark_oak_planks", Blocks.DARK_OAK_PLANKS);
    public static final Item MANGROVE_PLANKS = registerBlock("mangrove_planks", Blocks.MANGROVE_PLANKS);
    public static final Item CHERRY_PLANKS = registerBlock("cherry_planks", Blocks.CHERRY_PLANKS);
    public static final Item BAMBOO_PLANKS = registerBlock("bamboo_planks", Blocks.BAMBOO_PLANKS);
    public static final Item PALE_OAK_PLANKS = registerBlock("pale_oak_planks", Blocks.PALE_OAK_PLANKS);
    public static final Item CRIMSON_PLANKS = registerBlock("crimson_planks", Blocks.CRIMSON_PLANKS);
    public static final Item WARPED_PLANKS = registerBlock("warped_planks", Blocks.WARPED_PLANKS);
    public static final Item SMOOTH_STONE = registerBlock("smooth_stone", Blocks.SMOOTH_STONE);
    public static final Item BLACK_STAINED_GLASS = registerBlock("black_stained_glass", Blocks.STAINED_GLASS.pick(DyeColor.BLACK));

    private Items() {
    }

    /** Does nothing itself; calling it loads this class, which registers the items above. */
    static void bootstrap() {
    }

    private static Item register(String name, Item.Properties properties) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), new Item(properties));
    }

    private static Item registerBlock(String name, Block block) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), new BlockItem(block, new Item.Properties()));
    }
}
