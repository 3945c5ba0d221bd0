/*
 * Tests placing stands from their display items. Clicking the top of FLOOR must spawn exactly one
 * stand of the item's kind and wood, set above the block and turned to face the player, and it
 * uses up one item in survival. A side face or a blocked space must fail and place nothing, while
 * creative places without using the item.
 */
package com.quavizo.animalarmordisplays.entity;

import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.FLOOR;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.KINDS;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.player;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.useOn;
import static com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.wood;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.quavizo.animalarmordisplays.WoodVariant;
import com.quavizo.animalarmordisplays.entity.ArmorDisplayTestSupport.Kind;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ArmorDisplayPlacementTest {
    @Test
    void eachDisplayItemPlacesItsStandOfItsWoodCentredAboveTheBlockFacingThePlayer() {
        for (Kind kind : KINDS) {
            ServerPlayer player = player(false);
            // Yaw 100 rounds to a quarter turn of 90; the stand turns round to face the player.
            player.setYRot(100.0F);
            ItemStack held = new ItemStack(kind.item(WoodVariant.CHERRY), 2);

            assertEquals(InteractionResult.SUCCESS, useOn(player, held, FLOOR, Direction.UP), kind.animal());

            List<Entity> placed = placed(player);
            assertEquals(1, placed.size(), kind.animal());
            Entity display = placed.getFirst();
            assertSame(kind.type(), display.getType());
            // The stand's feet sit at height 64 in the middle of the block column at x 4, z 4.
            assertEquals(new Vec3(4.5, 64.0, 4.5), display.position());
            // Yaw 100 snaps to 90, and turning half round to face the player gives 90 + 180 = 270.
            assertEquals(270.0F, display.getYRot());
            assertEquals(WoodVariant.CHERRY, wood(display));
            // Survival uses up one of the two items.
            assertEquals(1, held.getCount(), kind.animal());
        }
    }

    @Test
    void aSideFaceOrAnOccupiedSpaceFailsAndKeepsTheItemAndCreativeKeepsIt() {
        for (Kind kind : KINDS) {
            ServerPlayer player = player(false);
            ItemStack held = new ItemStack(kind.item(WoodVariant.OAK));
            assertEquals(InteractionResult.FAIL, useOn(player, held, FLOOR, Direction.NORTH), kind.animal());
            // Oak planks fill the space above FLOOR, so even the top face has no room.
            player.level().setBlock(FLOOR.above(), Blocks.OAK_PLANKS.defaultBlockState(), 3);
            assertEquals(InteractionResult.FAIL, useOn(player, held, FLOOR, Direction.UP), kind.animal());
            assertEquals(List.of(), placed(player));
            // Both failures leave the single item in the stack.
            assertEquals(1, held.getCount());

            ServerPlayer creative = player(true);
            // The same one-item stack places a stand for the creative player and still holds its
            // item afterwards.
            assertEquals(InteractionResult.SUCCESS, useOn(creative, held, FLOOR, Direction.UP));
            assertEquals(1, placed(creative).size());
            assertEquals(1, held.getCount());
        }
    }

    /**
     * Every entity in a wide box around the origin except the player, which getEntities leaves out
     * as the given entity.
     */
    private static List<Entity> placed(ServerPlayer player) {
        return player.level().getEntities(player, new AABB(-20, 0, -20, 20, 100, 20));
    }
}
