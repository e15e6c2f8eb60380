/*
 * Connects the topic creation screen's views to its fields, resolving each by id from a root view,
 * or from the window's decor view for the one-argument constructor. Four views, back, next step,
 * topic help and confirm, send their clicks to the activity's single onClicks handler; the topic
 * input, hint text and hint container are only looked up. unbind empties the fields and detaches
 * the four listeners, and a second call throws.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class CreateTopicActivity_ViewBinding implements Unbinder {
  private CreateTopicActivity target;

  private View toolbarBackView;

  private View tvNextStepView;

  private View ivShowTopicHelpView;

  private View tvConfirmView;

  @UiThread
  public CreateTopicActivity_ViewBinding(CreateTopicActivity target) {
    // Requires the content view to be set so the required ids can be found under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateTopicActivity_ViewBinding(final CreateTopicActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is also kept in a field here, so unbind can still remove its listener
    // after the activity's field has been nulled.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    toolbarBackView = view;
    // Debounced listeners ignore quick repeat clicks; onClicks receives the tapped view and must
    // branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nextStep, "field 'tvNextStep' and method 'onClicks'");
    target.tvNextStep = Utils.castView(view, R.id.tv_nextStep, "field 'tvNextStep'", TextView.class);
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_showTopicHelp, "field 'ivShowTopicHelp' and method 'onClicks'");
    target.ivShowTopicHelp = Utils.castView(view, R.id.iv_showTopicHelp, "field 'ivShowTopicHelp'", ImageView.class);
    ivShowTopicHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    // Views with no click binding are looked up and cast in one step, which fails if the view is
    // absent or of another type.
    target.etTopic = Utils.findRequiredViewAsType(source, R.id.et_topic, "field 'etTopic'", EditText.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClicks'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.liHint = Utils.findRequiredViewAsType(source, R.id.li_hint, "field 'liHint'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateTopicActivity target = this.target;
    // Clearing target first makes any later unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.tvNextStep = null;
    target.ivShowTopicHelp = null;
    target.etTopic = null;
    target.tvHint = null;
    target.tvConfirm = null;
    target.liHint = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
    ivShowTopicHelpView.setOnClickListener(null);
    ivShowTopicHelpView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
