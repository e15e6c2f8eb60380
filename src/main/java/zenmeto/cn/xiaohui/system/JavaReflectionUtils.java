/*
 * Static reflection helpers for calling a method by name and writing a field. Each one makes the
 * member accessible first and lets reflection errors propagate to the caller.
 */
package zenmeto.cn.xiaohui.system;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class JavaReflectionUtils {


    /**
     * getMethod finds only public methods, inherited ones included. Both arrays must be non-null
     * and the same length. The old accessible flag is restored even when the call throws, and that
     * exception is rethrown afterwards.
     */
    public static Object invoke(Object target, String methodName, Class[] clazzs, Object[] args) throws Exception {
        if (args.length != clazzs.length) {
            throw new IllegalArgumentException("argClasses' size is not equal to args' size");
        }
        Method method = target.getClass().getMethod(methodName, clazzs);
        boolean wasAccessible = method.isAccessible();
        if (!wasAccessible) {
            method.setAccessible(true);
        }
        Exception e = null;
        Object result = null;
        try {
            result = method.invoke(target, args);
        } catch (Exception e2) {
            e = e2;
        }
        if (!wasAccessible) {
            method.setAccessible(false);
        }
        if (e != null) {
            throw e;
        }
        return result;
    }

    public static void set(Object target, Field field, Object value) throws Exception {
        field.setAccessible(true);
        field.set(target, value);
    }


    /**
     * Passes null as the target, so the field must be static. Like set, it leaves the field
     * accessible afterwards.
     */
    public static void setFinalStatic(Field field, Object newValue) throws Exception {
        field.setAccessible(true);
        field.set(null, newValue);
    }
}
