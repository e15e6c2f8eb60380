/*
 * Shows SendMailReq objects in a RecyclerView, inflating R.layout.item_sendmail for each row and
 * letting a MailSendHolder fill it. All rows share this one layout, whatever the view type.
 */
package zenmeto.cn.powerbabe.mail.ui.adapter;

import android.view.View;

import java.util.List;

import me.jessyan.art.base.BaseDefaultAdapter;
import me.jessyan.art.base.BaseHolder;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.model.entity.SendMailReq;
import zenmeto.cn.powerbabe.mail.ui.holder.MailSendHolder;

public  class MailSendAdapter extends BaseDefaultAdapter<SendMailReq> {
  public MailSendAdapter(List<SendMailReq> infos) {
    super(infos);
  }

  @Override
  public BaseHolder<SendMailReq> getHolder(View v, int viewType) {
    return new MailSendHolder(v);
  }

  @Override
  public int getLayoutId(int viewType) {
    return R.layout.item_sendmail;
  }


}
