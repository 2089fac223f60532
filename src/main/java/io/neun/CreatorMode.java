package io.neun;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import com.fasterxml.jackson.annotation.JacksonAnnotation;

/**
 * Carries a {@link Mode} for annotated constructors, methods and annotation types.
 */
@JacksonAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.ANNOTATION_TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR })
public @interface CreatorMode
{
    // Retained at runtime so reflection can read it; mode() falls back to DEFAULT when not set.
    public enum Mode { 
        DEFAULT,
        
        DELEGATING,

        PROPERTIES,

        DISABLED
    }
    
    /**
     * Mode to use; {@link Mode#DEFAULT} unless set.
     */
    Mode mode() default Mode.DEFAULT;
}
