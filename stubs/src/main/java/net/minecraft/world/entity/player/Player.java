// Plain stand-in of Minecraft's Player (the host is not rebuilt here): inventory, abilities, cooldowns, menus and messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Prediction;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private static final EntityType<Player> TYPE = EntityType.Builder.<Player>of((type, level) -> {
        throw new UnsupportedOperationException("Players are not made from their type");
    }, MobCategory.MISC).sized(0.6F, 1.8F).build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace("player")));

    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final List<Component> systemMessages = new ArrayList<>();
    private final List<Component> overlayMessages = new ArrayList<>();
    private int containerCounter;
    /** The menu the player has open, or null. */
    public AbstractContainerMenu containerMenu;

    protected Player(Level level) {
        super(TYPE, level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }

    /** The main hand is the selected hotbar slot, the off hand inventory slot 40. */
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelectedItem();
            case OFFHAND -> inventory.getItem(Inventory.SLOT_OFFHAND);
            default -> super.getItemBySlot(slot);
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.setSelectedItem(stack);
            case OFFHAND -> inventory.setItem(Inventory.SLOT_OFFHAND, stack);
            default -> super.setItemSlot(slot, stack);
        }
    }

    /** Puts the stack into the inventory; true when all of it fit (the stack keeps the rest). */
    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        return drop(stack, includeThrowerName, Prediction.SERVER_ONLY);
    }

    /** Throws the stack out in front of the player; null for an empty stack or on the client. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName, Prediction prediction) {
        if (stack.isEmpty() || level().isClientSide()) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getY() + 1.3D, getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }

    public boolean isSecondaryUseActive() {
        return isShiftKeyDown();
    }

    /** No adventure mode or spawn protection here: every position may be built on. */
    public boolean mayUseItemAt(BlockPos pos, Direction face, ItemStack stack) {
        return true;
    }

    /** Opens the provider's menu with a fresh container id. */
    public OptionalInt openMenu(MenuProvider provider) {
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, inventory, this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        return OptionalInt.of(containerCounter);
    }

    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        containerMenu = null;
    }

    @Override
    public void sendSystemMessage(Component message) {
        systemMessages.add(message);
    }

    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message);
    }

    /** Chat messages the player got, oldest first. */
    public List<Component> getSystemMessages() {
        return systemMessages;
    }

    /** Action bar messages the player got, oldest first. */
    public List<Component> getOverlayMessages() {
        return overlayMessages;
    }
}
