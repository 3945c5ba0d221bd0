// Plain stand-in of Minecraft's CatRenderer (the host is not rebuilt here): the vanilla cat with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.animal.feline.AbstractFelineModel;
import net.minecraft.client.model.animal.feline.AdultCatModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.state.CatRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Mob;

/**
 * Unlike Minecraft, each cat gets the tabby texture and the adult model, whatever its variant or
 * age.
 */
public class CatRenderer extends LivingEntityRenderer<Mob, CatRenderState, AbstractFelineModel<CatRenderState>> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/cat/tabby.png");

    public CatRenderer(EntityRendererProvider.Context context) {
        super(context, new AdultCatModel(context.bakeLayer(ModelLayers.CAT)));
    }

    @Override
    public CatRenderState createRenderState() {
        return new CatRenderState();
    }

    @Override
    public Identifier getTextureLocation(CatRenderState state) {
        return TEXTURE;
    }
}
