/*
 * Hooks one entity-use callback that tries three actions on a living target, in order. First it
 * stores a held armor saddle on an animal that already wears matching leather armor and a vanilla
 * saddle. Next it equips held matching leather armor into an empty body slot. Last, on secondary
 * use, it opens an armor inventory menu for the armor the animal wears. Only the server-player
 * branches change state, but both sides return the same result so they agree on whether the click
 * was consumed. The armor saddle is kept in a mod attachment on the entity, not in an equipment
 * slot.
 */
package com.quavizo.animalarmordisplays.event;

import com.quavizo.animalarmordisplays.attachment.ModAttachments;
import com.quavizo.animalarmordisplays.item.AnimalArmorSaddleItem;
import com.quavizo.animalarmordisplays.item.LeatherAnimalArmorItem;
import com.quavizo.animalarmordisplays.menu.AnimalArmorContainer;
import com.quavizo.animalarmordisplays.menu.AnimalArmorInventoryMenu;
import com.quavizo.animalarmordisplays.menu.AnimalArmorOpenData;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

/**
 * Handles the interactions that equip animal armor and armor saddles and open animal armor inventories.
 */
public final class AnimalArmorInventoryEvents {

    private AnimalArmorInventoryEvents() {
    }

    public static void register() {
        // Each registration adds one listener to the shared event, so this belongs in one-time
        // initialization.
        UseEntityCallback.EVENT.register(AnimalArmorInventoryEvents::openAnimalArmorInventory);
    }

    /**
     * PASS leaves the click to other handlers and vanilla behaviour, while SUCCESS consumes it;
     * each branch below returns as soon as it decides.
     */
    public static InteractionResult openAnimalArmorInventory(Player player, Level level, InteractionHand hand, Entity target, EntityHitResult hitResult) {
        if (!(target instanceof LivingEntity animal)) {
            return InteractionResult.PASS;
        }

        ItemStack heldItem = player.getItemInHand(hand);
        // The saddle must name exactly the clicked entity's type, so a saddle for one animal never
        // reaches this branch for another.
        if (heldItem.getItem() instanceof AnimalArmorSaddleItem armorSaddle && armorSaddle.getAnimalType() == animal.getType()) {
            ItemStack equippedArmor = animal.getItemBySlot(EquipmentSlot.BODY);
            ItemStack vanillaSaddle = animal.getItemBySlot(EquipmentSlot.SADDLE);
            ItemStack storedArmorSaddle = ModAttachments.getAnimalArmorSaddle(animal);

            boolean hasMatchingArmor = equippedArmor.getItem() instanceof LeatherAnimalArmorItem leatherArmor
                    && leatherArmor.getAnimalType() == animal.getType();

            // All three conditions are required, and the empty-attachment check stops a second
            // saddle from replacing a stored one; otherwise PASS lets the normal interaction run.
            if (hasMatchingArmor && vanillaSaddle.is(Items.SADDLE) && storedArmorSaddle.isEmpty()) {
                if (player instanceof ServerPlayer serverPlayer) {
                    // A one-item copy is stored so the attachment holds its own stack, and only
                    // non-creative players lose the held saddle.
                    ItemStack saddleToEquip = heldItem.copyWithCount(1);
                    ModAttachments.setAnimalArmorSaddle(animal, saddleToEquip);

                    if (!serverPlayer.getAbilities().instabuild) {
                        heldItem.shrink(1);
                    }
                }

                return InteractionResult.SUCCESS;
            }

            return InteractionResult.PASS;
        }

        // Armor is only equipped into an empty body slot; worn armor is never swapped here.
        if (heldItem.getItem() instanceof LeatherAnimalArmorItem heldArmor
                && heldArmor.getAnimalType() == animal.getType()
                && animal.getItemBySlot(EquipmentSlot.BODY).isEmpty()) {

            if (player instanceof ServerPlayer serverPlayer) {
                // split removes one item from the held stack and returns it, so no separate shrink
                // follows, and this happens in creative mode too.
                ItemStack armorToEquip = heldItem.split(1);
                animal.setItemSlot(EquipmentSlot.BODY, armorToEquip);

                if (animal instanceof Mob mob) {
                    // Marks the body slot so the mob drops the armor on death rather than at the
                    // default drop chance.
                    mob.setGuaranteedDrop(EquipmentSlot.BODY);
                }
            }

            return InteractionResult.SUCCESS;
        }

        // Without secondary use, worn armor stays closed and the click passes on.
        if (!player.isSecondaryUseActive()) {
            return InteractionResult.PASS;
        }

        ItemStack armorStack = animal.getItemBySlot(EquipmentSlot.BODY);
        LeatherAnimalArmorItem leatherArmor = armorStack.getItem() instanceof LeatherAnimalArmorItem item
                ? item
                : null;
        // An empty body slot yields the air item, whose key is in the vanilla namespace, so it
        // ends in the PASS below.
        String armorNamespace = BuiltInRegistries.ITEM.getKey(armorStack.getItem()).getNamespace();
        boolean isCritterArmoryArmor = armorNamespace.equals("critterarmory");

        // Armor from the one accepted outside namespace opens the menu even though it is not a
        // LeatherAnimalArmorItem.
        if (leatherArmor == null && !isCritterArmoryArmor) {
            return InteractionResult.PASS;
        }

        if (leatherArmor != null && leatherArmor.getAnimalType() != animal.getType()) {
            return InteractionResult.PASS;
        }

        // For example, leather armor reporting 3 inventory slots gives 3 active slots, and armor
        // from the outside namespace gives 0.
        int activeSlotCount = leatherArmor == null ? 0 : leatherArmor.getInventorySlots();

        if (player instanceof ServerPlayer serverPlayer) {
            // The container is always sized to the menu maximum; the active count is passed
            // separately so the menu can limit usable slots.
            AnimalArmorContainer armorContainer = new AnimalArmorContainer(armorStack, AnimalArmorInventoryMenu.MAX_ARMOR_SLOTS);

            serverPlayer.openMenu(new ExtendedMenuProvider<AnimalArmorOpenData>() {
                @Override
                public AnimalArmorOpenData getScreenOpeningData(ServerPlayer player) {
                    // These values are sent to the client, so its menu is built with the same
                    // active count and animal id as the server menu.
                    return new AnimalArmorOpenData(activeSlotCount, animal.getId());
                }

                @Override
                public Component getDisplayName() {
                    return Component.translatable("container.animal_armor_displays.animal_armor");
                }

                @Override
                public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player menuPlayer) {
                    return new AnimalArmorInventoryMenu(containerId, playerInventory, armorContainer, activeSlotCount, animal.getId());
                }
            });
        }

        return InteractionResult.SUCCESS;
    }

}
