/*
 * Single-method callback that receives one value of type T.
 */
package zenmeto.cn.xiaohui.user;

interface Consumer<T> {
    void consume(T t);
}
