/*
 * Client-side handlers called from the client initializer. One opens a PlaqueScreen for a received
 * packet, one re-snaps a display entity after its sockel's height changes, and one decides which
 * blocks have their outline suppressed.
 */
package com.quavizo.animalarmordisplays;

import com.quavizo.animalarmordisplays.block.ModBlocks;
import com.quavizo.animalarmordisplays.block.SockelBlock;
import com.quavizo.animalarmordisplays.block.SockelBlockEntity;
import com.quavizo.animalarmordisplays.block.SockelCasePartBlock;
import com.quavizo.animalarmordisplays.block.SockelDisplays;
import com.quavizo.animalarmordisplays.block.SockelStructures;
import com.quavizo.animalarmordisplays.network.PlaqueNetwork;
import com.quavizo.animalarmordisplays.screen.PlaqueScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;

public final class ClientVisuals {
    public static void open(PlaqueNetwork.Open packet) {
        // Replaces whatever screen is currently open with a plaque screen built from the packet's
        // position and text.
        Minecraft.getInstance().gui.setScreen(new PlaqueScreen(packet.pos(), packet.text()));
    }

    public static void height(PlaqueNetwork.HeightChanged packet) {
        ClientLevel level = Minecraft.getInstance().level;
        // A packet can arrive while no world is loaded; in that case the height change is dropped.
        if (level == null) {
            return;
        }
        // Resolves the controlling sockel block entity from the packet position. A null result
        // ends the handler without moving anything.
        SockelBlockEntity root = SockelStructures.controller(level, packet.pos());
        if (root == null) {
            return;
        }
        Entity display = level.getEntity(packet.displayId());
        // The entity moves only if it exists on this client and its UUID is the display recorded
        // on the controller, so a stale or reused entity id moves nothing. snapTo keeps the
        // current yaw and pitch and places the entity at the origin computed from the root.
        if (display != null && display.getUUID().equals(root.display)) {
            display.snapTo(SockelDisplays.origin(root), display.getYRot(), display.getXRot());
        }
    }

    // Blocks whose block outline is not drawn
    public static boolean hidden(Block block) {
        // Sockel and case part blocks match by subclass, and every other block must be identical
        // to one of the registered glass case or station blocks listed. Any block not matched here
        // keeps its vanilla outline.
        return block instanceof SockelBlock
                || block instanceof SockelCasePartBlock
                || block == ModBlocks.WOLF_GLASS_CASE.get()
                || block == ModBlocks.WOLF_GLASS_CASE_EXTENSION.get()
                || block == ModBlocks.COW_GLASS_CASE.get()
                || block == ModBlocks.COW_GLASS_CASE_EXTENSION.get()
                || block == ModBlocks.PIG_GLASS_CASE.get()
                || block == ModBlocks.PIG_GLASS_CASE_EXTENSION.get()
                || block == ModBlocks.WOLF_GLASS_CASE.get()
                || block == ModBlocks.WOLF_GLASS_CASE_EXTENSION.get()
                || block == ModBlocks.CAMEL_GLASS_CASE.get()
                || block == ModBlocks.CAMEL_GLASS_CASE_EXTENSION.get()
                || block == ModBlocks.CAMEL_GLASS_CASE_UPPER.get()
                || block == ModBlocks.HORSE_GLASS_CASE.get()
                || block == ModBlocks.HORSE_GLASS_CASE_EXTENSION.get()
                || block == ModBlocks.HORSE_GLASS_CASE_UPPER.get()
                || block == ModBlocks.SHEEP_GLASS_CASE.get()
                || block == ModBlocks.SHEEP_GLASS_CASE_EXTENSION.get()
                || block == ModBlocks.SHEEP_GLASS_CASE_UPPER.get()
                || block == ModBlocks.CAT_GLASS_CASE.get()
                || block == ModBlocks.CAT_GLASS_CASE_EXTENSION.get()
                || block == ModBlocks.CAT_GLASS_CASE_UPPER.get()
                || block == ModBlocks.CRAFTWORK_STATION.get()
                || block == ModBlocks.CHICKEN_GLASS_CASE.get()
                || block == ModBlocks.CHICKEN_GLASS_CASE_UPPER.get();
    }
}
