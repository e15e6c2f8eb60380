/*
 * Shows MailBox rows with R.layout.item_maillist and relays their clicks. Each MailBoxHolder it
 * creates reports long clicks and view clicks to this adapter, which passes them on to the
 * listeners the screen registered through the two setters. Listeners may be set before or after
 * holders exist, because holders hold only a reference to the adapter, not to the listeners.
 */
package zenmeto.cn.powerbabe.mail.ui.adapter;

import android.view.View;

import java.util.List;

import me.jessyan.art.base.BaseDefaultAdapter;
import me.jessyan.art.base.BaseHolder;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.model.entity.MailBox;
import zenmeto.cn.powerbabe.mail.ui.holder.MailBoxHolder;

public class MailBoxAdapter extends BaseDefaultAdapter<MailBox> implements MailBoxHolder.OnItemClickListener, BaseHolder.OnViewClickListener {
  private MailBoxHolder.OnItemClickListener itemLongClickListener;
  private BaseHolder.OnViewClickListener viewClickListener;

  public MailBoxAdapter(List<MailBox> infos) {
    super(infos);
  }

  @Override
  public BaseHolder<MailBox> getHolder(View v, int viewType) {
    MailBoxHolder holder = new MailBoxHolder(v);
    holder.setOnItemLongClickListener(this);
    holder.setOnClickListener(this);
    return holder;
  }

  @Override
  public int getLayoutId(int viewType) {
    return R.layout.item_maillist;
  }

  @Override
  public void onItemLongClick(View view, int position) {
    // With no listener registered, the event is dropped without effect.
    if (null != itemLongClickListener) itemLongClickListener.onItemLongClick(view, position);
  }

  @Override
  public void onViewClick(View v, int position) {
    if (null != viewClickListener) viewClickListener.onViewClick(v, position);
  }

  public void setOnClickListener(BaseHolder.OnViewClickListener clickListener) {
    viewClickListener = clickListener;
  }

  public void setOnItemLongClickListener(MailBoxHolder.OnItemClickListener lisitener) {
    this.itemLongClickListener = lisitener;
  }
}
