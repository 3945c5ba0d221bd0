// Plain stand-in of Minecraft's ChickenRenderer (the host is not rebuilt here): the vanilla chicken with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.animal.chicken.AdultChickenModel;
import net.minecraft.client.model.animal.chicken.ChickenModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.state.ChickenRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Mob;

/**
 * Unlike Minecraft, each chicken gets the temperate texture and the adult model, whatever its
 * variant or age.
 */
public class ChickenRenderer extends LivingEntityRenderer<Mob, ChickenRenderState, ChickenModel> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/chicken/temperate_chicken.png");

    public ChickenRenderer(EntityRendererProvider.Context context) {
        super(context, new AdultChickenModel(context.bakeLayer(ModelLayers.CHICKEN)));
    }

    @Override
    public ChickenRenderState createRenderState() {
        return new ChickenRenderState();
    }

    @Override
    public Identifier getTextureLocation(ChickenRenderState state) {
        return TEXTURE;
    }
}
