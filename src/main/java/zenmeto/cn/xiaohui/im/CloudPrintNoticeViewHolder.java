/*
 * Renders a cloud-print status notice as one card showing the file name, the trimmed update time
 * and a coloured status label, then shows the sender avatar; no click handling is attached.
 * setData casts the content and binds it in one pass.
 */
package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvalor.xhcommonlib.utils.Cxt;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.smack.CloudPrintNoticeContent;

public class CloudPrintNoticeViewHolder extends AbstractMsgViewHolder{
    private static String logTag = "CloudPrintMsgViewHolder";

    private ConstraintLayout printLayout;
    private LinearLayout leftMsgLayout;
    private TextView titleView;
    private TextView timeView2;
    private TextView statusView;
    private TextView fileNameView;


    public CloudPrintNoticeViewHolder(AbstractChatMsgAdapter adapter, View itemView) {
        super(itemView, adapter);

        titleView = itemView.findViewById(R.id.tvTitle);
        timeView2 = itemView.findViewById(R.id.tvTime);
        statusView = itemView.findViewById(R.id.tvStatus);

        printLayout = itemView.findViewById(R.id.clPrint);

        leftMsgLayout = itemView.findViewById(R.id.left_msg);
        fileNameView = itemView.findViewById(R.id.tvFileName);
    }

    private void bindNoticeContent(CloudPrintNoticeContent content){
        fileNameView.setText(content.getFileName());
        if (!TextUtils.isEmpty(content.getUpdateTime())){
            // Turns every "-" into "/" and drops the last three characters of the update time, as
            // the message holder does, but with the notice-specific string.
            timeView2.setText(Cxt.getStr(R.string.print_time_notice,content.getUpdateTime().replaceAll("-","/").substring(0,content.getUpdateTime().length()-3)));
        }

        // Statuses "20" and "50" share one colour, and "30" and "40" share another. Any other
        // status, including "10", leaves the label's text and colour as they were, and a null
        // status throws here.
        if (content.getStatus().equals("20")){
            statusView.setTextColor(adapter.activity.getResources().getColor(R.color.color_FFEE4320));
            statusView.setText(adapter.activity.getText(R.string.print_status_20));

        }else if (content.getStatus().equals("30")){
            statusView.setText(adapter.activity.getText(R.string.print_status_30));
            statusView.setTextColor(adapter.activity.getResources().getColor(R.color.color_49C372));
        }else if(content.getStatus().equals("40")){
            statusView.setText(adapter.activity.getText(R.string.print_status_40));
            statusView.setTextColor(adapter.activity.getResources().getColor(R.color.color_49C372));
        }else if(content.getStatus().equals("50")){
            statusView.setText(adapter.activity.getText(R.string.print_status_50));
            statusView.setTextColor(adapter.activity.getResources().getColor(R.color.color_FFEE4320));
        }

    }

    @Override
    public void setData(AbstractIMMessage message) {
        // setData ignores the message side and always shows the target avatar; content must be a
        // CloudPrintNoticeContent.
        CloudPrintNoticeContent content = (CloudPrintNoticeContent)message.getContent();
        bindNoticeContent(content);
        adapter.showTargetAvatar(message,itemView,targetAvatar);

    }
}
