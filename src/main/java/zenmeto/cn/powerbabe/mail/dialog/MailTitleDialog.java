/*
 * Bottom-anchored folder picker that shows six mailbox rows, each labelled with a count taken from
 * a MailType, plus a cancel button. Tapping a row passes that row's TextView and a fixed index
 * from 1 to 6 to the registered listener and then dismisses; cancel only dismisses. The listener
 * reference is cleared on every dismissal, so it has to be registered again with
 * setDialogClickListener before the same instance is shown again.
 */
package zenmeto.cn.powerbabe.mail.dialog;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.model.entity.MailType;

import org.jetbrains.annotations.NotNull;

public class MailTitleDialog extends BaseBottomDialog {

    TextView inboxView;
    TextView draftView;
    TextView outboxView;
    TextView deleteView;
    TextView junkMailView;
    TextView archiveView;
    TextView cancelView;

    /**
     * Supplies the six counts; its fields are read when the content view is created.
     */
    MailType mailType;

    private MailTitleDialogClickListener clickListener;

    public MailTitleDialog(MailType mailType) {
        super(Gravity.BOTTOM, false);
        this.mailType = mailType;
    }


    @Override
    protected void onContentViewCreated(View view) {
        inboxView = view.findViewById(R.id.mailtype_tv_inbox);//收件箱
        draftView = view.findViewById(R.id.mailtype_tv_draft);//草稿箱
        outboxView = view.findViewById(R.id.mailtype_tv_outbox);//已发箱
        deleteView = view.findViewById(R.id.mailtype_tv_delete);//已删除
        junkMailView = view.findViewById(R.id.mailtype_tv_junkMail);//垃圾邮箱
        archiveView = view.findViewById(R.id.mailtype_tv_archive);// archive
        cancelView = view.findViewById(R.id.tv_cancel);//取消
        // Each row shows its label followed by the count in parentheses, e.g. an archive count of
        // 2 gives "Archive(2)".
        inboxView.setText("收件箱(" + mailType.inbox + ")");
        draftView.setText("草稿箱(" + mailType.draft + ")");
        outboxView.setText("已发送(" + mailType.outbox + ")");
        deleteView.setText("已删除(" + mailType.delete + ")");
        junkMailView.setText("垃圾邮件(" + mailType.junkMail + ")");
        archiveView.setText("Archive(" + mailType.archive + ")");
        // Fixed indexes: 1 inbox, 2 draft, 3 outbox, 4 delete, 5 junkMail, 6 archive; listeners
        // tell folders apart by these numbers.
        bindItemClick(inboxView, 1);
        bindItemClick(draftView, 2);
        bindItemClick(outboxView, 3);
        bindItemClick(deleteView, 4);
        bindItemClick(junkMailView, 5);
        bindItemClick(archiveView, 6);
        cancelView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                MailTitleDialog.this.dismiss();
                MailTitleDialog.this.clickListener = null;
            }
        });
    }

    private void onItemClick(TextView textView, int index, View view) {
        // The null check is needed because onDismiss clears the listener, and none may have been
        // set at all.
        if (clickListener != null)
            clickListener.change(textView, index);
        dismiss();
    }

    /**
     * Captures the row view and its index in a lambda, so each row reports its own pair without a
     * lookup.
     */
    private void bindItemClick(TextView textView, int index) {
        textView.setOnClickListener((v) -> {
            onItemClick(textView, index, v);
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_mail_title;
    }

    /**
     * Clearing the listener on every dismissal stops the closed dialog from keeping the caller's
     * object reachable.
     */
    @Override
    public void onDismiss(@NonNull @NotNull DialogInterface dialog) {
        super.onDismiss(dialog);
        this.clickListener = null;
    }

    /**
     * Receives the tapped row view and its 1-based folder index.
     */
    public interface MailTitleDialogClickListener {
        void change(View view, int inboxcount);
    }

    public void setDialogClickListener(MailTitleDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
