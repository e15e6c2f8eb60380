/*
 * Binds the views of a DesktopFaceScanActivity: introduction and picture-taking layouts, three
 * buttons, a preview frame holding a CameraView, and hint and toast views. Clicks on the
 * take-picture, confirm and cancel buttons and on toolbar_back all go through debouncing listeners
 * to the activity's onClick(View), which must branch on the view given. unbind() nulls the eleven
 * fields, then detaches the four listeners through references kept here.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.cameraview.CameraView;

import zenmeto.cn.xiaohui.R;

public class DesktopFaceScanActivity_ViewBinding implements Unbinder {
  private DesktopFaceScanActivity target;

  /**
   * These four references exist so unbind() can detach listeners after the activity's own fields
   * are nulled; toolbar_back has no activity field at all.
   */
  private View viewBtnTakePicture;

  private View viewBtnConfirm;

  private View viewBtnCancel;

  private View viewToolbarBack;

  @UiThread
  public DesktopFaceScanActivity_ViewBinding(DesktopFaceScanActivity target) {
    // The decor view is searched, so the activity's layout must be in place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DesktopFaceScanActivity_ViewBinding(final DesktopFaceScanActivity target, View source) {
    this.target = target;

    View view;
    target.llIntroduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'llIntroduction'", LinearLayout.class);
    target.llTakePicture = Utils.findRequiredViewAsType(source, R.id.take_picture, "field 'llTakePicture'", RelativeLayout.class);
    // Each button is fetched once and cast to Button, so the object in the field is the one that
    // receives clicks; a non-Button view throws.
    view = Utils.findRequiredView(source, R.id.btn_take_picture, "field 'btnTakePicture' and method 'onClick'");
    target.btnTakePicture = Utils.castView(view, R.id.btn_take_picture, "field 'btnTakePicture'", Button.class);
    viewBtnTakePicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // cameraView must be the com.google.android.cameraview CameraView type, or the typed lookup
    // throws after the three button listeners are already attached.
    target.flPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'flPreview'", FrameLayout.class);
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
    target.tvOpHint = Utils.findRequiredViewAsType(source, R.id.op_hint, "field 'tvOpHint'", TextView.class);
    target.llToastContainer = Utils.findRequiredViewAsType(source, R.id.toast_container, "field 'llToastContainer'", LinearLayout.class);
    target.ivToken = Utils.findRequiredViewAsType(source, R.id.token, "field 'ivToken'", ImageView.class);
    target.tvToast = Utils.findRequiredViewAsType(source, R.id.toast, "field 'tvToast'", TextView.class);
    // toolbar_back is bound for its click only and shares onClick with the three buttons.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    viewToolbarBack = view;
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
    DesktopFaceScanActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first makes a repeated unbind() fail before any field or listener is
    // touched.
    this.target = null;

    target.llIntroduction = null;
    target.llTakePicture = null;
    target.btnTakePicture = null;
    target.btnConfirm = null;
    target.btnCancel = null;
    target.flPreview = null;
    target.cameraView = null;
    target.tvOpHint = null;
    target.llToastContainer = null;
    target.ivToken = null;
    target.tvToast = null;

    // Removing the listeners stops the views from keeping the anonymous listeners and the captured
    // activity reachable.
    viewBtnTakePicture.setOnClickListener(null);
    viewBtnTakePicture = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
