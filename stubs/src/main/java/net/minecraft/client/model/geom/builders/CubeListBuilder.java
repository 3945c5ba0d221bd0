// Plain stand-in of Minecraft's CubeListBuilder (the host is not rebuilt here): collects the boxes of one part.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CubeListBuilder {
    private final List<CubeDefinition> cubes = new ArrayList<>();
    private int texU;
    private int texV;

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    /** The texture corner the next boxes unwrap from. */
    public CubeListBuilder texOffs(int u, int v) {
        this.texU = u;
        this.texV = v;
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
        cubes.add(new CubeDefinition(texU, texV, x, y, z, width, height, depth, false));
        return this;
    }

    public List<CubeDefinition> getCubes() {
        return Collections.unmodifiableList(cubes);
    }
}
