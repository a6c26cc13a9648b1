/*
 * Reflection helpers that look up a field declared directly on the given class, not an inherited
 * one, make it accessible, and return either the Field or its value. Any failure, such as
 * NoSuchFieldException, is rethrown unchecked through sneakyThrow.
 */
package jaldalix.optional.union;

import java.lang.reflect.Field;

@ObfuscationKeep
public class ReflectUtils {
    
    public static Object getFieldValue(final Class cls, final Object object, final String field){
        try{
            Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            // The object may be null only for a static field.
            return f.get(object);
        }catch (Throwable t){
            throw sneakyThrow(t);
        }
    }
    
    public static Field getDeclaredField(final Class cls, final String field) {
        try{
            Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            return f;
        }catch (Throwable t){
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
}
