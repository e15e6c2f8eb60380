/*
 * Binds one Mail entry to a list row that opens MailRemindersettingActivity when tapped. The row
 * shows the account text. It passes the entry's id, send, disturb and account values as four
 * separate extras rather than the whole Mail. As with any bind, setData replaces the listener so a
 * reused row opens the entry it was last bound to.
 */
package zenmeto.cn.powerbabe.mail.ui.holder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.http.imageloader.ImageLoader;
import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.model.entity.Mail;
import zenmeto.cn.powerbabe.mail.ui.activity.MailRemindersettingActivity;

public class MailSettingbtnHolder extends BaseHolder<Mail> {
	private LinearLayout item_ll_onclick;
	private TextView item_ll_mail;

	private AppComponent appComponent;
	private ImageLoader imageLoader;

	public MailSettingbtnHolder(View itemView) {
		super(itemView);
		item_ll_onclick = itemView.findViewById(R.id.item_ll_onclick);
		item_ll_mail = itemView.findViewById(R.id.item_ll_mail);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void setData(Mail data, int position) {
		item_ll_mail.setText(data.mailAccount + "");
		// The listener is on the whole row view, so a tap anywhere on the row opens the reminder
		// settings.
		itemView.setOnClickListener(view -> openReminderSettings(data,view));
	}

	private void openReminderSettings(Mail data, View v) {
		Intent intent = new Intent(itemView.getContext(), MailRemindersettingActivity.class);
		// The extra keys "mailId", "send", "disturb" and "mailAccount" are what the started
		// activity has to read back.
		intent.putExtra("mailId",data.id);
		intent.putExtra("send",data.send);
		intent.putExtra("disturb",data.disturb);
		intent.putExtra("mailAccount",data.mailAccount);
		ArtUtils.startActivity(intent);
	}

	// Drops the references held by this holder.
	@Override
	protected void a() {
		this.appComponent = null;
		this.imageLoader = null;
	}
}
