/*
 * Walks up from the object's runtime class to the first superclass declared with type arguments,
 * then instantiates argument i through its no-argument constructor. It returns null when no
 * ancestor is parameterized or construction throws, so callers must check the result.
 */
package com.teldeto.android.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 按子类声明的泛型参数创建实例（MVP 的 presenter 与 model）
 */
public class TUtil {

    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        Class<?> c = o.getClass();
        // Only the nearest parameterized ancestor is tried; once it is found, the method returns
        // whether or not construction succeeds.
        while (c != null) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[i];
                try {
                    return ((Class<T>) arg).newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            c = c.getSuperclass();
        }
        return null;
    }
}
