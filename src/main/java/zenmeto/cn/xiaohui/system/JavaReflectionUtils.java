package zenmeto.cn.xiaohui.system;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class JavaReflectionUtils {


    /**
     * getMethod finds public methods only, inherited ones included. Accessibility is restored even
     * when the call fails, then the original exception is rethrown.
     */
    public static Object invoke(Object obj, String methodName, Class[] clazzs, Object[] object) throws Exception {
        if (object.length != clazzs.length) {
            throw new IllegalArgumentException("argClasses' size is not equal to args' size");
        }
        Method method = obj.getClass().getMethod(methodName, clazzs);
        boolean flag = method.isAccessible();
        if (!flag) {
            method.setAccessible(true);
        }
        Exception e = null;
        Object result = null;
        try {
            result = method.invoke(obj, object);
        } catch (Exception e2) {
            e = e2;
        }
        if (!flag) {
            method.setAccessible(false);
        }
        if (e != null) {
            throw e;
        }
        return result;
    }

    /**
     * Leaves the field accessible afterwards.
     */
    public static void set(Object obj, Field field, Object object) throws Exception {
        field.setAccessible(true);
        field.set(obj, object);
    }


    /**
     * Null receiver, so only static fields work; accessibility stays on.
     */
    public static void setFinalStatic(Field field, Object newValue) throws Exception {
        field.setAccessible(true);
        field.set(null, newValue);
    }
}
