/*
 * Starts the host, then checks each holder class of the mod: every registry reference it keeps in
 * a static field resolves and is found in at least one of the registries given for it. Entity
 * types and block entity types then also need a renderer provider. assertRegistered walks the
 * fields by reflection and returns the resolved values, so the renderer loops test the same
 * objects that passed the registry check. Both groups must hold at least one reference, so an
 * empty holder fails instead of passing with no checks.
 */
package com.quavizo.animalarmordisplays;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavizo.animalarmordisplays.block.ModBlockEntities;
import com.quavizo.animalarmordisplays.block.ModBlocks;
import com.quavizo.animalarmordisplays.entity.ModEntities;
import com.quavizo.animalarmordisplays.item.ModItems;
import com.quavizo.animalarmordisplays.menu.ModMenus;
import com.quavizo.animalarmordisplays.platform.FabricRegistryObject;
import com.quavizo.animalarmordisplays.recipe.ModRecipes;

import host.HostExample;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

import org.junit.jupiter.api.Test;

/** Boots the mod through its entrypoints (fabric.mod.json) and checks what it registered. */
class AnimalArmorDisplaysStartTest {
    @Test
    void everyRegistryObjectIsRegisteredAndEveryDisplayHasARenderer() throws IllegalAccessException {
        HostExample.start();
        assertRegistered(ModBlocks.class, BuiltInRegistries.BLOCK);
        assertRegistered(ModItems.class, BuiltInRegistries.ITEM);
        assertRegistered(ModMenus.class, BuiltInRegistries.MENU);
        // Recipe types and recipe serializers sit in two different registries, so each reference
        // in this holder only has to be found in one of the two.
        assertRegistered(ModRecipes.class, BuiltInRegistries.RECIPE_TYPE, BuiltInRegistries.RECIPE_SERIALIZER);
        for (Object type : assertRegistered(ModEntities.class, BuiltInRegistries.ENTITY_TYPE)) {
            // The key is the EntityType value taken from the reference, so this renderer check
            // only runs once the registry check for that value has passed.
            assertTrue(EntityRendererRegistry.providers().containsKey(type), "no renderer for " + type);
        }
        for (Object type : assertRegistered(ModBlockEntities.class, BuiltInRegistries.BLOCK_ENTITY_TYPE)) {
            assertTrue(BlockEntityRendererRegistry.providers().containsKey(type), "no renderer for " + type);
        }
    }

    /** Every registry object the class keeps in a static field, list or map is in one of the registries; returns their values. */
    @SuppressWarnings("unchecked")
    private static List<Object> assertRegistered(Class<?> holder, Registry<?>... registries) throws IllegalAccessException {
        // Collects the resolved values in field order and, inside a field, in the order of its
        // collection or map values.
        List<Object> values = new ArrayList<>();
        for (Field field : holder.getDeclaredFields()) {
            // field.get(null) below only works on static fields, so instance fields are skipped.
            if (!Modifier.isStatic(field.getModifiers())) continue;
            // Lets the holder keep its fields private.
            field.setAccessible(true);
            Object held = field.get(null);
            // A collection is walked as it is and a map only by its values, so map keys are never
            // checked. Any other value becomes a one-element list; List.of rejects null, so a
            // static field that is still null fails the test with a NullPointerException.
            Collection<?> objects = held instanceof Collection<?> list ? list : held instanceof Map<?, ?> map ? map.values() : List.of(held);
            for (Object object : objects) {
                // Values that are not registry references, such as plain constants, are skipped
                // and not counted.
                if (!(object instanceof FabricRegistryObject<?> ref)) continue;
                // get() throws IllegalStateException while the reference has no value yet, so an
                // object whose register never ran fails here rather than at the assertion below.
                Object value = ref.get();
                boolean found = false;
                // getKey gives null for a value that is not in that registry. The |= keeps a hit
                // from any registry and does not stop early. The cast lets a value of any type be
                // looked up.
                for (Registry<?> registry : registries) found |= ((Registry<Object>) registry).getKey(value) != null;
                assertTrue(found, holder.getSimpleName() + "." + field.getName() + " is not registered");
                values.add(value);
            }
        }
        // Also catches a holder whose references all escaped the scan, for example by no longer
        // being static.
        assertFalse(values.isEmpty(), holder.getSimpleName() + " holds no registry objects");
        return values;
    }
}
