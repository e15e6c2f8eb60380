/*
 * Butter Knife binding for ImageForwardDialog: the constructor finds the message, save and cancel
 * TextViews in the source view and stores them in the dialog's fields, and unbind clears them.
 */
package zenmeto.cn.xiaohui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class ImageForwardDialog_ViewBinding implements Unbinder {
  private ImageForwardDialog target;

  @UiThread
  public ImageForwardDialog_ViewBinding(ImageForwardDialog target, View source) {
    this.target = target;

    // Throws if a view is missing or of another type; the quoted field name appears in that error.
    target.messageText = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.saveText = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.cancelText = Utils.findRequiredViewAsType(source, org.jitsi.meet.mysdk.R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageForwardDialog target = this.target;
    // Because target is nulled below, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageText = null;
    target.saveText = null;
    target.cancelText = null;
  }
}
