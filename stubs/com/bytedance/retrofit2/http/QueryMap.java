// Stand-in for com.bytedance.retrofit2.http.QueryMap: a map whose entries become query parameters. encode = true URL-encodes names and values; false appends them as given (already encoded).
package com.bytedance.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface QueryMap {
    boolean encode() default true;
}
