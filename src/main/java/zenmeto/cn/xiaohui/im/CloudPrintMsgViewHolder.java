/*
 * Shows a cloud-print message in chat as either the incoming (left) or the outgoing (right) card.
 * setData casts the content and, by message side, calls one bind method and the matching avatar
 * loader. Each bind method hides the other side's layout, shows the file name and trimmed update
 * time, then maps the status code to a label and icon. Tapping opens the print-details dialog on
 * the adapter's activity: on the incoming card always, and on the outgoing card only when status
 * is not "10".
 */
package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.Cxt;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.smack.CloudPrintMessageContent;

public class CloudPrintMsgViewHolder extends AbstractMsgViewHolder {

    private static String logTag = "CloudPrintMsgViewHolder";
    /**
     * Both side layouts live in every item view; each bind makes one visible and the other gone,
     * so a recycled holder never shows both.
     */
    private LinearLayout leftMsgLayout;
    private LinearLayout rightMsgLayout;
    private ConstraintLayout printLayout;

    private ImageView receiveIcon;
    private TextView receiveTitle;
    private TextView receiveContent;
    private ImageView receiveSourceIcon;
    private TextView receiveSourceTitle;

    private ImageView sendIcon;
    private TextView sendTitle;
    private TextView sendContent;
    private ImageView sendSourceIcon;
    private TextView sendSourceTitle;



    /**
     * All views for both sides are looked up once here and reused across binds.
     */
    public CloudPrintMsgViewHolder(AbstractChatMsgAdapter adapter, View itemView) {
        super(itemView, adapter);
        leftMsgLayout = itemView.findViewById(R.id.left_msg);
        printLayout = itemView.findViewById(R.id.clPrint);
        receiveIcon = itemView.findViewById(R.id.ivReceiveIcon);
        receiveTitle = itemView.findViewById(R.id.tvReceiveTitle);
        receiveContent = itemView.findViewById(R.id.tvReceiveContent);
        receiveSourceIcon = itemView.findViewById(R.id.ivReceiveSourceIcon);
        receiveSourceTitle = itemView.findViewById(R.id.tvReceiveSourceTitle);

        rightMsgLayout = itemView.findViewById(R.id.right_msg);
        sendIcon = itemView.findViewById(R.id.ivSendIcon);
        sendTitle = itemView.findViewById(R.id.tvSendTitle);
        sendContent = itemView.findViewById(R.id.tvSendContent);
        sendSourceIcon = itemView.findViewById(R.id.ivSendSourceIcon);
        sendSourceTitle = itemView.findViewById(R.id.tvSendSourceTitle);

    }


    /**
     * Opens the print-details dialog on the adapter's hosting activity for this content.
     */
    private void showPrinterDetails(CloudPrintMessageContent content,View view){
        adapter.activity.showFilePrinterDetailsDialog(content);
    }

    private void bindLeftMessage(CloudPrintMessageContent content) {
        leftMsgLayout.setVisibility(View.VISIBLE);
        rightMsgLayout.setVisibility(View.GONE);
        receiveTitle.setText(content.getFileName());
        if (!TextUtils.isEmpty(content.getUpdateTime())){
            // The update time has every "-" turned into "/" and its last three characters dropped.
            // The length comes from the original string, and replaceAll keeps that length here
            // because one character replaces one. For example, a 19-character value yields its
            // first 16 characters. A non-empty value under three characters would make substring
            // throw.
            receiveContent.setText(Cxt.getStr(R.string.print_time,content.getUpdateTime().replaceAll("-","/").substring(0,content.getUpdateTime().length()-3)));
        }
        receiveSourceIcon.setImageResource(R.drawable.icon_chat_msg_source_cloud_print);
        // The generic print title is a fallback: any status outside "10" to "50" keeps it, along
        // with whatever icon the view already had.
        receiveSourceTitle.setText(Cxt.getStr(R.string.print_msg_title));

        // Status must be non-null, since equals is called on it directly.
        if (content.getStatus().equals("10")){
            receiveSourceTitle.setText(adapter.activity.getText(R.string.print_status_10));
            receiveIcon.setImageResource(R.drawable.icon_chat_msg_approing);
        }else if(content.getStatus().equals("20")){
            receiveSourceTitle.setText(adapter.activity.getText(R.string.print_status_20));
            receiveIcon.setImageResource(R.drawable.icon_chat_msg_approve_fail);

        }else if(content.getStatus().equals("30")){
            receiveSourceTitle.setText(adapter.activity.getText(R.string.print_status_31));
            receiveIcon.setImageResource(R.drawable.icon_chat_msg_approve_success);
        }else if(content.getStatus().equals("40")){
            receiveSourceTitle.setText(adapter.activity.getText(R.string.print_status_40));
            receiveIcon.setImageResource(R.drawable.icon_chat_msg_approve_success);
        }else if(content.getStatus().equals("50")){
            receiveSourceTitle.setText(adapter.activity.getText(R.string.print_status_50));
            receiveIcon.setImageResource(R.drawable.icon_chat_msg_approve_fail);

        }


        // A fresh listener is attached on each bind, so it captures the content of the message
        // currently shown.
        printLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                adapter.activity.showFilePrinterDetailsDialog(content);
            }
        });

    }


    private void bindRightMessage(CloudPrintMessageContent content){
        leftMsgLayout.setVisibility(View.GONE);
        rightMsgLayout.setVisibility(View.VISIBLE);
        sendTitle.setText(content.getFileName());
        if (!TextUtils.isEmpty(content.getUpdateTime())){
            // Same time trimming as the incoming card.
            sendContent.setText(Cxt.getStr(R.string.print_time,content.getUpdateTime().replaceAll("-","/").substring(0,content.getUpdateTime().length()-3)));
        }
        sendSourceIcon.setImageResource(R.drawable.icon_chat_msg_source_cloud_print);
        sendSourceTitle.setText(Cxt.getStr(R.string.print_msg_title));

        if (content.getStatus().equals("10")){
            sendSourceTitle.setText(adapter.activity.getText(R.string.print_status_10));
            sendIcon.setImageResource(R.drawable.icon_chat_msg_approing);
        }else if(content.getStatus().equals("20")){
            sendSourceTitle.setText(adapter.activity.getText(R.string.print_status_20));
            sendIcon.setImageResource(R.drawable.icon_chat_msg_approve_fail);
        }else if(content.getStatus().equals("30")){
            sendSourceTitle.setText(adapter.activity.getText(R.string.print_status_31));
            sendIcon.setImageResource(R.drawable.icon_chat_msg_approve_success);
        }else if(content.getStatus().equals("40")){
            sendSourceTitle.setText(adapter.activity.getText(R.string.print_status_40));
            sendIcon.setImageResource(R.drawable.icon_chat_msg_approve_success);
        }else if(content.getStatus().equals("50")){
            sendSourceTitle.setText(adapter.activity.getText(R.string.print_status_50));
            sendIcon.setImageResource(R.drawable.icon_chat_msg_approve_fail);
        }

        // While the status is "10", the sent card has no click listener.
        if (!content.getStatus().equals("10")){
            rightMsgLayout.setOnClickListener(v -> {
                showPrinterDetails(content,v);

            });
        } else {
            // Clearing the listener matters because a recycled holder may still carry one from an
            // earlier message with another status.
            rightMsgLayout.setOnClickListener(null);
        }
    }

    /**
     * Content must be a non-null CloudPrintMessageContent; any other content type fails the cast.
     */
    @Override
    public void setData(AbstractIMMessage message) {

        final CloudPrintMessageContent content = (CloudPrintMessageContent)message.getContent();
        if (message.isLeftMsg()) {
            bindLeftMessage(content);
            adapter.showTargetAvatar(message,itemView,targetAvatar);
        } else {
            bindRightMessage(content);
            // Outgoing cards load the user's own avatar instead of the target's.
            adapter.loadUserAvatar(message, itemView.getContext(),userAvatar);

        }
    }

}
