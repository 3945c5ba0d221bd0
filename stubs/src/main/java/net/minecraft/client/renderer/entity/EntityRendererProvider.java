// Plain stand-in of Minecraft's EntityRendererProvider (the host is not rebuilt here): makes an entity renderer from the context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    /** What a renderer may use while it is made: the model layers and the equipment renderer. */
    class Context {
        private final EntityModelSet modelSet;
        private final EquipmentLayerRenderer equipmentRenderer;

        public Context(EntityModelSet modelSet) {
            this.modelSet = modelSet;
            this.equipmentRenderer = new EquipmentLayerRenderer();
        }

        public EntityModelSet getModelSet() {
            return modelSet;
        }

        public EquipmentLayerRenderer getEquipmentRenderer() {
            return equipmentRenderer;
        }

        public ModelPart bakeLayer(ModelLayerLocation location) {
            return modelSet.bakeLayer(location);
        }
    }
}
