/* Stand-in for the checked exception SerializerFactory's methods declare; it is no Jackson type. */
package io.neun;

public class SerializerException extends Exception {
}
