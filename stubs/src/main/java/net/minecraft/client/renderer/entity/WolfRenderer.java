// Plain stand-in of Minecraft's WolfRenderer (the host is not rebuilt here): the vanilla wolf with its model and armor layer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.animal.wolf.AdultWolfModel;
import net.minecraft.client.model.animal.wolf.WolfModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.layers.WolfArmorLayer;
import net.minecraft.client.renderer.entity.state.WolfRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;

/**
 * Unlike Minecraft, the wolf texture ignores variant, tameness and anger, and only the armor layer
 * is added, with no collar layer.
 */
public class WolfRenderer extends LivingEntityRenderer<Mob, WolfRenderState, WolfModel> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/wolf/wolf.png");

    public WolfRenderer(EntityRendererProvider.Context context) {
        super(context, new AdultWolfModel(context.bakeLayer(ModelLayers.WOLF)));
        addLayer(new WolfArmorLayer(this, context.getModelSet(), context.getEquipmentRenderer()));
    }

    @Override
    public WolfRenderState createRenderState() {
        return new WolfRenderState();
    }

    @Override
    public Identifier getTextureLocation(WolfRenderState state) {
        return TEXTURE;
    }

    @Override
    public void extractRenderState(Mob entity, WolfRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.bodyArmorItem = entity.getItemBySlot(EquipmentSlot.BODY).copy();
    }
}
