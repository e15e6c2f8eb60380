/*
 * Binds the record-detail search screen's list, search box, clear icon, cancel text and tip text
 * into a SearchMsgRecordDetailActivity. Only the cancel text forwards clicks, to onClicks. unbind
 * nulls those fields, detaches the cancel listener and throws if it is called a second time.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class SearchMsgRecordDetailActivity_ViewBinding implements Unbinder {
  private SearchMsgRecordDetailActivity target;

  private View tvCancelView;

  @UiThread
  public SearchMsgRecordDetailActivity_ViewBinding(SearchMsgRecordDetailActivity target) {
    // Views are looked up under the window's decor view, so the layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMsgRecordDetailActivity_ViewBinding(final SearchMsgRecordDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvRecorddetaillist = Utils.findRequiredViewAsType(source, R.id.rv_recorddetaillist, "field 'rvRecorddetaillist'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    // The cancel id comes from a different resource class than the other ids in this binding. The
    // view is kept in tvCancelView so its listener can be removed later.
    view = Utils.findRequiredView(source, org.jitsi.meet.mysdk.R.id.tv_cancel, "field 'tvCancel' and method 'onClicks'");
    target.tvCancel = Utils.castView(view, org.jitsi.meet.mysdk.R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.tvSearchTipText = Utils.findRequiredViewAsType(source, R.id.search_tip_text, "field 'tvSearchTipText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMsgRecordDetailActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecorddetaillist = null;
    target.etSearch = null;
    target.ivClear = null;
    target.tvCancel = null;
    target.tvSearchTipText = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
