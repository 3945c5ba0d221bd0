// Plain stand-in of Minecraft's PigModel (the host is not rebuilt here): a walking quadruped and its stand-in mesh.
package net.minecraft.client.model.animal.pig;

import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.state.PigRenderState;

public class PigModel extends QuadrupedModel<PigRenderState> {
    public PigModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return LayerDefinition.create(createBodyMesh(6), 64, 32);
    }
}
