// Plain stand-in of Minecraft's PigRenderer (the host is not rebuilt here): the vanilla pig with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.animal.pig.PigModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.state.PigRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Mob;

/**
 * Unlike Minecraft, each pig gets one texture and the adult model, whatever its variant or age.
 */
public class PigRenderer extends LivingEntityRenderer<Mob, PigRenderState, PigModel> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/pig/pig.png");

    public PigRenderer(EntityRendererProvider.Context context) {
        super(context, new PigModel(context.bakeLayer(ModelLayers.PIG)));
    }

    @Override
    public PigRenderState createRenderState() {
        return new PigRenderState();
    }

    @Override
    public Identifier getTextureLocation(PigRenderState state) {
        return TEXTURE;
    }
}
