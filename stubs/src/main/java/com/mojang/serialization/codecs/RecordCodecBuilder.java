// Stand-in for DataFixerUpper's RecordCodecBuilder: records of two fields as JSON objects.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * One field of a record of type O: its name, its codec and how to read it from the record.
 */
public class RecordCodecBuilder<O, F> {
    private final String name;
    private final Codec<F> codec;
    private final Function<O, F> getter;

    public RecordCodecBuilder(String name, Codec<F> codec, Function<O, F> getter) {
        this.name = name;
        this.codec = codec;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void write(JsonObject object, O record) {
        object.add(name, codec.encode(getter.apply(record)));
    }

    private F read(JsonElement json) {
        // A missing field reaches the codec as null; DataFixerUpper gives an error result.
        return codec.decode(json.getAsJsonObject().get(name));
    }

    /** Groups the fields of a record. */
    public static final class Instance<O> {

        public <F1, F2> Fields2<O, F1, F2> group(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second) {
            return new Fields2<>(first, second);
        }
    }

    /** Two fields, waiting for the function that makes the record from them. */
    public record Fields2<O, F1, F2>(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second) {

        public Codec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            return Codec.of(record -> {
                JsonObject object = new JsonObject();
                first.write(object, record);
                second.write(object, record);
                return object;
            }, json -> constructor.apply(first.read(json), second.read(json)));
        }
    }
}
