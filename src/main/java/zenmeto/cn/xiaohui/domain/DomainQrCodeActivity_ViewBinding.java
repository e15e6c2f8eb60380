/*
 * Wires a DomainQrCodeActivity to its views. The constructor looks up five views by id, checks
 * each against its expected type and writes it into the activity's fields. The toolbar back view
 * sends its clicks to onClicks. unbind clears those fields and the listener, and calling it a
 * second time throws IllegalStateException.
 */
package zenmeto.cn.xiaohui.domain;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class DomainQrCodeActivity_ViewBinding implements Unbinder {
  private DomainQrCodeActivity target;

  private View backBtnView;

  @UiThread
  public DomainQrCodeActivity_ViewBinding(DomainQrCodeActivity target) {
    // Delegates with the decor view as the root, so all six ids must be present somewhere in the
    // window's hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DomainQrCodeActivity_ViewBinding(final DomainQrCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing or the view is not of the
    // given class. The quoted field name is used in that message.
    target.shareQrcodeHint = Utils.findRequiredViewAsType(source, R.id.share_qrcode_hint, "field 'shareQrcodeHint'", TextView.class);
    target.domainQrCode = Utils.findRequiredViewAsType(source, R.id.domain_qr_code, "field 'domainQrCode'", ImageView.class);
    target.ivDomainAvatar = Utils.findRequiredViewAsType(source, R.id.domain_avatar, "field 'ivDomainAvatar'", ImageView.class);
    target.flQrCode = Utils.findRequiredViewAsType(source, R.id.fl_qr_code, "field 'flQrCode'", FrameLayout.class);
    target.ivForbidApplyErr = Utils.findRequiredViewAsType(source, R.id.iv_forbid_apply_err, "field 'ivForbidApplyErr'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClicks'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing the field, so the writes below still reach the
    // activity.
    DomainQrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareQrcodeHint = null;
    target.domainQrCode = null;
    target.ivDomainAvatar = null;
    target.flQrCode = null;
    target.ivForbidApplyErr = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
