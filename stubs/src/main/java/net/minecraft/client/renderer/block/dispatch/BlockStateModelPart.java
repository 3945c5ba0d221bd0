// Plain stand-in of Minecraft's BlockStateModelPart (the host is not rebuilt here): the quads of one part of a block model.
package net.minecraft.client.renderer.block.dispatch;

import java.util.List;
import java.util.Map;

import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.Direction;

import org.jspecify.annotations.Nullable;

public final class BlockStateModelPart {
    private final List<BakedQuad> unculled;
    private final Map<Direction, List<BakedQuad>> culled;

    public BlockStateModelPart(List<BakedQuad> unculled, Map<Direction, List<BakedQuad>> culled) {
        this.unculled = unculled;
        this.culled = culled;
    }

    /** null gives the quads drawn always; a direction gives those left out when that side is covered. */
    public List<BakedQuad> getQuads(@Nullable Direction direction) {
        return direction == null ? unculled : culled.getOrDefault(direction, List.of());
    }
}
