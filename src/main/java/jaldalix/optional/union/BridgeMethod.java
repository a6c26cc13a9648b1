package jaldalix.optional.union;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that a web page can call by name through JsBridgeManager. A "SYNC" method returns
 * its BridgeResponse; any other answers later through its BridgeContext.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BridgeMethod {
    String name();

    String syncType() default "ASYNC";
}
