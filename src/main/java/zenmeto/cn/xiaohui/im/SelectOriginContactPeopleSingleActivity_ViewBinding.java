/*
 * Binds the single-choice contact-picking screen of a SelectOriginContactPeopleSingleActivity. It
 * uses the same twelve ids and field names as the multi-choice binding. Five views, toolbarBack,
 * tvSelected, tvFinish, tvAllContact and rlSelectChatGroup, forward clicks to the activity's
 * onClicks; the other seven are only looked up and cast. The constructor fails if any id is
 * missing under the root. unbind nulls every field, removes the five listeners and throws if it
 * runs twice.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class SelectOriginContactPeopleSingleActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind clears it first and checks it to refuse a repeat call.
   */
  private SelectOriginContactPeopleSingleActivity target;

  /**
   * The five clickable views are stored here so their listeners can be detached in unbind.
   */
  private View toolbarBackView;

  private View tvSelectedView;

  private View tvFinishView;

  private View tvAllContactView;

  private View rlSelectChatGroupView;

  @UiThread
  public SelectOriginContactPeopleSingleActivity_ViewBinding(
      SelectOriginContactPeopleSingleActivity target) {
    // Uses the decor view as root, so setContentView must have been called before the binding is
    // made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectOriginContactPeopleSingleActivity_ViewBinding(
      final SelectOriginContactPeopleSingleActivity target, View source) {
    this.target = target;

    View view;
    // The message string names the field and handler only for the error raised when the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.tool_bar_back, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, R.id.tool_bar_back, "field 'toolbarBack'", LinearLayout.class);
    toolbarBackView = view;
    // Each clickable view gets its own debouncing wrapper around the shared onClicks. The handler
    // receives the clicked view and must branch on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selected, "field 'tvSelected' and method 'onClicks'");
    target.tvSelected = Utils.castView(view, R.id.tv_selected, "field 'tvSelected'", TextView.class);
    tvSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // This id is taken from another resource class than R imported above.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.cof.R.id.tv_finish, "field 'tvFinish' and method 'onClicks'");
    target.tvFinish = Utils.castView(view, zenmeto.cn.xiaohui.cof.R.id.tv_finish, "field 'tvFinish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_allContact, "field 'tvAllContact' and method 'onClicks'");
    target.tvAllContact = Utils.castView(view, R.id.tv_allContact, "field 'tvAllContact'", TextView.class);
    tvAllContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_selectChatGroup, "field 'rlSelectChatGroup' and method 'onClicks'");
    target.rlSelectChatGroup = Utils.castView(view, R.id.rl_selectChatGroup, "field 'rlSelectChatGroup'", RelativeLayout.class);
    rlSelectChatGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // Each of these views must exist and match the field's type, or binding fails with an error
    // naming the field.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'rl1'", RelativeLayout.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.ivrightrow = Utils.findRequiredViewAsType(source, R.id.ivrightrow, "field 'ivrightrow'", ImageView.class);
    target.liFragment = Utils.findRequiredViewAsType(source, R.id.li_fragment, "field 'liFragment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectOriginContactPeopleSingleActivity target = this.target;
    // A null target means this binding was already released, and the call is rejected with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.tvSelected = null;
    target.tvFinish = null;
    target.tvAllContact = null;
    target.rlSelectChatGroup = null;
    target.etSearch = null;
    target.ivClear = null;
    target.rl1 = null;
    target.rlSearch = null;
    target.tv2 = null;
    target.ivrightrow = null;
    target.liFragment = null;

    // Dropping each listener breaks the link from the view back to the activity through the
    // anonymous handler.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    tvSelectedView.setOnClickListener(null);
    tvSelectedView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    tvAllContactView.setOnClickListener(null);
    tvAllContactView = null;
    rlSelectChatGroupView.setOnClickListener(null);
    rlSelectChatGroupView = null;
  }
}
