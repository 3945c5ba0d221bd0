/*
 * Wraps GeckoLib's flat-cube normal fix during cube rendering. After the library call, each
 * negative normal component is flipped when the cube's size along either of the other two axes is
 * at most 0.1001. For example, a cube sized (4, 0.1, 4) with a normal x of -1 has 0.1 ≤ 0.1001
 * along y, so x becomes +1.
 */
package com.quavizo.animalarmordisplays.mixin;

import com.geckolib.cache.model.cuboid.GeoCube;
import com.geckolib.util.RenderUtil;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = GeoCube.class, remap = false)
public abstract class GeoCubeMixin {

    /**
     * Set slightly above 0.1, so a size of 0.1 still counts as near-flat despite rounding.
     */
    private static final double NEAR_FLAT_LIMIT = 0.1001;

    // Extends the inverted-normal fix to cubes that are nearly, not only exactly, flat.
    @Redirect(
            method = "render",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/geckolib/util/RenderUtil;fixInvertedFlatCube(Lcom/geckolib/cache/model/cuboid/GeoCube;Lorg/joml/Vector3f;)V"
            ),
            remap = false
    )
    private void animalArmorDisplays$fixNearFlatCube(GeoCube cube, Vector3f normal) {
        // The library's own fix runs first, and the checks below only add to it.
        RenderUtil.fixInvertedFlatCube(cube, normal);

        // Each axis is tested on its own and flipped in place. Only the negative component
        // changes, while the others are multiplied by 1.
        if (normal.x() < 0.0F && (cube.size().y() <= NEAR_FLAT_LIMIT || cube.size().z() <= NEAR_FLAT_LIMIT)) {
            normal.mul(-1.0F, 1.0F, 1.0F);
        }
        if (normal.y() < 0.0F && (cube.size().x() <= NEAR_FLAT_LIMIT || cube.size().z() <= NEAR_FLAT_LIMIT)) {
            normal.mul(1.0F, -1.0F, 1.0F);
        }
        if (normal.z() < 0.0F && (cube.size().x() <= NEAR_FLAT_LIMIT || cube.size().y() <= NEAR_FLAT_LIMIT)) {
            normal.mul(1.0F, 1.0F, -1.0F);
        }
    }
}
