// Plain stand-in of Minecraft's CamelSaddleModel (the host is not rebuilt here): the camel mesh worn as a saddle layer.
package net.minecraft.client.model.animal.camel;

import net.minecraft.client.model.geom.ModelPart;

public class CamelSaddleModel extends CamelModel {
    public CamelSaddleModel(ModelPart root) {
        super(root);
    }
}
