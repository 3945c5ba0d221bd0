/*
 * Tests how pedestal cells leave the world. Breaking one cell of a loaded three-cell row drops
 * what that cell carried, and the cells left over become single rows, with the first one keeping
 * the plaque. A single cell drops its plaque and its content when broken. An explosion handled by
 * PedestalActions removes every pedestal position from its block list, spares a locked row with
 * its case, and breaks an open row together with its drops.
 */
package com.quavizo.animalarmordisplays.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavizo.animalarmordisplays.SockelVariant;
import com.quavizo.animalarmordisplays.event.PedestalActions;
import com.quavizo.animalarmordisplays.item.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Interaction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class SockelBreakTest {
    private static final BlockPos ROOT = new BlockPos(0, 64, 3);

    @Test
    void breakingCellDropsWhatItCarriesAndRebuildsTheRest() {
        SockelTestSupport world = new SockelTestSupport(false);
        world.placeRow(ModItems.SOCKEL_TREE_BLOCK_1.get(), ROOT);
        BlockPos middle = ROOT.relative(Direction.NORTH);
        BlockPos front = ROOT.relative(Direction.NORTH, 2);
        // The row is loaded with a horse stand, a saddle, a case and a plaque, so that the break
        // has to deal with each kind of thing a row can carry.
        world.hold(ModItems.HORSE_ARMOR_DISPLAY_OAK.get());
        world.useTop(ROOT);
        world.hold(Items.SADDLE);
        world.useTop(ROOT);
        world.hold(ModItems.GLASS_CASE_ORNATE.get());
        world.useTop(ROOT);
        world.hold(ModItems.PLAQUE.get());
        // The plaque goes on the front cell's north face; the front cell spans z 1 to z 2, so that
        // face lies at z 1.0.
        world.use(front, Direction.NORTH, new Vec3(0.5D, 64.15D, 1.0D));

        // A chisel never breaks a pedestal.
        world.hold(ModItems.CHISEL.get());
        // Holding a chisel, the break is refused and the middle cell stays.
        world.player.gameMode.destroyBlock(middle);
        assertNotNull(world.cell(middle));

        world.hold(ItemStack.EMPTY);
        // An empty hand breaks the middle cell itself.
        world.player.gameMode.destroyBlock(middle);
        assertNull(world.cell(middle));
        // The stand, the saddle and the case go with the broken middle cell, together with one
        // single-cell pedestal item for that cell.
        for (var item : List.of(ModItems.HORSE_ARMOR_DISPLAY_OAK.get(), Items.SADDLE, ModItems.GLASS_CASE_ORNATE.get(),
                ModItems.SOCKEL_ONE_BLOCK_1.get())) {
            assertTrue(world.dropped(item), item.toString());
        }
        // The plaque is not dropped; it moves to what is left of the row.
        assertFalse(world.dropped(ModItems.PLAQUE.get()));
        // The case part above the root is gone too, since the case left with the break.
        assertTrue(world.level.getBlockState(ROOT.above()).isAir());
        // The rest are single cells; the first keeps the plaque.
        SockelBlockEntity root = world.cell(ROOT);
        assertEquals(SockelVariant.ONE_BLOCK_1, root.getVariant());
        assertTrue(root.plaque);
        assertTrue(world.cell(front).isRoot());
        // The front cell is now a row of its own, one cell long.
        assertEquals(1, world.cell(front).length);

        // A single cell drops its plaque and its content as well.
        world.putContent(ROOT, new ItemStack(Items.BONE));
        world.hold(ItemStack.EMPTY);
        // Earlier drops are cleared so that the next checks see only what the single cell drops.
        world.clearDrops();
        world.player.gameMode.destroyBlock(ROOT);
        assertNull(world.cell(ROOT));
        assertTrue(world.dropped(ModItems.PLAQUE.get()));
        assertTrue(world.dropped(Items.BONE));
        assertTrue(world.dropped(ModItems.SOCKEL_ONE_BLOCK_1.get()));
        // No Interaction entity remains, so the content's click target went with the content.
        assertTrue(world.entities(Interaction.class).isEmpty());
    }

    @Test
    void explosionSparesLockedRowsAndBreaksOthersWithDrops() {
        SockelTestSupport world = new SockelTestSupport(false);
        BlockPos open = ROOT.relative(Direction.EAST, 2);
        BlockPos stone = ROOT.relative(Direction.EAST, 4);
        for (BlockPos cell : new BlockPos[] {ROOT, open}) {
            world.placeRow(ModItems.SOCKEL_ONE_BLOCK_1.get(), cell);
            world.hold(ModItems.GLASS_CASE_ORNATE.get());
            world.useTop(cell);
        }
        world.hold(ModItems.ANIMAL_ARMOR_DISPLAY_KEY.get());
        world.useTop(ROOT);
        // A plain stone block stands in the blast list alongside the pedestal positions.
        world.level.setBlock(stone, Blocks.SMOOTH_STONE.defaultBlockState(), 3);

        // A mutable list, because the explosion handler removes entries from the list it is given.
        List<BlockPos> blocks = new ArrayList<>(List.of(ROOT, ROOT.above(), open.above(), open, stone));
        PedestalActions.explosion(world.level, blocks);
        // Only the stone is left in the list: each pedestal position is taken out, whether its
        // block was spared or was broken by the handler itself.
        assertEquals(List.of(stone), blocks);
        assertTrue(world.cell(ROOT).locked);
        // The locked row keeps its case part above it.
        assertTrue(world.level.getBlockEntity(ROOT.above()) instanceof SockelCasePartBlockEntity);
        assertNull(world.cell(open));
        assertTrue(world.level.getBlockState(open.above()).isAir());
        assertTrue(world.dropped(ModItems.GLASS_CASE_ORNATE.get()));
        // The open row drops both its case and its pedestal item, the same drops a player's break
        // gives.
        assertTrue(world.dropped(ModItems.SOCKEL_ONE_BLOCK_1.get()));
    }
}
