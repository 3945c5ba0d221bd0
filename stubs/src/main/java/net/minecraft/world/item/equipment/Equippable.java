// Plain stand-in of Minecraft's Equippable component (the host is not rebuilt here): the slot an item is worn in.
package net.minecraft.world.item.equipment;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;

/** allowedEntities empty means any entity may wear it. */
public record Equippable(EquipmentSlot slot, Optional<List<EntityType<?>>> allowedEntities) {
    public static Builder builder(EquipmentSlot slot) {
        return new Builder(slot);
    }

    public boolean canBeEquippedBy(Holder<EntityType<?>> entityType) {
        return allowedEntities.isEmpty() || allowedEntities.get().contains(entityType.value());
    }

    public static final class Builder {
        private final EquipmentSlot slot;
        private Optional<List<EntityType<?>>> allowedEntities = Optional.empty();

        private Builder(EquipmentSlot slot) {
            this.slot = slot;
        }

        public Builder setAllowedEntities(EntityType<?>... entityTypes) {
            this.allowedEntities = Optional.of(List.of(entityTypes));
            return this;
        }

        public Equippable build() {
            return new Equippable(slot, allowedEntities);
        }
    }
}
