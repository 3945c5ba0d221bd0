// Plain stand-in of Minecraft's SheepRenderer (the host is not rebuilt here): the vanilla sheep with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.animal.sheep.SheepModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.state.SheepRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Mob;

/**
 * Unlike Minecraft, no wool layer is added and the baby model is never used.
 */
public class SheepRenderer extends LivingEntityRenderer<Mob, SheepRenderState, SheepModel> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/sheep/sheep.png");

    public SheepRenderer(EntityRendererProvider.Context context) {
        super(context, new SheepModel(context.bakeLayer(ModelLayers.SHEEP)));
    }

    @Override
    public SheepRenderState createRenderState() {
        return new SheepRenderState();
    }

    @Override
    public Identifier getTextureLocation(SheepRenderState state) {
        return TEXTURE;
    }
}
