/*
 * Serializes an EnumSet as a JSON array of its constants through Jackson's array-serializer base
 * class. serialize chooses between a bracketed array and a bare single value, then passes control
 * to serializeContents, which finds one element serializer lazily and applies it to each constant.
 * withResolved builds a new instance carrying the property, element serializer and unwrap setting
 * once the provider has resolved them.
 */
package io.neun;

import java.io.IOException;
import java.util.EnumSet;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.databind.ser.std.AsArraySerializerBase;

public class EnumSetSerializer
        extends AsArraySerializerBase<EnumSet<? extends Enum<?>>>
{
    /**
     * Static typing is on and neither a type serializer nor an element serializer is set, so
     * serializeContents looks the element serializer up when it first needs one.
     */
    public EnumSetSerializer(JavaType elemType) {
        super(EnumSet.class, elemType, true, null, null);
    }

    public EnumSetSerializer(EnumSetSerializer src, BeanProperty property, TypeSerializer vts,
                             JsonSerializer<?> valueSerializer, Boolean unwrapSingle)
    {
        super(src, property, vts, valueSerializer, unwrapSingle);
    }

    @Override
    public EnumSetSerializer withResolved(BeanProperty property,
                                          TypeSerializer vts, JsonSerializer<?> elementSerializer,
                                          Boolean unwrapSingle) {
        return new EnumSetSerializer(this, property,
                vts, elementSerializer, unwrapSingle);
    }

    /**
     * Ignores the given type serializer and returns this same instance, so elements get no type
     * information from it.
     */
    @Override
    public EnumSetSerializer _withValueTypeSerializer(TypeSerializer vts) { return this; }

    @Override
    public boolean hasSingleElement(EnumSet<? extends Enum<?>> value) {
        return value.size() == 1;
    }

    @Override
    public boolean isEmpty(SerializerProvider provider, EnumSet<? extends Enum<?>> value) {
        return value.isEmpty();
    }

    @Override
    public final void serialize(EnumSet<? extends Enum<?>> value, JsonGenerator gen, SerializerProvider provider) throws IOException
    {
        final int len = value.size();
        // A per-property unwrap setting wins, and the global feature decides only when that
        // setting is null; for a one-constant set with the feature on, the constant is written
        // alone instead of inside brackets. An empty set falls through and is written as [].
        if (len == 1) {
            if (((_unwrapSingle == null) &&
                    provider.isEnabled(SerializationFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED)) ||
                    (_unwrapSingle == Boolean.TRUE)) {
                serializeContents(value, gen, provider);
                return;
            }
        }
        gen.writeStartArray(value, len);
        serializeContents(value, gen, provider);
        gen.writeEndArray();
    }

    @Override
    public void serializeContents(EnumSet<? extends Enum<?>> value, JsonGenerator gen, SerializerProvider provider) throws IOException
    {
        // Looked up once from the first constant and reused for the rest, which holds because
        // every constant in an EnumSet has the same declaring class.
        JsonSerializer<Object> ser = _elementSerializer;
        for (Enum<?> en : value) {
            if (ser == null) {
                ser = provider.findContentValueSerializer(en.getDeclaringClass(), _property);
            }
            ser.serialize(en, gen, provider);
        }
    }
}
