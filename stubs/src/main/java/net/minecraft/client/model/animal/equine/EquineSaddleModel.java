// Plain stand-in of Minecraft's EquineSaddleModel (the host is not rebuilt here): the horse mesh worn as a saddle layer.
package net.minecraft.client.model.animal.equine;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EquineRenderState;

public class EquineSaddleModel extends AbstractEquineModel<EquineRenderState> {
    public EquineSaddleModel(ModelPart root) {
        super(root);
    }
}
