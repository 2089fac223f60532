package io.neun;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import androidx.annotation.RequiresApi;

/**
 * Names the tokenizer and its arguments for the annotated type.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
@RequiresApi(16)
public @interface TokenizerConfig {
    /**
     * When unset, "simple" is used with no arguments.
     */
    String tokenizer() default "simple";
    String[] tokenizerArgs() default {};
}
