/* Stand-in for Guava's package-private @ElementTypesAreNonnullByDefault, named by AbstractMultimap, SortedTable, AllEqualOrdering and ForwardingValueGraph. */
package io.neun;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface ElementTypesAreNonnullByDefault {
}
