/*
 * Binds one mail account into a list row and wires its two click targets. setData shows the
 * account's icon, type name and address. It also shows the send text that SendMailManager reports
 * for the account id, tinted with the app theme colour. Tapping the row body opens
 * MailListActivity for that account and posts EmailItemReadedEvent with its id on the default
 * EventBus. Tapping the send text opens SendMailActivity.
 */
package zenmeto.cn.powerbabe.mail.ui.holder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.coorchice.library.SuperTextView;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.http.imageloader.ImageLoader;
import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.powerbabe.mail.EmailItemReadedEvent;
import zenmeto.cn.powerbabe.mail.MailApp;
import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.base.SendMailManager;
import zenmeto.cn.powerbabe.mail.model.entity.Mail;
import zenmeto.cn.powerbabe.mail.ui.activity.MailListActivity;
import zenmeto.cn.powerbabe.mail.ui.activity.SendMailActivity;

import org.greenrobot.eventbus.EventBus;

public class MyMailHolder extends BaseHolder<Mail> {
    private TextView sendView;
    private AppComponent appComponent;
    private ImageLoader imageLoader;
    private View selectView;
    private TextView tipView;
    private SuperTextView photoView;
    private TextView mailNameView;
    private TextView mailView;
    private ConstraintLayout selectLayout;
    private SendMailManager sendMailManager;

    @SuppressLint("InvalidR2Usage")
    public MyMailHolder(View itemView) {
        super(itemView);
        selectView = itemView.findViewById(R.id.item_v_select);
        photoView = itemView.findViewById(R.id.item_stv_photo);
        mailView = itemView.findViewById(R.id.item_stv_mail);
        mailNameView = itemView.findViewById(R.id.item_stv_mailname);
        sendView = itemView.findViewById(R.id.mymail_tv_send);
        selectLayout = itemView.findViewById(R.id.mymail_cl_sel);
        sendMailManager = SendMailManager.getInstance(itemView.getContext().getApplicationContext());
    }

    @Override
    protected void a() {
        this.appComponent = null;
        this.imageLoader = null;
    }

    /**
     * The account's id and address travel as the "mailId" and "mailAccount" extras, so these keys
     * must match what the receiving screen reads.
     */
    private void openMail(Mail mail, View view) {
        Intent intent = new Intent(itemView.getContext(), MailListActivity.class);
        intent.putExtra("mailId", mail.id);
        intent.putExtra("mailAccount", mail.mailAccount);
        ArtUtils.startActivity(intent);
        // The event carries the same id as the "mailId" extra and is posted right after the start
        // request.
        EventBus.getDefault().post(new EmailItemReadedEvent(mail.id));
    }

    /**
     * Static because it needs no row data; the clicked view is ignored.
     */
    private static void openSendMailActivity(View v) {
        ArtUtils.startActivity(SendMailActivity.class);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setData(Mail mail, int position) {
        // Clears the previous picture first, so a recycled row does not keep the prior account's
        // icon while the new URL is set.
        photoView.setDrawable(null);
        photoView.setUrlImage(mail.icon);
        if ("1".equals(mail.mailType)) {
            mailNameView.setText("腾讯邮箱");
        }
        if ("2".equals(mail.mailType)) {
            mailNameView.setText("网易邮箱");
        }
        if ("3".equals(mail.mailType)) {
            mailNameView.setText("网易邮箱");
        }
        if ("4".equals(mail.mailType)) {
            mailNameView.setText("邮箱");
        }
        if ("5".equals(mail.mailType)) {
            mailNameView.setText("189邮箱");
        }
        if ("6".equals(mail.mailType)) {
            mailNameView.setText("sina邮箱");
        }
        if ("7".equals(mail.mailType)) {
            mailNameView.setText("outlook邮箱");
        }
        if ("8".equals(mail.mailType)) {
            mailNameView.setText("wo邮箱");
        }
        if ("9".equals(mail.mailType)) {
            mailNameView.setText("139邮箱");
        }
        if ("10".equals(mail.mailType)) {
            mailNameView.setText("sohu邮箱");
        }
        if ("11".equals(mail.mailType)) {
            mailNameView.setText("示例邮箱");
        }
        if ("0".equals(mail.mailType)) {
            mailNameView.setText("其他邮箱");
        }
        mailNameView.setText(mail.mailTypeName);
        mailView.setText(mail.mailAccount);
        // The theme colour is reapplied on each bind, so a changed theme colour shows up as rows
        // are rebound.
        sendView.setTextColor(MailApp.getAppThemeColor());
        // The text depends only on the account id, looked up fresh on each bind.
        sendView.setText(sendMailManager.getSendMailByConfId(mail.id));
        // Both listeners are set on every bind, so they capture the currently bound mail.
        selectLayout.setOnClickListener(v -> openMail(mail, v));
        sendView.setOnClickListener(v->openSendMailActivity(v));
    }
}
