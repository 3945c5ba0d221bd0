/*
 * Routes one use of a sockel block, one of its case parts or its stand to a single action chosen
 * by the held item, in a fixed order. The order is chisel, permission checks, key lock toggle,
 * protection, and a client-side placement request. After those come the server-side steps: glass
 * case install, plaque place or edit, case removal, stand placement, forwarding to the stand
 * entity, and finally taking cell content. SockelDisplays.interact calls use with a synthetic hit
 * on the root, so clicks on the stand entity follow the same rules. Owner, lock, plaque, case and
 * stand state all live on the root found through SockelStructures.controller.
 */
package com.quavizo.animalarmordisplays.block;

import com.quavizo.animalarmordisplays.GlassCaseVariant;
import com.quavizo.animalarmordisplays.item.ChiselItem;
import com.quavizo.animalarmordisplays.item.GlassCaseItem;
import com.quavizo.animalarmordisplays.item.ModItems;
import com.quavizo.animalarmordisplays.item.SockelItem;
import com.quavizo.animalarmordisplays.network.PlaqueNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public final class SockelInteractions {
    private SockelInteractions() {
    }

    /** Handles a player's use of a sockel block or its case. */
    public static InteractionResult use(Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        // Chisel clicks on a case part are remapped to the sockel block at the
        // controller's height.
        if (player.getItemInHand(hand).getItem() instanceof ChiselItem) {
            // Example: a case part at y 66 over a controller at y 64 gives a chisel target at the
            // same x and z with y 64.
            if (level.getBlockEntity(pos) instanceof SockelCasePartBlockEntity part
                    && part.controller() != null) {
                BlockPos support = pos.atY(part.controller().getBlockPos().getY());
                return SockelStructures.chisel(new UseOnContext(player, hand,
                        new BlockHitResult(hit.getLocation(), hit.getDirection(), support, false)));
            }
            return SockelStructures.chisel(new UseOnContext(player, hand, hit));
        }
        // Without a root, or with a root that has no cells, nothing further is tried.
        SockelBlockEntity root = SockelStructures.controller(level, pos);
        if (root == null) return InteractionResult.FAIL;
        if (SockelStructures.cells(root).isEmpty()) return InteractionResult.FAIL;
        ItemStack stack = player.getItemInHand(hand);
        // Permission checks come before any branch that changes state.
        if (!level.mayInteract(player, pos)
                || !player.mayUseItemAt(pos, hit.getDirection(), stack))
            return InteractionResult.FAIL;
        // Block items used against a side face pass through to normal placement.
        if (stack.getItem() instanceof BlockItem && hit.getDirection().getAxis().isHorizontal())
            return InteractionResult.PASS;
        // The key toggles the case lock; only the owner or a creative player
        // can unlock it.
        if (stack.is(ModItems.ANIMAL_ARMOR_DISPLAY_KEY.get()) && root.caseVariant >= 0) {
            // The client reports SUCCESS and changes nothing. Each lock by anyone makes that
            // player the owner, and an unlock needs creative mode or the stored owner.
            if (level.isClientSide()) return InteractionResult.SUCCESS;
            if (!root.locked) {
                root.owner = player.getUUID();
                root.locked = true;
            } else if (player.getAbilities().instabuild || player.getUUID().equals(root.owner)) {
                root.locked = false;
            } else {
                return SockelStructures.message(player,
                        "message.animal_armor_displays.sockel_locked");
            }
            root.sync();
            return SockelStructures.message(player, root.locked
                    ? "message.animal_armor_displays.case_locked"
                    : "message.animal_armor_displays.case_unlocked");
        }
        // The protection check comes after the key branch, so a locked case can still be unlocked
        // with the key.
        if (SockelStructures.isProtected(level, pos))
            return SockelStructures.message(player, "message.animal_armor_displays.sockel_locked");
        // Sockel items return PASS so their own item handling runs.
        if (stack.getItem() instanceof SockelItem) return InteractionResult.PASS;
        if (level.isClientSide()) {
            // On the client, request content placement at the root's row; the
            // server handles the interaction itself.
            if (root.display == null && SockelContents.isContentItem(stack)) {
                // Content always targets the row at the root's height, and the request is sent
                // only if a sockel block entity is really there.
                BlockPos target = pos.atY(root.getBlockPos().getY());
                if (level.getBlockEntity(target) instanceof SockelBlockEntity)
                    SockelContents.clientPlacement.request(player, hand, target);
            }
            return InteractionResult.SUCCESS;
        }
        // A second case is ignored. Before the cells are checked, the contents must fit and the
        // space above must be free.
        if (stack.getItem() instanceof GlassCaseItem item) {
            if (root.caseVariant >= 0) return InteractionResult.SUCCESS;
            // Without a stand, the case is sized for the default animal of the
            // row length.
            if (root.display == null) {
                // Setting the default animal lets the following fit checks measure the case for
                // the row length.
                root.caseAnimal = SockelDisplays.emptyAnimal(root.length);
                root.displayFacing = null;
            }
            if (!SockelContentBounds.fitsAll(root))
                return SockelStructures.message(player,
                        "message.animal_armor_displays.contents_do_not_fit");
            if (!SockelCases.canFit(root, root.getVariant().height()))
                return SockelStructures.message(player,
                        "message.animal_armor_displays.case_no_space");
            // Every layer above every cell, from 1 up to the case's layer count, must be usable by
            // the player; any refusal returns FAIL with no message.
            for (SockelStructures.Cell cell : SockelStructures.cells(root))
                for (int y = 1; y <= SockelCases.layers(root, root.getVariant().height()); y++)
                    if (!player.mayUseItemAt(cell.pos().above(y), Direction.UP, stack)
                            || !level.mayInteract(player, cell.pos().above(y)))
                        return InteractionResult.FAIL;
            // The variant id is stored before SockelCases.install runs, and a creative player
            // keeps the case item.
            root.caseVariant = item.getVariant().getId();
            SockelCases.install(root);
            if (!player.getAbilities().instabuild) stack.shrink(1);
            return InteractionResult.SUCCESS;
        } else if (stack.is(ModItems.PLAQUE.get())) {
            // One plaque per root, placed only on a horizontal face; plaqueFace is later matched
            // against empty-hand clicks to open or remove it.
            if (root.plaque)
                return SockelStructures.message(player,
                        "message.animal_armor_displays.plaque_limit");
            if (!hit.getDirection().getAxis().isHorizontal())
                return SockelStructures.message(player,
                        "message.animal_armor_displays.plaque_side");
            root.plaque = true;
            root.plaqueFace = hit.getDirection();
            root.sync();
            if (!player.getAbilities().instabuild) stack.shrink(1);
            if (player instanceof ServerPlayer serverPlayer)
                PlaqueNetwork.open(serverPlayer, root);
            return InteractionResult.SUCCESS;
        } else if (stack.isEmpty() && root.plaque && hit.getDirection() == root.plaqueFace
                && pos.getY() == root.getBlockPos().getY()) {
            // Sneaking clears the plaque and its text and returns a plaque item. A normal click
            // reopens the editor for server players.
            if (player.isShiftKeyDown()) {
                root.plaque = false;
                root.text = "";
                root.sync();
                give(player, new ItemStack(ModItems.PLAQUE.get()));
            } else if (player instanceof ServerPlayer serverPlayer) {
                PlaqueNetwork.open(serverPlayer, root);
            }
            return InteractionResult.SUCCESS;
        }
        if (stack.isEmpty() && player.isShiftKeyDown() && root.caseVariant >= 0) {
            // The case item is looked up from the stored variant before SockelCases.remove runs.
            GlassCaseItem item = ModItems.getGlassCase(
                    GlassCaseVariant.byId(root.caseVariant)).get();
            SockelCases.remove(root, false);
            give(player, new ItemStack(item));
            return InteractionResult.SUCCESS;
        }
        // Stand items are placed on the whole row.
        String animal = SockelDisplays.animal(stack.getItem());
        // A stand item always goes to place, even when a stand already exists; place then reports
        // that it must be removed first.
        if (animal != null) return SockelDisplays.place(root, player, hand, animal);
        if (root.display != null) {
            // With a stand under a case, an empty hand does nothing, and any other click is passed
            // to the loaded stand entity.
            if (stack.isEmpty() && root.caseVariant >= 0) return InteractionResult.SUCCESS;
            Entity display = level instanceof ServerLevel server
                    ? server.getEntity(root.display)
                    : null;
            if (display == null) return SockelStructures.message(player,
                    "message.animal_armor_displays.stand_not_loaded");
            return display.interact(player, hand, hit.getLocation());
        }

        // Content belongs to the clicked sockel cell; with a case, clicks above
        // the row map to the cell at the root's height.
        SockelBlockEntity cell = level.getBlockEntity(pos) instanceof SockelBlockEntity local
                ? local
                : root;
        // Only clicks at a height other than the root's are redirected, and only when a sockel
        // block entity sits below at root height.
        if (root.caseVariant >= 0 && pos.getY() != root.getBlockPos().getY()) {
            BlockPos below = pos.atY(root.getBlockPos().getY());
            if (level.getBlockEntity(below) instanceof SockelBlockEntity support) cell = support;
        }
        // An empty hand takes content, and a full hand on an occupied cell gets a message. A full
        // hand on an empty cell places nothing here; the client already sent a placement request
        // earlier in this method.
        if (stack.isEmpty()) {
            if (!cell.content.isEmpty()) return SockelContents.take(cell, player, hand);
            return InteractionResult.SUCCESS;
        } else if (!cell.content.isEmpty()) {
            return SockelStructures.message(player, "message.animal_armor_displays.cell_occupied");
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Items that addItem cannot fit are dropped at the player on the server only.
     */
    private static void give(Player player, ItemStack stack) {
        if (!player.addItem(stack)) player.drop(stack, false, Prediction.SERVER_ONLY);
    }
}
