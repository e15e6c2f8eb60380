/*
 * Binds a chat tip row saying that a file was downloaded. It reads the downloader and file_name
 * keys from the message's text content, which is itself a JSONObject. The time header is shown
 * only on the first row, or when this message is more than five minutes from the previous message
 * in the adapter's list.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;

import org.json.JSONObject;

/**
 * 下载文件的提示消息内容绘制器
 */
public class DownloadFileTipViewHolder extends RecyclerView.ViewHolder {
    private AbstractChatMsgAdapter adapter;
    private AbstractChatActivity chatActivity;

    private ConstraintLayout timeView;
    private final TextView timeText;
    private final View tipView;
    private final TextView tipText;
    private final TextView fileNameText;

    public DownloadFileTipViewHolder(AbstractChatMsgAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        chatActivity = adapter.activity;
        timeView = itemView.findViewById(R.id.chat_msg_time_view);
        timeText = itemView.findViewById(R.id.chat_msg_time);
        tipView = itemView.findViewById(R.id.chat_tip_view);
        tipText = itemView.findViewById(R.id.chat_tip);
        fileNameText = itemView.findViewById(R.id.file_name);
    }

    /**
     * int position 当前消息位置
     */
    public void setData(AbstractIMMessage msg, int position) {
        IMTextContent imTextContent = (IMTextContent) msg.getContent();
        if (imTextContent == null) {
            return;
        }

        // IMTextContent is assigned straight to JSONObject, so the content itself carries these
        // keys. optString returns an empty string when a key is missing.
        JSONObject jsonObject = imTextContent;


        tipView.setVisibility(View.VISIBLE);
        tipText.setText(chatActivity.getString(R.string.user_im_downloaded_file_tip, jsonObject.optString("downloader")));
        fileNameText.setText(jsonObject.optString("file_name"));
        timeText.setText(TimeFormatUtil.formatTimeHumanly(new Date(msg.getCreateTime()), false));

        // Example: messages at 10:00:00 and 10:04:59 are 299000 ms apart, so the header is hidden.
        // At 10:05:01 the gap is 301000 ms and the header shows. Math.abs makes the order of the
        // two times irrelevant.
        if (position == 0) {
            timeView.setVisibility(View.VISIBLE);
        } else {
            // Position 0 is handled above, so position - 1 is never negative. Position must index
            // the same msgList the adapter binds from.
            AbstractIMMessage preMsg = adapter.msgList.get(position - 1);
            // 与上一条消息间隔超过 5 分钟才显示时间
            if (Math.abs(msg.getCreateTime() - preMsg.getCreateTime()) > 300000L) {
                timeView.setVisibility(View.VISIBLE);
            } else {
                timeView.setVisibility(View.GONE);
            }
        }

    }
}
