/*
 * Callback that receives one HomeTodoBean.
 */
package zenmeto.cn.xiaohui.upcoming;

public interface GetHomeTodoListener {
    void callback(HomeTodoBean bean);
}
