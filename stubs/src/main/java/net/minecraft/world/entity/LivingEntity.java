// Plain stand-in of Minecraft's LivingEntity (the host is not rebuilt here): an entity with equipment slots.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Keeps only equipment, stored in a map and saved under slot names; unlike Minecraft's
 * LivingEntity, it defines no synched data, so there is no health, effects or attributes here.
 */
public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    /** Equipment is saved slot by slot under its name. */
    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        equipment.forEach((slot, stack) -> {
            if (!stack.isEmpty()) output.store(slot.name(), ItemStack.CODEC, stack);
        });
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        equipment.clear();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            input.read(slot.name(), ItemStack.CODEC).ifPresent(stack -> equipment.put(slot, stack));
        }
    }

    public Holder<EntityType<?>> typeHolder() {
        return getType().builtInRegistryHolder();
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }
}
