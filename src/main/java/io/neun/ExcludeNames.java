/*
 * Defines a runtime-retained annotation for type uses and type parameters that holds a non-empty
 * array of names and is linked through its marker annotation to ExcludeValidator.
 */
package io.neun;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@QualifierMarker(ExcludeValidator.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface ExcludeNames {
    @NonEmpty String[] value();
}
