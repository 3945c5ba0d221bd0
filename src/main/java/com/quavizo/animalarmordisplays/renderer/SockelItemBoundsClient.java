/*
 * Works out the box an item will fill on a sockel display, on the client, and sends it to the
 * server with a one-item copy of the stack. Block items whose block has no block entity are
 * measured from the corners of their block model's quads. Every other item uses the item model's
 * bounding box, centred on the block and standing on its floor. If the box fails the shared
 * validity check, the player sees an overlay message and nothing is sent.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.quavizo.animalarmordisplays.block.SockelContentBounds;
import com.quavizo.animalarmordisplays.network.PortNetwork;
import com.quavizo.animalarmordisplays.network.SockelContentNetwork;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.phys.AABB;

/** Measures the held item's model on the client and asks the server to place it with those bounds. */
public final class SockelItemBoundsClient {
    private SockelItemBoundsClient() {}

    /**
     * Reads the stack from the given hand and places against the given position.
     */
    public static void request(Player player, InteractionHand hand, BlockPos pos) {
        Minecraft minecraft = Minecraft.getInstance();
        ItemStack stack = player.getItemInHand(hand);
        AABB bounds;
        if (stack.getItem() instanceof BlockItem blockItem && !(blockItem.getBlock() instanceof EntityBlock)) {
            ArrayList<BlockStateModelPart> parts = new ArrayList<>();
            // A fixed seed means a block with random model variants picks the same parts on every
            // request, so the measured box stays stable.
            minecraft.getModelManager().getBlockStateModelSet().get(blockItem.getBlock().defaultBlockState())
                    .collectParts(RandomSource.create(42L), parts);
            AABB.Builder builder = new AABB.Builder();
            for (BlockStateModelPart part : parts) {
                // A null direction gives the quads that are never culled, and the loop below adds
                // the six face-culled sets, so every quad corner is included.
                for (BakedQuad quad : part.getQuads(null)) {
                    for (int i = 0; i < 4; i++) builder.include(quad.position(i));
                }
                for (Direction direction : Direction.values()) {
                    for (BakedQuad quad : part.getQuads(direction)) {
                        for (int i = 0; i < 4; i++) builder.include(quad.position(i));
                    }
                }
            }
            // A model with no quads leaves the builder undefined, and the unit box is used
            // instead.
            bounds = builder.isDefined() ? builder.build() : SockelContentBounds.UNIT;
        } else {
            ItemStackRenderState state = new ItemStackRenderState();
            // The resolver receives a copy, not the held stack, and the position hash serves as
            // its seed.
            minecraft.getItemModelResolver().updateForTopItem(state, stack.copy(), ItemDisplayContext.NONE,
             player.level(), null, pos.hashCode());
            // For example, a model 0.5 wide, 0.25 tall and 0.5 deep gives a box from 0.25 to 0.75
            // on X and Z and from 0 to 0.25 on Y.
            AABB model = state.getModelBoundingBox();
            // Center the item model horizontally on the block and stand it on the floor
            bounds = new AABB(0.5 - model.getXsize() / 2, 0, 0.5 - model.getZsize() / 2,
             0.5 + model.getXsize() / 2, model.getYsize(), 0.5 + model.getZsize() / 2);
        }
        if (!SockelContentBounds.valid(bounds)) {
            player.sendOverlayMessage(Component.translatable("message.animal_armor_displays.content_size_unknown"));
            return;
        }
        // Only one item is sent with the bounds, whatever the size of the held stack.
        PortNetwork.sendToServer(new SockelContentNetwork.Place(pos, hand, stack.copyWithCount(1), bounds));
    }
}
