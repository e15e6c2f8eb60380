/*
 * Uses JavaReflectionUtils.setFinalStatic to set the static field "a" of
 * AbstractDebouncingOnClickListener to true; any reflection failure is only logged.
 */
package zenmeto.cn.xiaohui.utils;

import com.lanvalor.xhcommonlib.utils.Log;

import java.lang.reflect.Field;

import zenmeto.cn.xiaohui.system.JavaReflectionUtils;

public class ButterKnifeUtil {


    /**
     * 通过反射将防快速点击监听的静态开关重置为true，恢复view可点击
     */
    public static void resetViewClickable(){
        try {
            Class clazz = AbstractDebouncingOnClickListener.class;
            Field field = clazz.getDeclaredField("a");
            JavaReflectionUtils.setFinalStatic(field,true);
        } catch (Exception e) {
            Log.e("ButterKnifeUtil",e.getMessage(),e);
        }
    }

}
