/*
 * Tests pedestal rows as the player shapes them. A pedestal item places a whole row running away
 * from the player, or places nothing. A chisel left click cycles the row's height, moves its stand
 * and tells the client, and is refused when the case would not fit. A chisel right click on a seam
 * joins or splits rows, within a limit of three cells, at equal heights only, and never under a
 * case.
 */
package com.quavizo.animalarmordisplays.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavizo.animalarmordisplays.SockelVariant;
import com.quavizo.animalarmordisplays.item.ModItems;

import com.quavizo.animalarmordisplays.network.PlaqueNetwork;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ClientboundBundlePacket;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class SockelRowTest {
    private static final BlockPos ROOT = new BlockPos(0, 64, 3);

    @Test
    void sockelItemPlacesWholeRowFacingThePlayerOrNothing() {
        SockelTestSupport world = new SockelTestSupport(false);
        // A stack of two, so that one placed row shows as a count of 1.
        ItemStack stack = world.hold(new ItemStack(ModItems.SOCKEL_TREE_BLOCK_1.get(), 2));
        world.level.setBlock(ROOT.below(), Blocks.SMOOTH_STONE.defaultBlockState(), 3);
        // Using the top of the stone below places the row at ROOT, on the stone.
        world.useTop(ROOT.below());

        for (int i = 0; i < 3; i++) {
            SockelBlockEntity cell = world.cell(ROOT.relative(Direction.NORTH, i));
            // Every cell knows the root, its own place in the row (0 to 2) and the row's length.
            assertEquals(ROOT, cell.rootPos());
            assertEquals(i, cell.index);
            assertEquals(3, cell.length);
            assertEquals(Direction.NORTH, cell.getBlockState().getValue(SockelBlock.FACING));
            assertEquals(SockelVariant.TREE_BLOCK_1, cell.getVariant());
        }
        // One item places all three cells.
        assertEquals(1, stack.getCount());

        // A block in the way of the second cell: nothing is placed and nothing used up.
        BlockPos other = ROOT.relative(Direction.EAST, 2);
        world.level.setBlock(other.below(), Blocks.SMOOTH_STONE.defaultBlockState(), 3);
        // The stone sits where the second cell would go, one north of the clicked spot.
        world.level.setBlock(other.relative(Direction.NORTH), Blocks.SMOOTH_STONE.defaultBlockState(), 3);
        assertEquals(InteractionResult.FAIL, world.useTop(other.below()));
        assertNull(world.cell(other));
        // FAIL with no cell and the count unchanged: the row goes in whole or not at all.
        assertEquals(1, stack.getCount());
    }

    @Test
    void chiselLeftClickCyclesHeightMovesStandAndTellsTheClient() {
        SockelTestSupport world = new SockelTestSupport(false);
        SockelBlockEntity root = world.placeRow(ModItems.SOCKEL_TREE_BLOCK_1.get(), ROOT);
        world.hold(ModItems.HORSE_ARMOR_DISPLAY_OAK.get());
        world.useTop(ROOT);
        Entity horse = world.level.getEntity(root.display);
        world.hold(ModItems.CHISEL.get());
        // Sent packets are drained here, so the bundle found later comes from the height changes.
        world.player.connection.takeSent();

        // From the starting height 5, each click steps to 8, then 16, then back to 5.
        for (int height : new int[] {8, 16, 5}) {
            // A click on the front cell changes the whole row, stand and all.
            world.player.gameMode.startDestroyBlock(ROOT.relative(Direction.NORTH, 2), Direction.UP);
            // At once again: the chisel is cooling down.
            world.player.gameMode.startDestroyBlock(ROOT, Direction.UP);
            for (int i = 0; i < 3; i++) assertEquals(height, world.cell(ROOT.relative(Direction.NORTH, i)).getVariant().height());
            // Worked: at 16 the stand stands at y 65.0, one block above its 5-pixel starting
            // point.
            assertEquals(new Vec3(0.5D, 64 + height / 16.0D, 2.5D), horse.position());
            // Five ticks let the chisel's cooldown pass before the next round.
            world.tick(5);
        }

        // The first bundle found among the sent packets is the one checked.
        ClientboundBundlePacket bundle = world.player.connection.takeSent().stream()
                .filter(ClientboundBundlePacket.class::isInstance).map(ClientboundBundlePacket.class::cast).findFirst().orElseThrow();
        List<PlaqueNetwork.HeightChanged> changes = new ArrayList<>();
        bundle.subPackets().forEach(packet -> {
            if (packet instanceof ClientboundCustomPayloadPacket(PlaqueNetwork.HeightChanged change)) changes.add(change);
        });
        // It carries exactly one height notice, for the root and the stand's entity id.
        assertEquals(List.of(new PlaqueNetwork.HeightChanged(ROOT, horse.getId())), changes);
        // The client shares the server's entities here: a stand left behind stands in for the client's copy, which
        // goes to the row's present height.
        horse.setPos(0.0D, 0.0D, 0.0D);
        world.player.connection.send(bundle);
        // 64.3125 is 64 + 5/16, the height after the full cycle, not the 8 in force when the first
        // bundle was sent.
        assertEquals(new Vec3(0.5D, 64.3125D, 2.5D), horse.position());
    }

    @Test
    void chiselRefusesAHeightTheCaseWouldNotFit() {
        SockelTestSupport world = new SockelTestSupport(false);
        world.placeRow(ModItems.SOCKEL_ONE_BLOCK_1.get(), ROOT);
        world.hold(ModItems.GLASS_CASE_ORNATE.get());
        world.useTop(ROOT);
        // Stone two blocks above the single cell, right above its case part.
        world.level.setBlock(ROOT.above(2), Blocks.SMOOTH_STONE.defaultBlockState(), 3);
        world.hold(ModItems.CHISEL.get());

        world.player.gameMode.startDestroyBlock(ROOT, Direction.UP);
        assertEquals(8, world.cell(ROOT).getVariant().height());
        // The step to 8 is allowed, and the case part is still there.
        assertTrue(world.level.getBlockEntity(ROOT.above()) instanceof SockelCasePartBlockEntity);
        world.tick(5);
        // At 16 pixels the chicken-sized case would reach into the stone.
        world.player.gameMode.startDestroyBlock(ROOT, Direction.UP);
        assertEquals("message.animal_armor_displays.height_no_space", world.lastMessage());
        // The refusal keeps the height at 8 and leaves the case in place.
        assertEquals(8, world.cell(ROOT).getVariant().height());
    }

    @Test
    void chiselRightClickOnSeamJoinsAndSplitsRows() {
        SockelTestSupport world = new SockelTestSupport(false);
        world.placeRow(ModItems.SOCKEL_ONE_BLOCK_1.get(), ROOT);
        world.placeRow(ModItems.SOCKEL_ONE_BLOCK_1.get(), ROOT.relative(Direction.NORTH));
        world.hold(ModItems.CHISEL.get());
        // The top of the root near its north edge is the seam to the row in front.
        Vec3 seam = new Vec3(0.5D, 64.3125D, 3.05D);

        world.use(ROOT, Direction.UP, seam);
        SockelBlockEntity root = world.cell(ROOT);
        // The two single rows become one two-cell row with ROOT as its root.
        assertEquals(2, root.length);
        assertEquals(SockelVariant.TWO_BLOCK_1, root.getVariant());
        assertEquals(ROOT, world.cell(ROOT.relative(Direction.NORTH)).rootPos());
        assertEquals(1, world.cell(ROOT.relative(Direction.NORTH)).index);

        // The same seam click on the joined row splits it again.
        world.use(ROOT, Direction.UP, seam);
        assertEquals(1, world.cell(ROOT).length);
        assertEquals(SockelVariant.ONE_BLOCK_1, world.cell(ROOT).getVariant());
        assertTrue(world.cell(ROOT.relative(Direction.NORTH)).isRoot());
        assertEquals(SockelVariant.ONE_BLOCK_1, world.cell(ROOT.relative(Direction.NORTH)).getVariant());

        // The middle of the top is no seam.
        world.useTop(ROOT);
        // A click away from the edges names the seam as where to click.
        assertEquals("message.animal_armor_displays.click_seam", world.lastMessage());
    }

    @Test
    void chiselRefusesJoinsPastThreeCellsOrAcrossHeightsAndSplitsUnderACase() {
        SockelTestSupport world = new SockelTestSupport(false);
        world.placeRow(ModItems.SOCKEL_TWO_BLOCK_1.get(), ROOT);
        // The second two-cell row covers z 1 and z 0, right in front of the first.
        world.placeRow(ModItems.SOCKEL_TWO_BLOCK_1.get(), ROOT.relative(Direction.NORTH, 2));
        BlockPos single = ROOT.relative(Direction.EAST);
        world.placeRow(ModItems.SOCKEL_ONE_BLOCK_2.get(), single);
        world.hold(ModItems.CHISEL.get());

        // The second cell's north edge touches the other two-cell row: four cells in all.
        world.use(ROOT.relative(Direction.NORTH), Direction.UP, new Vec3(0.5D, 64.3125D, 2.05D));
        assertEquals("message.animal_armor_displays.row_limit", world.lastMessage());
        // The root's east edge touches the higher single cell.
        world.use(ROOT, Direction.UP, new Vec3(0.95D, 64.3125D, 3.5D));
        assertEquals("message.animal_armor_displays.same_height", world.lastMessage());
        assertEquals(2, world.cell(ROOT).length);
        // Both refused joins leave the lengths as they were.
        assertEquals(1, world.cell(single).length);

        world.hold(ModItems.GLASS_CASE_ORNATE.get());
        world.useTop(ROOT);
        world.hold(ModItems.CHISEL.get());
        // z 3.05 is the seam between the root and its second cell, inside the cased row, so this
        // asks for a split.
        world.use(ROOT, Direction.UP, new Vec3(0.5D, 64.3125D, 3.05D));
        assertEquals("message.animal_armor_displays.remove_before_split", world.lastMessage());
        // The refused split keeps the row at two cells under its case.
        assertEquals(2, world.cell(ROOT).length);
    }
}
