/*
 * Binds the views of a SearchMsgRecordFragment's layout to its fields and releases them again. The
 * constructor looks up each view by id in the given root and stores it on the fragment, and unbind
 * sets the same seven fields back to null. Calling unbind after the fragment's view is gone keeps
 * the fragment from holding views of a destroyed layout.
 */
package zenmeto.cn.xiaohui.im.groupseach;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class SearchMsgRecordFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs; null marks bindings that are already cleared.
   */
  private SearchMsgRecordFragment target;

  @UiThread
  public SearchMsgRecordFragment_ViewBinding(SearchMsgRecordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout, and the quoted text
    // names the field in that error.
    target.rvRecordDetailList = Utils.findRequiredViewAsType(source, R.id.rvRecordDetailList, "field 'rvRecordDetailList'", RecyclerView.class);
    target.layoutContent = Utils.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.list_empty_view, "field 'emptyView'", LinearLayout.class);
    target.notDataView = Utils.findRequiredViewAsType(source, R.id.ll_not_data_view, "field 'notDataView'", LinearLayout.class);
    // tvLoading is bound as a plain View from the pull_list_view id, so no cast to a widget type
    // is done.
    target.tvLoading = Utils.findRequiredView(source, R.id.pull_list_view, "field 'tvLoading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMsgRecordFragment target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecordDetailList = null;
    target.layoutContent = null;
    target.etSearch = null;
    target.ivClear = null;
    target.emptyView = null;
    target.notDataView = null;
    target.tvLoading = null;
  }
}
