/*
 * Single-method contract with one no-argument dispose call.
 */
package zenmeto.cn.xiaohui.xhwebrtclib;

public interface IDispose {

    void dispose();

}
