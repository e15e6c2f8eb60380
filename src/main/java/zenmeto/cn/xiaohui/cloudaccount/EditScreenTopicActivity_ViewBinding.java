/*
 * Binds the screen-topic editor's views by finding each one in a root view and storing it in the
 * activity's fields. Clicks on the back view and the finish view are both forwarded to the
 * activity's onClick. Every lookup is required, so the layout must already be inflated when the
 * constructor runs. unbind reverses the binding and can succeed only once.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.cof.R;

public class EditScreenTopicActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private EditScreenTopicActivity target;

  private View viewToolbarBack;

  private View viewTvFinish;

  @UiThread
  public EditScreenTopicActivity_ViewBinding(EditScreenTopicActivity target) {
    // The decor view is the window's root, so this form works only after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditScreenTopicActivity_ViewBinding(final EditScreenTopicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, and castView throws if
    // the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClick'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    // The view is also kept here so unbind can still detach its listener after the activity's
    // field has been nulled.
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClick'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    viewTvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This id is read from the zenmeto.cn.xiaohui R class, not from the imported cof R class used
    // for the other three views.
    target.etScreentopic = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.et_screentopic, "field 'etScreentopic'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditScreenTopicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else makes a repeated call fail at the check above.
    this.target = null;

    target.toolbarBack = null;
    target.titleTxt = null;
    target.tvFinish = null;
    target.etScreentopic = null;

    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
  }
}
