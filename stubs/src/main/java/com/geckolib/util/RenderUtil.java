// Plain stand-in of GeckoLib's RenderUtil (GeckoLib is not rebuilt here): only what the mod calls.
package com.geckolib.util;

import com.geckolib.cache.model.cuboid.GeoCube;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3f;

public final class RenderUtil {
    private RenderUtil() {
    }

    /**
     * A cube of zero size on two axes is a line or a plane whose faces along the third axis may come out facing
     * inwards: a negative normal component on that third axis is turned positive.
     */
    public static void fixInvertedFlatCube(GeoCube cube, Vector3f normal) {
        Vec3 size = cube.size();
        if (normal.x() < 0 && size.y() == 0 && size.z() == 0) {
            normal.x = -normal.x;
        }
        if (normal.y() < 0 && size.x() == 0 && size.z() == 0) {
            normal.y = -normal.y;
        }
        if (normal.z() < 0 && size.x() == 0 && size.y() == 0) {
            normal.z = -normal.z;
        }
    }
}
