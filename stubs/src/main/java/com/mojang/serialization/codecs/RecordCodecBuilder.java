// Small working replacement of DataFixerUpper's RecordCodecBuilder: a map codec built from fields and a constructor.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function8;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** One field of a record: its map codec and the getter that reads it from the record. */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> codec;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) {
        this.codec = codec;
        this.getter = getter;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    /** Reads every field in order, then calls the constructor with the values. */
    @SafeVarargs
    private static <O> MapCodec<O> build(Function<Object[], O> constructor, RecordCodecBuilder<O, ?>... fields) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
                List<Object> values = new ArrayList<>();
                for (RecordCodecBuilder<O, ?> field : fields) {
                    DataResult<?> result = field.codec.decode(ops, input);
                    // Decoding stops at the first field that fails, so only that field's error is
                    // reported; DataFixerUpper's builder decodes every field and joins all their
                    // errors.
                    if (result.isError()) return DataResult.error(() -> result.errorMessage().orElseThrow());
                    values.add(result.getOrThrow());
                }
                return DataResult.success(constructor.apply(values.toArray()));
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(O value, DynamicOps<T> ops, Map<String, T> output) {
                DataResult<Map<String, T>> result = DataResult.success(output);
                for (RecordCodecBuilder<O, ?> field : fields) {
                    result = result.flatMap(map -> field.encodeField(value, ops, map));
                }
                return result;
            }
        };
    }

    private <T> DataResult<Map<String, T>> encodeField(O value, DynamicOps<T> ops, Map<String, T> output) {
        return codec.encode(getter.apply(value), ops, output);
    }

    /** The builder's argument: groups the fields. */
    public static final class Instance<O> {
        /**
         * Only a group of exactly eight fields exists in this stub; DataFixerUpper's Instance has
         * group overloads for one to sixteen fields.
         */
        public <F1, F2, F3, F4, F5, F6, F7, F8> P8<O, F1, F2, F3, F4, F5, F6, F7, F8> group(
                RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
                RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6,
                RecordCodecBuilder<O, F7> f7, RecordCodecBuilder<O, F8> f8) {
            return new P8<>(f1, f2, f3, f4, f5, f6, f7, f8);
        }
    }

    /** Eight grouped fields, waiting for the constructor. */
    public record P8<O, F1, F2, F3, F4, F5, F6, F7, F8>(
            RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
            RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6,
            RecordCodecBuilder<O, F7> f7, RecordCodecBuilder<O, F8> f8) {
        @SuppressWarnings("unchecked")
        public MapCodec<O> apply(Instance<O> instance, Function8<F1, F2, F3, F4, F5, F6, F7, F8, O> constructor) {
            return build(values -> constructor.apply((F1) values[0], (F2) values[1], (F3) values[2], (F4) values[3],
                    (F5) values[4], (F6) values[5], (F7) values[6], (F8) values[7]), f1, f2, f3, f4, f5, f6, f7, f8);
        }
    }
}
