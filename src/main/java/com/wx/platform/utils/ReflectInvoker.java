/*
 * Calls a public method that is looked up by class name and method name at run time.
 */
package com.wx.platform.utils;

public class ReflectInvoker {

    /**
     * Calls the public method methodName of className on instance and returns its result. Every
     * failure (missing class or method, or the method's own exception) reaches the caller.
     */
    public static Object invoke(String className, Object instance, String methodName,
                                Class[] paramTypes, Object[] paramValues) throws Exception {
        // Pass null as instance for a static method; an exception thrown by the called method
        // arrives wrapped in InvocationTargetException.
        return Class.forName(className).getMethod(methodName, paramTypes).invoke(instance, paramValues);
    }
}
