/* Stand-in for the value parsers LayerParser names (invented names, no Lottie class): each reads the next JSON value whole. */
package io.neun;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

public final class Parsers {

    public static AnimatableShape parseAnimatableShape(JsonReader reader, LottieComposition composition) throws IOException {
        return new AnimatableShape(readValue(reader));
    }

    public static ShapeValue parseShapeValue(JsonReader reader, LottieComposition composition) throws IOException {
        return new ShapeValue(readValue(reader));
    }

    public static Transform parseTransform(JsonReader reader, LottieComposition composition) throws IOException {
        return new Transform(readValue(reader));
    }

    /** A number, string, boolean, list, map (by key) or null. */
    public static Object readValue(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case NUMBER:
                return reader.nextDouble();
            case STRING:
                return reader.nextString();
            case BOOLEAN:
                return reader.nextBoolean();
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(readValue(reader));
                }
                reader.endArray();
                return list;
            case BEGIN_OBJECT:
                Map<String, Object> map = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    map.put(reader.nextName(), readValue(reader));
                }
                reader.endObject();
                return map;
            default:
                reader.skipValue();
                return null;
        }
    }
}
