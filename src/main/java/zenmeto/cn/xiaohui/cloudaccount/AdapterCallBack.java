/*
 * Adapts the network CallBack interface to the cloud-account adapter. It keeps a counter, two text
 * views and a view holder from construction, and hands them with each incoming message to the
 * adapter's updateAuthedLoginState.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.widget.TextView;

import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder;

import java.util.concurrent.atomic.AtomicInteger;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.CallBack;
import zenmeto.com.xhbizlib.model.XiaozhiMessagePojo;

public final class AdapterCallBack implements CallBack {
    public final AllCloudAccount925Adapter adapter;

    public final AtomicInteger counter;

    public final TextView titleView;

    public final TextView contentView;

    public final BaseRecViewHolder viewHolder;

    public AdapterCallBack(AllCloudAccount925Adapter adapter, AtomicInteger counter, TextView titleView, TextView contentView, BaseRecViewHolder viewHolder) {
        this.adapter = adapter;
        this.counter = counter;
        this.titleView = titleView;
        this.contentView = contentView;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onCallBack(Object message) {
        // The cast throws ClassCastException if the callback delivers any non-null value that is
        // not a XiaozhiMessagePojo.
        adapter.updateAuthedLoginState(counter, titleView, contentView, viewHolder, (XiaozhiMessagePojo) message);
    }
}
