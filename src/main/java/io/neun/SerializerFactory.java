/*
 * Declares the contract of a serializer factory. The with methods each return a factory configured
 * with one extra component, and the create and find methods return serializers, type handlers or
 * filters for a given type category, configuration and property. Every create method may throw
 * SerializerException.
 */
package io.neun;

import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeResolverBuilder;
import com.fasterxml.jackson.databind.ser.PropertyWriter;
import com.fasterxml.jackson.databind.type.ArrayType;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.MapType;
import com.fasterxml.jackson.databind.type.ReferenceType;
import com.fasterxml.jackson.databind.util.Converter;

/**
 * Abstract factory that builds serializers for given types; the {@code with...}
 * methods return a factory that uses the given component.
 */
public abstract class SerializerFactory
{
    /**
     * A shared zero-length array; it has no elements, so callers that need an empty result can
     * share it instead of allocating.
     */
    public static final PropertyWriter[] NO_PROPERTIES = new PropertyWriter[0];

    /**
     * Each with method takes one component and returns a factory using it; whether the receiver
     * itself changes is up to the subclass.
     */
    public abstract SerializerFactory withAnnotationIntrospector(Annotated2 intr);

    public abstract SerializerFactory withTypeResolverBuilder(TypeResolverBuilder trb);

    public abstract SerializerFactory withAdditionalKeySerializers(Converter extraKeySerializers);

    public abstract SerializerFactory withAdditionalSerializers(PropertyWriter additionalSerializers);

    public abstract SerializerFactory withSerializerModifier(AnnotationIntrospector mod);

    /**
     * Returns the type to serialize in place of the declared one for the given provider.
     */
    public abstract JavaType refineSerializationType(SerializerProvider prov, JavaType type) throws SerializerException;

    public abstract JsonSerializer<?> createBeanSerializer(SerializerProvider prov, JavaType type, BeanProperty property) throws SerializerException;

    /**
     * Array, collection and map types each get their own method, with the property passed in for
     * property-specific settings.
     */
    public abstract JsonSerializer<?> createArraySerializer(SerializationConfig ser, ArrayType type, BeanProperty property) throws SerializerException;
    public abstract JsonSerializer<?> createCollectionSerializer(SerializationConfig ser, CollectionType type, BeanProperty property) throws SerializerException;
    public abstract JsonSerializer<?> createMapSerializer(SerializationConfig ser, MapType type, BeanProperty property) throws SerializerException;

    public abstract JsonSerializer<?> createOptionalSerializer(SerializationConfig ser, ReferenceType type, BeanProperty property) throws SerializerException;

    public abstract JsonSerializer<?> createStructSerializer(SerializationConfig ser, StructType type, BeanProperty property)
            throws SerializerException;
    
    public abstract JsonSerializer<?> createTreeSerializer(SerializationConfig ser, TreeType type, BeanProperty property)
            throws SerializerException;

    public abstract JsonSerializer<?> createReferenceSerializer(SerializationConfig ser,
            JavaType refType, BeanProperty property) throws SerializerException;

    /**
     * Builds type information for a base type, used where values carry type metadata.
     */
    public abstract TypeSerializerInfo createTypeSerializer(SerializationConfig ser, JavaType baseType) throws SerializerException;

    /**
     * Key serializers return JsonSerializer<Object>; the ForClass variant also takes an explicit
     * key class.
     */
    public abstract JsonSerializer<Object> createKeySerializer(SerializationConfig cfg,
            JavaType keyType, BeanProperty prop) throws SerializerException;
    
    public abstract JsonSerializer<Object> createKeySerializerForClass(SerializationConfig cfg,
            JavaType keyType, BeanProperty prop, Class<?> key) throws SerializerException;

    public abstract TypeHandler findTypeHandler(SerializerProvider prov, JavaType baseType) throws SerializerException;

    /**
     * Returns a filter used for null values of the given property.
     */
    public abstract SerializerFilter createNullSerializer(SerializationConfig prov, BeanProperty property) throws SerializerException;

    /**
     * Reports whether a custom serializer is known for the given class.
     */
    public abstract boolean hasCustomSerializer(SerializerProvider prov, Class<?> serializer);
    
}
