/*
 * Drives a glass case through its life on a two-cell pedestal row: put on, locked with the owner's
 * key, shielded while locked, unlocked, and taken off again. A second test shows the case refused
 * when a block sits above any cell, or when the content on a cell is too tall for the case. The
 * pedestal world, its player and the helper uses come from SockelTestSupport. Each test builds its
 * own world, so no state is shared between the two tests.
 */
package com.quavizo.animalarmordisplays.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavizo.animalarmordisplays.item.ModItems;

import com.quavizo.animalarmordisplays.network.SockelContentNetwork;

import host.HostExample;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class PedestalCaseTest {
    /**
     * Rows placed here run north, so the front cell of a two-cell row is one block north of this
     * root.
     */
    private static final BlockPos ROOT = new BlockPos(0, 64, 3);
    private static final String LOCKED = "message.animal_armor_displays.sockel_locked";

    @Test
    void glassCaseInstallsLocksWithTheKeyAndComesOffBySneaking() {
        SockelTestSupport world = new SockelTestSupport(false);
        world.placeRow(ModItems.SOCKEL_TWO_BLOCK_1.get(), ROOT);
        BlockPos front = ROOT.relative(Direction.NORTH);
        ItemStack glass = world.hold(ModItems.GLASS_CASE_ORNATE.get());
        // Using the top of the root with the case in hand puts the case on the whole row, not only
        // on the cell that was clicked.
        world.useTop(ROOT);
        SockelBlockEntity root = world.cell(ROOT);
        // Variant 0 with animal "pig" is what the ornate case gets on a two-cell row; -1 elsewhere
        // in these tests means no case.
        assertEquals(0, root.caseVariant);
        assertEquals("pig", root.caseAnimal);
        assertTrue(glass.isEmpty());
        // Each cell gets one case part directly above it that points back to the root, and nothing
        // two blocks up, so this case is one block high.
        for (BlockPos cell : new BlockPos[] {ROOT, front}) {
            SockelCasePartBlockEntity part = (SockelCasePartBlockEntity) world.level.getBlockEntity(cell.above());
            assertEquals(ROOT, part.root);
            assertTrue(world.level.getBlockState(cell.above(2)).isAir());
        }

        world.hold(ModItems.ANIMAL_ARMOR_DISPLAY_KEY.get());
        world.useTop(ROOT);
        assertTrue(root.locked);
        // Locking stores the player who used the key as the owner, which the later test with
        // another player's key relies on.
        assertEquals(world.player.getUUID(), root.owner);

        // Locked: no height change, no taking off, no breaking of a cell or a case part.
        world.hold(ModItems.CHISEL.get());
        // A chisel left click would change the row's height; while locked it only yields the
        // locked message.
        world.player.gameMode.startDestroyBlock(ROOT, Direction.UP);
        assertEquals(LOCKED, world.lastMessage());
        // Cleared so that the next locked message has to come from the sneaking use below.
        world.player.getOverlayMessages().clear();
        world.hold(ItemStack.EMPTY);
        world.player.setShiftKeyDown(true);
        // Sneaking with an empty hand on a case part is how the case comes off; the lock refuses
        // it.
        world.useTop(front.above());
        assertEquals(LOCKED, world.lastMessage());
        // Neither the front cell nor the case part above the root may break while locked.
        world.player.gameMode.destroyBlock(front);
        world.player.gameMode.destroyBlock(ROOT.above());
        // Height 5 is the row's starting height, so the earlier chisel click changed nothing.
        assertEquals(5, world.cell(ROOT).getVariant().height());
        assertEquals(0, root.caseVariant);
        assertNotNull(world.cell(front));

        // Someone else's key does not open it.
        ServerPlayer other = HostExample.start().newPlayer(world.level, false);
        other.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.ANIMAL_ARMOR_DISPLAY_KEY.get()));
        // The hit point is the root's top centre; y 64.3125 is 64 + 5/16, the top of a
        // 5-pixel-high cell.
        other.gameMode.useItemOn(other, world.level, other.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(0.5D, 64.3125D, 3.5D), Direction.UP, ROOT, false));
        assertTrue(root.locked);

        // Sneaking is switched off first so that the owner's key use is a plain use.
        world.player.setShiftKeyDown(false);
        world.hold(ModItems.ANIMAL_ARMOR_DISPLAY_KEY.get());
        world.useTop(ROOT);
        assertFalse(root.locked);
        world.hold(ItemStack.EMPTY);
        world.player.setShiftKeyDown(true);
        // After unlocking, the same sneaking empty-hand use that was refused before now removes
        // the case.
        world.useTop(front.above());
        assertEquals(-1, root.caseVariant);
        assertTrue(world.level.getBlockState(ROOT.above()).isAir());
        assertTrue(world.level.getBlockState(front.above()).isAir());
        // The removed case goes back to the player as its item.
        assertTrue(world.carries(ModItems.GLASS_CASE_ORNATE.get()));
    }

    @Test
    void glassCaseNeedsFreeSpaceAboveEveryCellAndRoomForTheContents() {
        SockelTestSupport world = new SockelTestSupport(false);
        world.placeRow(ModItems.SOCKEL_TWO_BLOCK_1.get(), ROOT);
        // Only the front cell has a block above it, so one blocked cell is enough for the whole
        // case to be refused.
        world.level.setBlock(ROOT.relative(Direction.NORTH).above(), Blocks.SMOOTH_STONE.defaultBlockState(), 3);
        ItemStack glass = world.hold(ModItems.GLASS_CASE_ORNATE.get());
        world.useTop(ROOT);
        assertEquals("message.animal_armor_displays.case_no_space", world.lastMessage());
        // The refused case is not put on the row, and the glass stack is kept for the second
        // attempt.
        assertEquals(-1, world.cell(ROOT).caseVariant);

        // Content two blocks high stands on a single cell; the chicken-sized case would cut through it.
        BlockPos single = ROOT.relative(Direction.EAST, 2);
        world.placeRow(ModItems.SOCKEL_ONE_BLOCK_1.get(), single);
        ItemStack bone = world.hold(Items.BONE);
        ClientPlayNetworking.send(new SockelContentNetwork.Place(single, InteractionHand.MAIN_HAND, bone.copy(),
                new AABB(0.0D, 0.0D, 0.45D, 1.0D, 2.0D, 0.55D)));
        assertTrue(world.cell(single).content.is(Items.BONE));
        world.hold(glass);
        world.useTop(single);
        assertEquals("message.animal_armor_displays.contents_do_not_fit", world.lastMessage());
        assertEquals(-1, world.cell(single).caseVariant);
        // The refusal leaves the one glass case in the hand.
        assertEquals(1, glass.getCount());
    }
}
