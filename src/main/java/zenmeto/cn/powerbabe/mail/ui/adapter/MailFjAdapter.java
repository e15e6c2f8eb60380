/*
 * Lists MailBox.FileListBean entries with R.layout.item_fj and passes download requests from each
 * MailFjHolder up to the single listener set on the adapter.
 */
package zenmeto.cn.powerbabe.mail.ui.adapter;

import android.view.View;

import java.util.List;

import me.jessyan.art.base.BaseDefaultAdapter;
import me.jessyan.art.base.BaseHolder;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.model.entity.MailBox;
import zenmeto.cn.powerbabe.mail.ui.holder.MailFjHolder;

public class MailFjAdapter extends BaseDefaultAdapter<MailBox.FileListBean> {

  private MailFjHolder.DownloadClickListener downloadClickListener;

  public MailFjAdapter(List<MailBox.FileListBean> infos) {
    super(infos);
  }

  @Override
  public BaseHolder<MailBox.FileListBean> getHolder(View v, int viewType) {
    MailFjHolder holder = new MailFjHolder(v);
    // Each holder gets an anonymous relay that reads the adapter's field at click time. A listener
    // set after holders are created therefore still receives the bean, its suffix and its size
    // string.
    holder.setOnDownloadClickListener(new MailFjHolder.DownloadClickListener() {
      @Override
      public void onDownload(MailBox.FileListBean fileListBean, String suffix, String fileSize) {
        if (downloadClickListener != null) {
          downloadClickListener.onDownload(fileListBean, suffix, fileSize);
        }
      }
    });
    return holder;
  }

  @Override
  public int getLayoutId(int viewType) {
    return R.layout.item_fj;
  }


  public void setOnDownloadClickListener(MailFjHolder.DownloadClickListener downloadClickListener) {
    this.downloadClickListener = downloadClickListener;
  }
}
