/*
 * Binds the share form's two toolbar buttons and five text fields into the activity and sends
 * clicks on either button to the activity's single onClick method. The one-argument constructor
 * uses the window's decor view as the search root. unbind nulls all seven fields and detaches both
 * listeners, and it is valid only once.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class AddShareLookPlayActivity_ViewBinding implements Unbinder {
  private AddShareLookPlayActivity target;

  /**
   * Kept so unbind can detach the back button's listener.
   */
  private View toolbarBackView;

  /**
   * Kept for the same reason as the back button: the activity's toolbarSave field is cleared
   * before the listener is removed.
   */
  private View toolbarSaveView;

  @UiThread
  public AddShareLookPlayActivity_ViewBinding(AddShareLookPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is absent from source, so the layout must contain all
   * seven ids.
   */
  @UiThread
  public AddShareLookPlayActivity_ViewBinding(final AddShareLookPlayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbarBack, "field 'toolbarBack' and method 'onClick'");
    target.toolbarBack = Utils.castView(view, R.id.toolbarBack, "field 'toolbarBack'", LinearLayout.class);
    toolbarBackView = view;
    // Both buttons call the same onClick, so the activity has to tell them apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // view is reused for the second button, so the back button is found only through
    // toolbarBackView from here on.
    view = Utils.findRequiredView(source, R.id.toolbarSave, "field 'toolbarSave' and method 'onClick'");
    target.toolbarSave = Utils.castView(view, R.id.toolbarSave, "field 'toolbarSave'", LinearLayout.class);
    toolbarSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The five text views are typed lookups with no listeners, so unbind only needs to null them.
    target.shareLookplaySubject = Utils.findRequiredViewAsType(source, R.id.share_lookplay_subject, "field 'shareLookplaySubject'", TextView.class);
    target.shareDesktopSource = Utils.findRequiredViewAsType(source, R.id.share_desktop_source, "field 'shareDesktopSource'", TextView.class);
    target.shareStarttime = Utils.findRequiredViewAsType(source, R.id.share_starttime, "field 'shareStarttime'", TextView.class);
    target.shareEndtime = Utils.findRequiredViewAsType(source, R.id.share_endtime, "field 'shareEndtime'", TextView.class);
    target.shareDesktopRemark = Utils.findRequiredViewAsType(source, R.id.share_desktop_remark, "field 'shareDesktopRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddShareLookPlayActivity target = this.target;
    // Nulling target at once means a repeated unbind throws at this check rather than failing
    // further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarSave = null;
    target.shareLookplaySubject = null;
    target.shareDesktopSource = null;
    target.shareStarttime = null;
    target.shareEndtime = null;
    target.shareDesktopRemark = null;

    // Both listeners are removed after the fields are cleared, using the views saved in the
    // constructor.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    toolbarSaveView.setOnClickListener(null);
    toolbarSaveView = null;
  }
}
