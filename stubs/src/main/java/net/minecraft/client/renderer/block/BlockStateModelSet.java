// Plain stand-in of Minecraft's block state model set (the host is not rebuilt here): every block state is a full cube.
package net.minecraft.client.renderer.block;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public class BlockStateModelSet {
    /** The host has no block model files, so each state gets the unit cube: one culled quad per side. */
    private static final BlockStateModel FULL_CUBE = new BlockStateModel(List.of(new BlockStateModelPart(List.of(), cubeFaces())));

    public BlockStateModel get(BlockState state) {
        return FULL_CUBE;
    }

    private static Map<Direction, List<BakedQuad>> cubeFaces() {
        Map<Direction, List<BakedQuad>> faces = new EnumMap<>(Direction.class);
        for (Direction side : Direction.values()) {
            // The face lies where the side's coordinate is 1 (positive step) or 0; the other two run over 0..1.
            List<Vector3fc> corners = new java.util.ArrayList<>();
            for (int[] ab : new int[][] {{0, 0}, {1, 0}, {1, 1}, {0, 1}}) {
                float fixed = side.getStepX() + side.getStepY() + side.getStepZ() > 0 ? 1.0F : 0.0F;
                corners.add(switch (side.getAxis()) {
                    case X -> new Vector3f(fixed, ab[0], ab[1]);
                    case Y -> new Vector3f(ab[0], fixed, ab[1]);
                    case Z -> new Vector3f(ab[0], ab[1], fixed);
                });
            }
            faces.put(side, List.of(new BakedQuad(List.copyOf(corners))));
        }
        return faces;
    }
}
