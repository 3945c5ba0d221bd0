// Plain stand-in of Minecraft's EntityModel (the host is not rebuilt here): a model posed from an entity render state.
package net.minecraft.client.model;

import java.util.function.Function;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public abstract class EntityModel<T extends EntityRenderState> extends Model<T> {
    /** Radians per degree, for head angles given in degrees. */
    protected static final float DEG = (float) Math.PI / 180.0F;

    protected EntityModel(ModelPart root) {
        this(root, RenderTypes::entityCutoutNoCull);
    }

    protected EntityModel(ModelPart root, Function<Identifier, RenderType> renderType) {
        super(root, renderType);
    }

    /** Leg swing of the walk cycle: opposite legs get phase PI. */
    protected static float legSwing(float walkPos, float walkSpeed, float phase) {
        return (float) Math.cos(walkPos * 0.6662F + phase) * 1.4F * walkSpeed;
    }
}
