// Plain stand-in of Minecraft's DamageSource (the host is not rebuilt here): who caused the damage.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity causingEntity;

    private DamageSource(Entity causingEntity) {
        this.causingEntity = causingEntity;
    }

    /** Damage dealt by an entity's own hand or weapon. */
    public static DamageSource attack(Entity attacker) {
        return new DamageSource(attacker);
    }

    /** The entity responsible for the damage, or null. */
    public Entity getEntity() {
        return causingEntity;
    }
}
