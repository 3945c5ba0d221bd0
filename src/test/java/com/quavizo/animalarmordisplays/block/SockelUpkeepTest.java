/*
 * Checks that the pedestal ticker repairs a row whose state has drifted. A cell's content target
 * entity that has vanished is recreated, and a tall case left behind after its camel display is
 * broken shrinks to the horse height. The test first breaks the target of a separate single-cell
 * row, then builds a tree row with a camel and a case, removes the camel, and ticks the world
 * before checking both repairs.
 */
package com.quavizo.animalarmordisplays.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavizo.animalarmordisplays.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Interaction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class SockelUpkeepTest {
    private static final BlockPos ROOT = new BlockPos(0, 64, 3);

    @Test
    void tickerRestoresLostContentTargetAndShrinksCaseLeftByCamel() {
        SockelTestSupport world = new SockelTestSupport(true);
        BlockPos single = ROOT.relative(Direction.EAST, 2);
        world.placeRow(ModItems.SOCKEL_ONE_BLOCK_1.get(), single);
        world.putContent(single, new ItemStack(Items.BONE));
        // Discarding every Interaction leaves the bone's cell pointing at an entity that no longer
        // exists.
        world.entities(Interaction.class).forEach(Entity::discard);

        SockelBlockEntity root = world.placeRow(ModItems.SOCKEL_TREE_BLOCK_1.get(), ROOT);
        world.hold(ModItems.CAMEL_ARMOR_DISPLAY_OAK.get());
        world.useTop(ROOT);
        // The camel entity is looked up now because the row's display field is cleared once it
        // goes.
        Entity camel = world.level.getEntity(root.display);
        world.hold(ModItems.GLASS_CASE_ORNATE.get());
        world.useTop(ROOT);
        // The camel's case reaches three blocks above the row.
        assertTrue(world.level.getBlockEntity(ROOT.above(3)) instanceof SockelCasePartBlockEntity);
        // The camel goes; its tall case stays on the row.
        world.hold(ItemStack.EMPTY);
        world.player.attack(camel);
        assertNull(root.display);

        world.tick(20);
        // Only the restored target should exist, so the first Interaction found is taken as it.
        Interaction target = world.entities(Interaction.class).getFirst();
        assertEquals(single, SockelContents.position(target));
        assertEquals(target.getUUID(), world.cell(single).contentEntity);
        assertEquals("horse", root.caseAnimal);
        // The case keeps its part two blocks up, and the third block is cleared.
        assertTrue(world.level.getBlockEntity(ROOT.above(2)) instanceof SockelCasePartBlockEntity);
        assertTrue(world.level.getBlockState(ROOT.above(3)).isAir());
    }
}
