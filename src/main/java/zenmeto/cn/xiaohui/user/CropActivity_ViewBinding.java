/*
 * Binds CropActivity's crop view and sub-action image to its fields, and sends clicks on that
 * image and on the back row to the activity's onClick through ButterKnife debouncing listeners.
 * Lookups throw if a view is missing or has another type. unbind nulls the fields, detaches both
 * listeners and throws if called again.
 */
package zenmeto.cn.xiaohui.user;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.steelkiwi.cropiwa.CropIwaView;

public class CropActivity_ViewBinding implements Unbinder {
  private CropActivity target;

  private View subActionView;

  private View backView;

  @UiThread
  public CropActivity_ViewBinding(CropActivity target) {
    // Lookups search the decor view, which holds the layout only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropActivity_ViewBinding(final CropActivity target, View source) {
    this.target = target;

    View view;
    target.cropView = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.crop_view, "field 'cropView'", CropIwaView.class);
    // Unqualified R here has no import, so it is the same-package zenmeto.cn.xiaohui.user.R, while
    // the crop view's id comes from zenmeto.cn.xiaohui.R.
    view = Utils.findRequiredView(source, R.id.iv_sub_action, "field 'ivSubAction' and method 'onClick'");
    target.ivSubAction = Utils.castView(view, R.id.iv_sub_action, "field 'ivSubAction'", ImageView.class);
    subActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBack, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CropActivity target = this.target;
    // Nulling target right after this check makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cropView = null;
    target.ivSubAction = null;

    subActionView.setOnClickListener(null);
    subActionView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
