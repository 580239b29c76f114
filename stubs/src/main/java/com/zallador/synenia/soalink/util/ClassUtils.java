/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.util): builds an object of
 * a class named at run time through its one-argument constructor.
 */
package com.zallador.synenia.soalink.util;

import java.lang.reflect.InvocationTargetException;

public final class ClassUtils {

    private ClassUtils() {
    }

    public static Object construct(String className, Class<?> parameterType, Object argument) throws SOALinkException {
        if (className == null) {
            throw new SOALinkException("No class name given");
        }
        try {
            return Class.forName(className).getConstructor(parameterType).newInstance(argument);
        } catch (InvocationTargetException e) {
            throw new SOALinkException("Cannot construct " + className + ": " + e.getCause(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new SOALinkException("Cannot construct " + className + ": " + e, e);
        }
    }
}
