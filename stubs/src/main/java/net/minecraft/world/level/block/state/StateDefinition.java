// Plain stand-in of Minecraft's StateDefinition (the host is not rebuilt here): every combination of property values, built once.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
    private final O owner;
    private final List<Property<?>> properties;
    private final List<S> states = new ArrayList<>();
    private final Map<Map<Property<?>, Comparable<?>>, S> byValues = new HashMap<>();

    private StateDefinition(O owner, List<Property<?>> properties,
            BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
        this.owner = owner;
        this.properties = List.copyOf(properties);
        List<Map<Property<?>, Comparable<?>>> combinations = new ArrayList<>();
        combinations.add(new LinkedHashMap<>());
        // Properties are combined in the order they were added; the game sorts them by name, so
        // the order of states and of properties in toString can differ from it.
        for (Property<?> property : this.properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> partial : combinations) {
                for (Comparable<?> value : property.getPossibleValues()) {
                    Map<Property<?>, Comparable<?>> extended = new LinkedHashMap<>(partial);
                    extended.put(property, value);
                    next.add(extended);
                }
            }
            combinations = next;
        }
        for (Map<Property<?>, Comparable<?>> values : combinations) {
            Map<Property<?>, Comparable<?>> frozen = java.util.Collections.unmodifiableMap(values);
            S state = factory.apply(owner, frozen);
            states.add(state);
            byValues.put(frozen, state);
        }
    }

    /** The first state: every property at its first possible value. */
    public S any() {
        return states.getFirst();
    }

    /** The one state holding exactly these values, or null. */
    S getState(Map<Property<?>, Comparable<?>> values) {
        return byValues.get(values);
    }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> add(Property<?>... added) {
            // Only duplicate names are rejected here; the game's builder also throws for names
            // outside lowercase letters, digits and underscore, and for a property with fewer than
            // two possible values.
            for (Property<?> property : added) {
                for (Property<?> existing : properties) {
                    if (existing.getName().equals(property.getName())) {
                        throw new IllegalArgumentException("Duplicate property " + property.getName() + " on " + owner);
                    }
                }
                properties.add(property);
            }
            return this;
        }

        public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
            return new StateDefinition<>(owner, properties, factory);
        }
    }
}
