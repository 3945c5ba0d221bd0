// Plain stand-in of GeckoLib's GeoCube (GeckoLib is not rebuilt here): only what the mod calls.
package com.geckolib.cache.model.cuboid;

import com.geckolib.util.RenderUtil;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3f;

/**
 * One cube of a geo model: its size and the normals of its faces. Drawing it turns each face normal by the pose,
 * lets RenderUtil.fixInvertedFlatCube mend it, and hands it to the buffer.
 */
public record GeoCube(Vec3 size, List<Vector3f> faceNormals) {
    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int renderColor) {
        for (Vector3f faceNormal : this.faceNormals) {
            Vector3f normal = poseStack.last().normal().transform(new Vector3f(faceNormal));
            RenderUtil.fixInvertedFlatCube(this, normal);
            buffer.setNormal(normal.x(), normal.y(), normal.z());
        }
    }
}
