// Plain stand-in of Minecraft's CamelRenderer (the host is not rebuilt here): the vanilla camel with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.animal.camel.AdultCamelModel;
import net.minecraft.client.model.animal.camel.CamelModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.state.CamelRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;

/**
 * Unlike Minecraft, this stub builds only the adult camel model and adds no saddle layer, so the
 * saddle copied into the state is not drawn here.
 */
public class CamelRenderer extends LivingEntityRenderer<Mob, CamelRenderState, CamelModel> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/camel/camel.png");

    public CamelRenderer(EntityRendererProvider.Context context) {
        super(context, new AdultCamelModel(context.bakeLayer(ModelLayers.CAMEL)));
    }

    @Override
    public CamelRenderState createRenderState() {
        return new CamelRenderState();
    }

    @Override
    public Identifier getTextureLocation(CamelRenderState state) {
        return TEXTURE;
    }

    @Override
    public void extractRenderState(Mob entity, CamelRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.saddle = entity.getItemBySlot(EquipmentSlot.SADDLE).copy();
    }
}
