/*
 * Gives render layers the armor and attachment-held saddle of the living entity behind a render
 * state, which carries no entity reference. It finds that entity by searching the client level
 * near the state's position. Each getter returns a copy, or EMPTY when no entity is found.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.quavizo.animalarmordisplays.attachment.ModAttachments;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

public final class AnimalArmorRenderData {
    /**
     * Half the side of the search cube, so the box is 0.7 blocks wide around the render position.
     */
    private static final double SEARCH_RADIUS = 0.35D;

    public static ItemStack getAnimalArmor(EntityRenderState state) {
        LivingEntity entity = getLivingEntity(state);
        // Copying keeps later changes to the entity's stack from altering the caller's result.
        return entity == null ? ItemStack.EMPTY : entity.getItemBySlot(EquipmentSlot.BODY).copy();
    }

    public static ItemStack getArmorSaddle(EntityRenderState state) {
        LivingEntity entity = getLivingEntity(state);
        return entity == null ? ItemStack.EMPTY : ModAttachments.getAnimalArmorSaddle(entity).copy();
    }

    // Finds the nearest living entity of the render state's type around the render position.
    private static LivingEntity getLivingEntity(EntityRenderState state) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) {
            return null;
        }

        AABB searchBox = new AABB(
                state.x - SEARCH_RADIUS,
                state.y - SEARCH_RADIUS,
                state.z - SEARCH_RADIUS,
                state.x + SEARCH_RADIUS,
                state.y + SEARCH_RADIUS,
                state.z + SEARCH_RADIUS
        );

        LivingEntity closest = null;
        double closestDistance = Double.MAX_VALUE;

        // When entities of the same type overlap, the one with the smallest squared distance wins,
        // and ties keep the first one found.
        for (Entity entity : minecraft.level.getEntities(null, searchBox)) {
            if (entity instanceof LivingEntity livingEntity && livingEntity.getType() == state.entityType) {
                double distance = livingEntity.distanceToSqr(state.x, state.y, state.z);
                if (distance < closestDistance) {
                    closest = livingEntity;
                    closestDistance = distance;
                }
            }
        }

        return closest;
    }

    private AnimalArmorRenderData() {
    }
}
