/*
 * Binds a selectable mail account row whose tap toggles its selection. Selecting a row clears
 * every other selected mail in the shared list and asks the adapter to redraw only those rows.
 */
package zenmeto.cn.powerbabe.mail.ui.holder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.jessyan.art.base.BaseHolder;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.model.entity.Mail;
import zenmeto.cn.powerbabe.mail.ui.adapter.NoticeShareMailAdapter;

public class NoticeShareMailHolder extends BaseHolder<Mail> {


    private CheckBox checkBox;
    private TextView mailView;
    private LinearLayout itemLayout;
    private NoticeShareMailAdapter adapter;
    private List<Mail> mails;

    @SuppressLint("InvalidR2Usage")
    public NoticeShareMailHolder(View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.cbSelect);
        mailView = itemView.findViewById(R.id.tvMail);
        itemLayout = itemView.findViewById(R.id.llItem);
    }

    /**
     * Must be called before a row can be tapped into the selected state, because toggleSelect
     * walks mails and notifies adapter.
     */
    public void setSomeData(NoticeShareMailAdapter adapter, List<Mail> mails) {
        this.adapter = adapter;
        this.mails = mails;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setData(Mail data, int position) {
        mailView.setText(data.mailAccount);
        // The check box mirrors the mail's select flag, which toggleSelect changes in place on the
        // shared Mail object.
        checkBox.setChecked(data.select);
        itemLayout.setOnClickListener(v -> toggleSelect(data, position, v));
    }

    /**
     * Deselecting only clears this mail, so zero selected is allowed. Selecting sets this mail,
     * updates this row's box directly, then clears every other selected entry. For example, with A
     * at index 0 selected, tapping C at index 2 clears A and calls notifyItemChanged(0).
     */
    private void toggleSelect(Mail mail, int index, View view) {
        if (mail.select) {
            mail.select = false;
            checkBox.setChecked(false);
        } else {
            mail.select = true;
            checkBox.setChecked(true);
            for (int i = 0; i < mails.size(); i++) {
                Mail otherMail = mails.get(i);
                if (otherMail.select && i != index) {
                    otherMail.select = false;
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }
}
