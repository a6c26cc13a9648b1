/*
 * Finds a method by name and argument types, searching the given class's declared methods and then
 * each superclass in turn, and makes the match accessible. A parameter matches when the declared
 * type is assignable from the given type, or when the two are a primitive and its wrapper, through
 * WRAPPER_TO_PRIMITIVE. If no class up the chain has a match, NoSuchMethodException is thrown
 * unchecked.
 */
package jaldalix.optional.union;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

@ObfuscationKeep
public class MethodFinder {

    /**
     * Maps each wrapper type and each primitive type to the primitive, so a wrapper and its
     * primitive map to the same value and can be compared.
     */
    private static final Map<Class<?>, Class<?>> WRAPPER_TO_PRIMITIVE = new HashMap<>();

    static {
        WRAPPER_TO_PRIMITIVE.put(Boolean.class, Boolean.TYPE);
        WRAPPER_TO_PRIMITIVE.put(Byte.class, Byte.TYPE);
        WRAPPER_TO_PRIMITIVE.put(Character.class, Character.TYPE);
        WRAPPER_TO_PRIMITIVE.put(Short.class, Short.TYPE);
        WRAPPER_TO_PRIMITIVE.put(Integer.class, Integer.TYPE);
        WRAPPER_TO_PRIMITIVE.put(Float.class, Float.TYPE);
        WRAPPER_TO_PRIMITIVE.put(Long.class, Long.TYPE);
        WRAPPER_TO_PRIMITIVE.put(Double.class, Double.TYPE);
        WRAPPER_TO_PRIMITIVE.put(Boolean.TYPE, Boolean.TYPE);
        WRAPPER_TO_PRIMITIVE.put(Byte.TYPE, Byte.TYPE);
        WRAPPER_TO_PRIMITIVE.put(Character.TYPE, Character.TYPE);
        WRAPPER_TO_PRIMITIVE.put(Short.TYPE, Short.TYPE);
        WRAPPER_TO_PRIMITIVE.put(Integer.TYPE, Integer.TYPE);
        WRAPPER_TO_PRIMITIVE.put(Float.TYPE, Float.TYPE);
        WRAPPER_TO_PRIMITIVE.put(Long.TYPE, Long.TYPE);
        WRAPPER_TO_PRIMITIVE.put(Double.TYPE, Double.TYPE);
    }
    
    /**
     * The first match in getDeclaredMethods order wins, so when several overloads accept the
     * arguments, which one is returned is not fixed. Only the superclass chain is searched, not
     * interfaces.
     */
    public static Method findMethod(Class<?> cls, String methodName, Class... params) {
        try {
            Method method = findMethodIn(cls.getDeclaredMethods(), methodName, params);
            if (method == null) {
                if (cls.getSuperclass() == null) {
                    throw new NoSuchMethodException();
                }
                return findMethod(cls.getSuperclass(),methodName,params);
            }
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static Method findMethodIn(Method[] methods, String methodName, Class<?>[] paramTypes){
        Objects.requireNonNull(methodName, "Method name must not be null.");
        for (Method method : methods) {
            boolean nameMatch = method.getName().equals(methodName);
            if (nameMatch && paramsMatch(method.getParameterTypes(), paramTypes)) {
                return method;
            }
        }
        return null;
    }

    private static boolean paramsMatch(Class<?>[] declaredTypes, Class<?>[] params){
        if (declaredTypes == null){
            return params == null || params.length == 0;
        }
        if (params == null){
            return declaredTypes == null || declaredTypes.length == 0;
        }
        if (declaredTypes.length != params.length){
            return false;
        }
        for (int i=0; i<declaredTypes.length; i++){
            // Example: a declared int with Integer.class fails isAssignableFrom, but both map to
            // int, so it matches. A declared long with Integer.class maps to long against int and
            // fails, so there is no widening.
            if (!declaredTypes[i].isAssignableFrom(params[i])){
                if (!WRAPPER_TO_PRIMITIVE.containsKey(declaredTypes[i]) ||
                        !WRAPPER_TO_PRIMITIVE.get(declaredTypes[i]).equals(WRAPPER_TO_PRIMITIVE.get(params[i]))){
                    return false;
                }
            }
        }
        return true;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
