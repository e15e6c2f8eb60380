/*
 * Returns the largest of one or more longs by a linear scan; with no arguments, numbers[0] throws
 * ArrayIndexOutOfBoundsException.
 */
package zenmeto.cn.xiaohui.utils;

public class MathUtil {
    public static long max(long...numbers){
        if(numbers.length == 1){
            return numbers[0];
        }
        long maxValue = numbers[0];
        for(int i = 1;i<numbers.length;i++){
            if(numbers[i]>maxValue) {
                maxValue = numbers[i];
            }
        }
        return maxValue;
    }
}
