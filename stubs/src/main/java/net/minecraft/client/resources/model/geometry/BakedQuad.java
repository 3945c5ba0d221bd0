// Plain stand-in of Minecraft's BakedQuad (the host is not rebuilt here): one four-cornered face of a block model.
package net.minecraft.client.resources.model.geometry;

import java.util.List;

import org.joml.Vector3fc;

/** Corners in block units (0..1). */
public record BakedQuad(List<Vector3fc> positions) {
    public Vector3fc position(int corner) {
        return positions.get(corner);
    }
}
