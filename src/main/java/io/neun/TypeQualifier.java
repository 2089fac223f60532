/*
 * Defines a runtime-retained type-use qualifier whose single When value defaults to When.one and
 * which is linked through its marker to QualifierValidator.
 */
package io.neun;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@QualifierMarker(QualifierValidator.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeQualifier {
    When value() default When.one;
}
