/*
 * Binds MailBox items to R.layout.item_mail_multiple_ctr rows, one MailMultHolder per row. The
 * view type is not used, so every row uses the same layout, and no click listeners are wired here.
 */
package zenmeto.cn.powerbabe.mail.ui.adapter;

import android.view.View;

import java.util.List;

import me.jessyan.art.base.BaseDefaultAdapter;
import me.jessyan.art.base.BaseHolder;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.model.entity.MailBox;
import zenmeto.cn.powerbabe.mail.ui.holder.MailMultHolder;

public class MailMultAdapter extends BaseDefaultAdapter<MailBox> {
  public MailMultAdapter(List<MailBox> infos) {
    super(infos);
  }

  @Override
  public BaseHolder<MailBox> getHolder(View v, int viewType) {
    return new MailMultHolder(v);
  }

  @Override
  public int getLayoutId(int viewType) {
    return R.layout.item_mail_multiple_ctr;
  }


}
