/*
 * A member-less annotation for type uses and type parameters, retained at runtime, documented, and
 * linked to QualifierValidator through ValidatedBy.
 */
package io.neun;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@ValidatedBy(QualifierValidator.class)
public @interface TypeAnnotation {
}
