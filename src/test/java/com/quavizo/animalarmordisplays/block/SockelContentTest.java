/*
 * Tests content placed on pedestal cells through SockelContentNetwork. The client's measured box
 * is stored on the cell, and the content is handed back through its Interaction target or through
 * the cell. The server refuses a placement request when the item differs from the one held, the
 * box is too large, the player is too far away, or the content does not fit the case. Each request
 * the test sends carries a single item of the stack.
 */
package com.quavizo.animalarmordisplays.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavizo.animalarmordisplays.item.ModItems;
import com.quavizo.animalarmordisplays.network.SockelContentNetwork;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Interaction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class SockelContentTest {
    private static final BlockPos ROOT = new BlockPos(0, 64, 3);

    @Test
    void clientMeasuresContentServerStoresItAndHandsItBack() {
        SockelTestSupport world = new SockelTestSupport(false);
        world.placeRow(ModItems.SOCKEL_TWO_BLOCK_1.get(), ROOT);
        ItemStack bones = new ItemStack(Items.BONE, 2);
        // Putting two bones leaves one in the stack and one on the cell, as the next three checks
        // show.
        world.putContent(ROOT, bones);

        SockelBlockEntity cell = world.cell(ROOT);
        assertTrue(cell.content.is(Items.BONE));
        assertEquals(1, cell.content.getCount());
        assertEquals(1, bones.getCount());
        // A flat item sprite, one pixel thick, centred on the cell.
        assertEquals(new AABB(0.0D, 0.0D, 7.5D / 16.0D, 1.0D, 1.0D, 8.5D / 16.0D), cell.contentBounds);
        // The content faces north, the same way as the row.
        assertEquals(Direction.NORTH, cell.contentFacing);
        // Placing content also spawns an Interaction entity as its click target.
        Interaction target = world.entities(Interaction.class).getFirst();
        assertEquals(ROOT, SockelContents.position(target));
        // 64.3125 is 64 + 5/16, so the target starts at the top of a 5-pixel cell.
        assertEquals(64.3125D, target.getY());

        world.hold(ItemStack.EMPTY);
        // An empty hand on the target returns the bone and removes the target.
        world.player.interactOn(target, InteractionHand.MAIN_HAND);
        assertTrue(cell.content.isEmpty());
        assertTrue(target.isRemoved());
        assertTrue(world.carries(Items.BONE));

        // A plain block is measured from its block model; an empty hand on the cell takes it back.
        BlockPos second = ROOT.relative(Direction.NORTH);
        world.putContent(second, new ItemStack(Items.SMOOTH_STONE));
        // A plain full block measures as the whole unit box, not as a thin slice.
        assertEquals(SockelContentBounds.UNIT, world.cell(second).contentBounds);
        world.hold(ItemStack.EMPTY);
        // An empty hand on the cell's top also hands back the content, without going through the
        // target.
        world.useTop(second);
        assertTrue(world.cell(second).content.isEmpty());
        assertTrue(world.carries(Items.SMOOTH_STONE));
    }

    @Test
    void serverRechecksEveryPlacementRequest() {
        SockelTestSupport world = new SockelTestSupport(false);
        world.placeRow(ModItems.SOCKEL_ONE_BLOCK_1.get(), ROOT);
        world.hold(ModItems.GLASS_CASE_ORNATE.get());
        // The case goes on first, so that the later two-block-high box runs into its size limit.
        world.useTop(ROOT);
        ItemStack bone = world.hold(Items.BONE);
        // One block wide and high and one tenth thick, small enough to fit the case.
        AABB flat = new AABB(0.0D, 0.0D, 0.45D, 1.0D, 1.0D, 0.55D);

        // Another item than the one held, a box longer than 16 blocks, a player too far away.
        send(new ItemStack(Items.FEATHER), flat);
        send(bone, new AABB(0.0D, 0.0D, 0.0D, 17.0D, 1.0D, 1.0D));
        // At z 12 the player is about 8.5 blocks from the cell centre at z 3.5.
        world.player.setPos(0.5D, 64.0D, 12.0D);
        send(bone, flat);
        // The player moves back before the next sends, so that their refusals come from the box
        // alone.
        world.player.setPos(0.5D, 64.0D, 0.5D);
        // None of the three requests stored anything.
        assertTrue(world.cell(ROOT).content.isEmpty());

        // Two blocks high does not fit the chicken-sized case.
        send(bone, new AABB(0.0D, 0.0D, 0.45D, 1.0D, 2.0D, 0.55D));
        assertEquals("message.animal_armor_displays.item_does_not_fit", world.lastMessage());
        assertTrue(world.cell(ROOT).content.isEmpty());
        // The refused request does not take the bone.
        assertEquals(1, bone.getCount());

        // The same flat box from close by is accepted, so the earlier refusals came from the
        // failed checks and not from the setup.
        send(bone, flat);
        assertTrue(world.cell(ROOT).content.is(Items.BONE));
    }

    private static void send(ItemStack expected, AABB bounds) {
        // copyWithCount(1) sends a one-item copy of the stack, so the held stack is never the one
        // inside the request.
        ClientPlayNetworking.send(new SockelContentNetwork.Place(ROOT, InteractionHand.MAIN_HAND, expected.copyWithCount(1), bounds));
    }
}
