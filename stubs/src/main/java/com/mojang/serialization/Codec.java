// Small working replacement of DataFixerUpper's Codec: encodes a value to a DynamicOps format and parses it back.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String value) {
            return DataResult.success(ops.createString(value));
        }

        @Override
        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }
    };

    Codec<Boolean> BOOL = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Boolean value) {
            return DataResult.success(ops.createBoolean(value));
        }

        @Override
        public <T> DataResult<Boolean> parse(DynamicOps<T> ops, T input) {
            return ops.getBooleanValue(input);
        }
    };

    Codec<Integer> INT = number(Number::intValue);

    Codec<Double> DOUBLE = number(Number::doubleValue);

    private static <N extends Number> Codec<N> number(Function<Number, N> convert) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, N value) {
                return DataResult.success(ops.createNumeric(value));
            }

            @Override
            public <T> DataResult<N> parse(DynamicOps<T> ops, T input) {
                return ops.getNumberValue(input).map(convert);
            }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> values) {
                List<T> encoded = new ArrayList<>();
                for (A value : values) {
                    DataResult<T> result = element.encodeStart(ops, value);
                    // Encoding ends at the first element that fails; DataFixerUpper's list codec
                    // goes on through the remaining elements and joins their errors.
                    if (result.isError()) return DataResult.error(() -> result.errorMessage().orElseThrow());
                    encoded.add(result.getOrThrow());
                }
                return DataResult.success(ops.createList(encoded));
            }

            @Override
            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getList(input).flatMap(list -> {
                    List<A> values = new ArrayList<>();
                    for (T item : list) {
                        DataResult<A> result = element.parse(ops, item);
                        // This stub stops at the first element that does not parse and keeps no
                        // partial list; DataFixerUpper's list codec reads the remaining elements
                        // too, keeps those that parsed as a partial result and joins the element
                        // errors.
                        if (result.isError()) return DataResult.error(() -> result.errorMessage().orElseThrow());
                        values.add(result.getOrThrow());
                    }
                    return DataResult.success(List.copyOf(values));
                });
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return comapFlatMap(value -> DataResult.success(to.apply(value)), from);
    }

    /** Like xmap, but reading may fail. */
    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to,
            Function<? super S, ? extends A> from) {
        Codec<A> base = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S value) {
                return base.encodeStart(ops, from.apply(value));
            }

            @Override
            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return base.parse(ops, input).flatMap(value -> to.apply(value).map(result -> (S) result));
            }
        };
    }

    /** A required field: missing is an error. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> field = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                if (value == null) return DataResult.error(() -> "No key " + name + " in " + input.keySet());
                return field.parse(ops, value);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops, Map<String, T> output) {
                return field.encodeStart(ops, value).map(encoded -> {
                    output.put(name, encoded);
                    return output;
                });
            }
        };
    }

    /** An optional field: missing gives empty, a present but bad value is an error. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        MapCodec<A> field = fieldOf(name);
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
                return input.containsKey(name) ? field.decode(ops, input).map(Optional::of) : DataResult.success(Optional.empty());
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(Optional<A> value, DynamicOps<T> ops, Map<String, T> output) {
                return value.isPresent() ? field.encode(value.get(), ops, output) : DataResult.success(output);
            }
        };
    }

    /** An optional field with a default: missing gives the default, which is also left out when writing. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        MapCodec<Optional<A>> field = optionalFieldOf(name);
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                return field.decode(ops, input).map(value -> value.orElse(defaultValue));
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops, Map<String, T> output) {
                return field.encode(Objects.equals(value, defaultValue) ? Optional.empty() : Optional.of(value), ops, output);
            }
        };
    }

    /**
     * A map with a "type" field read by this codec; the type picks the map codec that reads and
     * writes the other fields of the same map.
     */
    default <V> Codec<V> dispatch(Function<? super V, ? extends A> type,
            Function<? super A, ? extends MapCodec<? extends V>> codec) {
        MapCodec<A> typeField = fieldOf("type");
        return new MapCodec<V>() {
            @Override
            public <T> DataResult<V> decode(DynamicOps<T> ops, Map<String, T> input) {
                return typeField.decode(ops, input).flatMap(key -> codec.apply(key).decode(ops, input).map(value -> (V) value));
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> DataResult<Map<String, T>> encode(V value, DynamicOps<T> ops, Map<String, T> output) {
                A key = type.apply(value);
                MapCodec<V> valueCodec = (MapCodec<V>) codec.apply(key);
                return typeField.encode(key, ops, output).flatMap(map -> valueCodec.encode(value, ops, map));
            }
        }.codec();
    }
}
