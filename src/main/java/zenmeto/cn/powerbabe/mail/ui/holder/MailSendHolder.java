/*
 * Binds one queued outgoing mail request into a list row. setData fills in the recipient, avatar
 * text, attachment flag and subject, then picks the status area from the request's state code.
 * showState and showProgress are the two display modes, and each hides what the other shows, so
 * the row ends in either the progress layout or the status-text layout. The cancel icon passes the
 * bound request to the SendMailManager instance obtained in the constructor.
 */
package zenmeto.cn.powerbabe.mail.ui.holder;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.coorchice.library.SuperTextView;

import java.util.List;

import me.jessyan.art.base.BaseHolder;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.base.SendMailManager;
import zenmeto.cn.powerbabe.mail.model.entity.MailBox;
import zenmeto.cn.powerbabe.mail.model.entity.SendMailReq;
import zenmeto.cn.powerbabe.mail.utils.EmailUtils;

public class MailSendHolder extends BaseHolder<SendMailReq> {
    TextView nameView;
    TextView timeView;
    ImageView attachIcon;
    TextView contentView;
    ImageView errorIcon;
    TextView errorContentView;
    ProgressBar progressBar;
    LinearLayout cancelLayout;
    LinearLayout sendingLayout;
    SuperTextView headerView;
    ImageView cancelIcon;
    SendMailManager sendMailManager;

    public MailSendHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.sendmail_tv_name);
        timeView = itemView.findViewById(R.id.sendmail_tv_time);
        attachIcon = itemView.findViewById(R.id.sendmail_iv_fj);
        contentView = itemView.findViewById(R.id.sendmail_tv_content);
        errorIcon = itemView.findViewById(R.id.sendmail_iv_errorred);
        errorContentView = itemView.findViewById(R.id.sendmail_iv_errorcontent);
        progressBar = itemView.findViewById(R.id.sendmail_pb_pro);
        cancelLayout = itemView.findViewById(R.id.sendmail_ll_cancel);
        sendingLayout = itemView.findViewById(R.id.sendmail_ll_sending);
        headerView = itemView.findViewById(R.id.sendmail_iv_header);
        cancelIcon = itemView.findViewById(R.id.sendmail_iv_cancel);
        // Looked up once at construction and reused by every later bind of this holder.
        sendMailManager = SendMailManager.getInstance(itemView.getContext());
    }

    @Override
    protected void a() {

    }

    /**
     * Status mode hides the progress bar and sending layout, shows the cancel layout and writes
     * errStr into the status text. When ok is true the text is opaque black and the error icon is
     * hidden; otherwise the error colour is used and the error icon is shown.
     */
    private void showState(String errStr, boolean ok) {
        progressBar.setVisibility(View.GONE);
        sendingLayout.setVisibility(View.GONE);
        cancelLayout.setVisibility(View.VISIBLE);
        if (ok) {
            errorContentView.setTextColor(ColorStateList.valueOf(0xff000000));
            errorIcon.setVisibility(View.GONE);
        } else {
            errorContentView.setTextColor(ColorStateList.valueOf(0xFFFF392D));
            errorIcon.setVisibility(View.VISIBLE);
        }
        errorContentView.setText(errStr);
    }

    /**
     * Progress mode is the inverse of showState: it shows the sending layout and bar and hides the
     * cancel layout. current goes straight to the bar, which clamps it to its own range.
     */
    private void showProgress(int current) {
        sendingLayout.setVisibility(View.VISIBLE);
        cancelLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(current);
    }

    @Override
    public void setData(@NonNull SendMailReq sendMailReq, int i) {
        String emailName = EmailUtils.getEmailName(sendMailReq.receiveAddress);
        // Avatar text is at most the first two characters of the name, e.g. "alice" gives "al" and
        // "x" stays "x". getEmailName must not return null here.
        headerView.setText(emailName.substring(0, Math.min(2, emailName.length())));
        nameView.setText(sendMailReq.receiveAddress);
        List<MailBox.FileListBean> files = sendMailReq.files;
        // The attachment icon shows only when the file list is non-null and non-empty.
        if (files != null && files.size() != 0) {
            attachIcon.setVisibility(View.VISIBLE);
        } else {
            attachIcon.setVisibility(View.GONE);
        }
        // Subjects longer than 120 characters are cut to their first 120. Null or empty subjects
        // show as blank.
        contentView.setText(TextUtils.isEmpty(sendMailReq.subject) ? "" : sendMailReq.subject.substring(0, Math.min(120, sendMailReq.subject.length())));
        // send task states: 256 cancelled, 257 finished, 258 failed, 260 sending, otherwise waiting
        switch (sendMailReq.state) {
            case 256:
                showState("已取消", false);
                break;
            case 257:
                showState("发送完成", true);
                break;
            case 258:
                // The failure text comes from the request itself and is drawn in the error style
                // with the error icon.
                showState(sendMailReq.errMsg, false);
                break;
            case 260:
                showProgress(sendMailReq.percent);
                break;
            default:
                showState("待发送", true);
                break;
        }

        // The listener is replaced on every bind, so a recycled row cancels the request it
        // currently shows.
        cancelIcon.setOnClickListener(v -> {
            sendMailManager.cancelSend(sendMailReq);
        });
    }

}
