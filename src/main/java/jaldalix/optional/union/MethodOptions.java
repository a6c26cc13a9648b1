/*
 * Annotation for methods, kept at run time so reflection can read its flag, label and boolean
 * array; they default to false, the empty string and {false}.
 */
package jaldalix.optional.union;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodOptions {
    boolean enabled() default false;

    String label() default "";

    boolean[] values() default {false};
}
