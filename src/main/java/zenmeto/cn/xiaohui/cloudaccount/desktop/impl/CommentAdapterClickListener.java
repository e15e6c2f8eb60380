/*
 * Callback interface that reports one int position to whoever implements it.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.impl;

/**
 * 功能描述:评论
 */
public interface CommentAdapterClickListener {
    void  change(int positon);
}
