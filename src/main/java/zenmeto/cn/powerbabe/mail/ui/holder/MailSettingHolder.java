/*
 * Binds one Mail entry to a list row: it shows the account text and starts MailMsgActivity when
 * the row's clickable layout is tapped. The whole Mail goes to that activity under the "data"
 * extra. Views are looked up once in the constructor. setData runs on every bind and replaces the
 * click listener, so a reused row opens the entry it was last bound to.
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
import zenmeto.cn.powerbabe.mail.ui.activity.MailMsgActivity;

public class MailSettingHolder extends BaseHolder<Mail> {
	private LinearLayout item_ll_onclick;
	private TextView item_ll_mail;

	private AppComponent appComponent;
	private ImageLoader imageLoader;

	public MailSettingHolder(View itemView) {
		super(itemView);
		item_ll_onclick = itemView.findViewById(R.id.item_ll_onclick);
		item_ll_mail = itemView.findViewById(R.id.item_ll_mail);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void setData(Mail data, int position) {
		// Concatenating with "" turns a null account into the text "null" instead of passing null
		// to setText.
		item_ll_mail.setText(data.mailAccount + "");
		item_ll_onclick.setOnClickListener(view -> openMailMsg(data, view));
	}

	private void openMailMsg(Mail data, View v) {
		Intent intent = new Intent(itemView.getContext(), MailMsgActivity.class);
		intent.putExtra("data", data);
		ArtUtils.startActivity(intent);
	}

	// Drops the references held by this holder.
	@Override
	protected void a() {
		this.appComponent = null;
		this.imageLoader = null;
	}
}
