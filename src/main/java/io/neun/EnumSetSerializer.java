package io.neun;

import java.io.IOException;
import java.util.EnumSet;

public class EnumSetSerializer
        extends AsArraySerializerBase<EnumSet<? extends Enum<?>>>
{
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
        if (len == 1) {
            if (((_unwrapSingle == null) &&
                    provider.w0(SerializationFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED)) ||
                    (_unwrapSingle == Boolean.TRUE)) {
                serializeContents(value, gen, provider);
                return;
            }
        }
        gen.g3(value, len);
        serializeContents(value, gen, provider);
        gen.r2();
    }

    @Override
    public void serializeContents(EnumSet<? extends Enum<?>> value, JsonGenerator gen, SerializerProvider provider) throws IOException
    {
        JsonSerializer<Object> ser = _elementSerializer;
        for (Enum<?> en : value) {
            if (ser == null) {
                ser = provider.U(en.getDeclaringClass(), _property);
            }
            ser.serialize(en, gen, provider);
        }
    }
}
