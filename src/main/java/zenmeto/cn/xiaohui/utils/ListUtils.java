/*
 * Null-tolerant list helpers: a null list counts as empty with size zero. asArrayList copies its
 * varargs into a new mutable ArrayList, and returns an empty one for a null array or no arguments.
 */
package zenmeto.cn.xiaohui.utils;

import androidx.recyclerview.widget.SortedList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListUtils {

    public static <T> ArrayList<T> asArrayList(final T... args) {
        //没有参数
        if (args == null || args.length == 0) {
            return new ArrayList<>(0);
        }
        ArrayList<T> list = new ArrayList<>(args.length);
        Collections.addAll(list, args);
        return list;
    }

    public static boolean isEmpty(SortedList list) {
        return list == null || list.size() == 0;
    }

    public static int size(List list) {
        return list != null ? list.size() : 0;
    }

    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }
}
