/*
 * Generic item-click callback. Only onItemClick must be implemented; the two default methods do
 * nothing unless overridden, so implementers handle just the events they need.
 */
package zenmeto.cn.xiaohui.cof.inter;

import android.view.View;

import zenmeto.cn.xiaohui.cof.ben.MainMessageBean;
import zenmeto.cn.xiaohui.cof.ben.NoticeMessageBean;

public interface IOnItemClick<T> {
    void onItemClick(int position, int type, T data);

    default void onItemClickWithView(int position, int type, View view, T data) {
    }

    default void onCommentItemClick(View view, int type, int position, MainMessageBean messageBean, NoticeMessageBean commentBean) {
    }
}
