/*
 * Holds doNothing, which accepts any arguments and ignores them.
 */
package zenmeto.cn.xiaohui.system;

public final class Nil {
    private Nil(){}
    public static void doNothing(Object... args){

    }
}
