// Plain stand-in of GeckoLib's BakedGeoModel (GeckoLib is not rebuilt here): only what the mod calls.
package com.geckolib.cache.model;

import com.geckolib.cache.model.cuboid.GeoCube;
import com.geckolib.renderer.base.RenderPassInfo;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import net.minecraft.resources.Identifier;

/**
 * A geo model ready to draw: its id, bone names and cubes. The stand-in reads no geo files, so bones and cubes are
 * empty and drawing it emits nothing.
 */
public record BakedGeoModel(Identifier resource, List<String> boneNames, List<GeoCube> cubes) {
    public void render(RenderPassInfo<?> renderPassInfo, VertexConsumer buffer, int packedLight, int packedOverlay,
            int renderColor) {
        for (GeoCube cube : this.cubes) {
            cube.render(renderPassInfo.poseStack(), buffer, packedLight, packedOverlay, renderColor);
        }
    }
}
