/*
 * Tests FabricDeferredRegister against the built-in recipe type registry. Suppliers queued with
 * register(name, supplier) run only when register() is called, in queue order, and only once even
 * when register() is called twice. A FabricRegistryObject throws until then. After registration,
 * new entries are refused, and create rejects the recipe registry.
 */
package com.quavizo.animalarmordisplays.platform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.crafting.RecipeType;

import org.junit.jupiter.api.Test;

class FabricDeferredRegisterTest {
    @Test
    void registersSuppliersInOrderOnlyOnRegisterAndRefusesLateEntries() {
        FabricDeferredRegister<RecipeType<?>> register = FabricDeferredRegister.create(Registries.RECIPE_TYPE, "deferred_test");
        List<String> called = new ArrayList<>();
        // Two separate anonymous instances, so assertSame can tell which supplier's value was
        // registered.
        RecipeType<?> first = new RecipeType<>() {};
        RecipeType<?> second = new RecipeType<>() {};
        FabricRegistryObject<RecipeType<?>> firstRef = register.register("first", () -> { called.add("first"); return first; });
        FabricRegistryObject<RecipeType<?>> secondRef = register.register("second", () -> { called.add("second"); return second; });

        assertThrows(IllegalStateException.class, firstRef::get);
        assertEquals(List.of(), called);

        register.register();
        register.register();

        assertEquals(List.of("first", "second"), called);
        assertSame(first, firstRef.get());
        // The second entry must be reachable in the built-in registry under the deferred_test
        // namespace.
        assertSame(second, BuiltInRegistries.RECIPE_TYPE.getValue(Identifier.fromNamespaceAndPath("deferred_test", "second")));
        assertThrows(IllegalStateException.class, () -> register.register("late", () -> first));
    }

    @Test
    void refusesAnUnsupportedRegistry() {
        assertThrows(IllegalArgumentException.class, () -> FabricDeferredRegister.create(Registries.RECIPE, "deferred_test"));
    }
}
