package com.quavizo.animalarmordisplays.event;

import com.quavizo.animalarmordisplays.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;

/**
 * Anti-grief: prevents players from placing blocks inside a glass case's space.
 */
public final class GlassCasePlacementEvents {
    private GlassCasePlacementEvents() {
    }

    public static void register() {
    }

    /**
     * Returns true if a wolf, cow or pig glass case block is directly below the given position,
     * or a camel glass case block is up to three blocks below it.
     */
    public static boolean preventBuildingInsideGlassCases(LevelAccessor level, BlockPos pos) {
        // Wolf, cow and pig cases guard only the block right above them.
        BlockPos below = pos.below();
        Block belowBlock = level.getBlockState(below).getBlock();
        boolean belowIsGlassCase = belowBlock == ModBlocks.WOLF_GLASS_CASE.get()
                || belowBlock == ModBlocks.WOLF_GLASS_CASE_EXTENSION.get()
                || belowBlock == ModBlocks.COW_GLASS_CASE.get()
                || belowBlock == ModBlocks.COW_GLASS_CASE_EXTENSION.get()
                || belowBlock == ModBlocks.PIG_GLASS_CASE.get()
                || belowBlock == ModBlocks.PIG_GLASS_CASE_EXTENSION.get();
        boolean camelCaseBelow = false;
        // Camel cases guard three blocks up. A camel case at y=64 blocks y=65 to 67.
        for (int offset = 1; offset <= 3; offset++) {
            Block block = level.getBlockState(pos.below(offset)).getBlock();
            if (block == ModBlocks.CAMEL_GLASS_CASE.get()
                    || block == ModBlocks.CAMEL_GLASS_CASE_EXTENSION.get()) {
                camelCaseBelow = true;
                break;
            }
        }
        return belowIsGlassCase || camelCaseBelow;
    }
}
