// Plain stand-in of Minecraft's Blocks (the host is not rebuilt here): only the blocks the mod names.
package net.minecraft.world.level.block;

import java.util.Locale;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air", 0.0F);
    public static final Block SMOOTH_STONE = register("smooth_stone", 2.0F);
    public static final Block OAK_PLANKS = register("oak_planks", 2.0F);
    public static final Block SPRUCE_PLANKS = register("spruce_planks", 2.0F);
    public static final Block BIRCH_PLANKS = register("birch_planks", 2.0F);
    public static final Block JUNGLE_PLANKS = register("jungle_planks", 2.0F);
    public static final Block ACACIA_PLANKS = register("acacia_planks", 2.0F);
    public static final Block DARK_OAK_PLANKS = register("dark_oak_planks", 2.0F);
    public static final Block MANGROVE_PLANKS = register("mangrove_planks", 2.0F);
    public static final Block CHERRY_PLANKS = register("cherry_planks", 2.0F);
    public static final Block BAMBOO_PLANKS = register("bamboo_planks", 2.0F);
    public static final Block PALE_OAK_PLANKS = register("pale_oak_planks", 2.0F);
    public static final Block CRIMSON_PLANKS = register("crimson_planks", 2.0F);
    public static final Block WARPED_PLANKS = register("warped_planks", 2.0F);
    public static final ColorSet<Block> STAINED_GLASS = ColorSet.of(color -> register(color.name().toLowerCase(Locale.ROOT) + "_stained_glass", 0.3F));

    private Blocks() {
    }

    /** Plain blocks, registered under minecraft: as the game does. */
    private static Block register(String name, float strength) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
        // The game gives smooth stone and planks more explosion resistance (6.0 and 3.0) than this
        // single strength, and registers stained glass as a StainedGlassBlock, not a plain Block.
        return Registry.register(BuiltInRegistries.BLOCK, key, new Block(BlockBehaviour.Properties.of().strength(strength).setId(key)));
    }
}
