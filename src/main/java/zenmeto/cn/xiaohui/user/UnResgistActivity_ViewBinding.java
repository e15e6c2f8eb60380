/*
 * Binds UnResgistActivity's layout containers, title and agreement texts and apply button to its
 * fields. It routes three clicks to three different activity methods: the agreement text to
 * xyClick, the button to applyClick and the toolbar back view to back. Lookups run in the
 * constructor and throw on a missing view or wrong type, so every field is non-null after binding.
 * unbind nulls all seven fields and detaches the three listeners, and a second call throws.
 */
package zenmeto.cn.xiaohui.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UnResgistActivity_ViewBinding implements Unbinder {
  private UnResgistActivity target;

  private View xyView;

  private View applyView;

  private View backView;

  @UiThread
  public UnResgistActivity_ViewBinding(UnResgistActivity target) {
    // Lookups search the window's decor view, which holds the layout only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnResgistActivity_ViewBinding(final UnResgistActivity target, View source) {
    this.target = target;

    View view;
    target.llContainer = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.llContainer, "field 'llContainer'", LinearLayout.class);
    target.llAfterApply = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.ll_after_apply, "field 'llAfterApply'", LinearLayout.class);
    target.llBeforeApply = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.ll_before_apply, "field 'llBeforeApply'", LinearLayout.class);
    target.llUnReginterXy = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.ll_unregister_xy, "field 'llUnReginterXy'", LinearLayout.class);
    target.unRegisterTitle = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.unregister_tx_title, "field 'unRegisterTitle'", TextView.class);
    // This view serves both the unRegisterXy field and the xyClick handler, so it is kept in
    // xyView for unbind to detach.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.unregister_tx_xy, "field 'unRegisterXy' and method 'xyClick'");
    target.unRegisterXy = Utils.castView(view, zenmeto.cn.xiaohui.R.id.unregister_tx_xy, "field 'unRegisterXy'", TextView.class);
    xyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xyClick(v);
      }
    });
    // The field is unRegisterBtn but the id is btn, and castView checks it only as a TextView, so
    // either a TextView or a Button in the layout passes.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.btn, "field 'unRegisterBtn' and method 'applyClick'");
    target.unRegisterBtn = Utils.castView(view, zenmeto.cn.xiaohui.R.id.btn, "field 'unRegisterBtn'", TextView.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyClick(v);
      }
    });
    // Back uses the videomeeting R class, while the other ids use zenmeto.cn.xiaohui.R.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.videomeeting.R.id.toolbar_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnResgistActivity target = this.target;
    // Copying target into a local and nulling the field first makes a repeat unbind throw here
    // instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.llAfterApply = null;
    target.llBeforeApply = null;
    target.llUnReginterXy = null;
    target.unRegisterTitle = null;
    target.unRegisterXy = null;
    target.unRegisterBtn = null;

    xyView.setOnClickListener(null);
    xyView = null;
    applyView.setOnClickListener(null);
    applyView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
