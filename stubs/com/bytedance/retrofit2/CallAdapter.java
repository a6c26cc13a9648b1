// Stand-in for com.bytedance.retrofit2 call adaptation: turns a Call into a service method's non-Call return type.
package com.bytedance.retrofit2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

public interface CallAdapter {
    /**
     * Returns the value for a service method declared to return returnType, or null when this
     * adapter does not handle that type (the next adapter is then asked). The call is not started.
     */
    Object adapt(Call<?> call, Type returnType);

    /**
     * The type the call's body is converted to for this return type. By default the first type
     * argument of the first type argument, e.g. LiveData<ApiResponse<X>> gives X (also when X has
     * type arguments of its own).
     */
    default Type responseType(Type returnType) {
        Type t = returnType;
        for (int level = 0; level < 2; ) {
            if (t instanceof WildcardType w) {
                t = w.getUpperBounds()[0];
            } else if (t instanceof ParameterizedType p && p.getActualTypeArguments().length > 0) {
                t = p.getActualTypeArguments()[0];
                level++;
            } else {
                return t;
            }
        }
        return t instanceof WildcardType w ? w.getUpperBounds()[0] : t;
    }
}
