// Plain stand-in of Minecraft's Mob (the host is not rebuilt here): a living entity whose equipment may be sure to drop.
package net.minecraft.world.entity;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private final Set<EquipmentSlot> guaranteedDrops = EnumSet.noneOf(EquipmentSlot.class);

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    /** The item in the slot will drop when the mob dies. */
    public void setGuaranteedDrop(EquipmentSlot slot) {
        guaranteedDrops.add(slot);
    }

    public boolean isGuaranteedDrop(EquipmentSlot slot) {
        return guaranteedDrops.contains(slot);
    }
}
