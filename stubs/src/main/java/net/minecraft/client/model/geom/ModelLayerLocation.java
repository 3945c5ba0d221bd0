// Plain stand-in of Minecraft's ModelLayerLocation (the host is not rebuilt here): the key a layer definition is baked under.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public record ModelLayerLocation(Identifier model, String layer) {
    @Override
    public String toString() {
        return model + "#" + layer;
    }
}
