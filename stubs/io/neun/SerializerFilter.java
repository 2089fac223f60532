/* Stand-in for a type SerializerFactory names in its signatures; it is no Jackson type. */
package io.neun;

public interface SerializerFilter {
}
