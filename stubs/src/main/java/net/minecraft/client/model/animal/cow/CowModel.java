// Plain stand-in of Minecraft's CowModel (the host is not rebuilt here): a walking quadruped.
package net.minecraft.client.model.animal.cow;

import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.CowRenderState;

public class CowModel extends QuadrupedModel<CowRenderState> {
    public CowModel(ModelPart root) {
        super(root);
    }
}
