/*
 * Binds the photo-capture activity's views and click handlers directly as a ButterKnife Unbinder,
 * with no parent binding. The constructor fills thirteen activity fields. Seven of those views are
 * also click sources whose debounced listeners all forward to the activity's onClicks, and these
 * seven are kept privately so unbind can detach them. unbind clears the fields, then the
 * listeners, and may run only once.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.camera.view.PreviewView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class TakePhotoActivity_ViewBinding implements Unbinder {
  private TakePhotoActivity target;

  /**
   * Each holds the same view as one of the activity's fields, kept here so unbind can still reach
   * it after those fields are nulled.
   */
  private View switchCameraView;
  private View cancelActionView;
  private View takePhotoView;
  private View galleryView;
  private View backTakeView;
  private View fireTimeView;
  private View finishView;

  @UiThread
  public TakePhotoActivity_ViewBinding(TakePhotoActivity target) {
    // Lookups are rooted at the window's decor view, so this must run after the activity's content
    // view is set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakePhotoActivity_ViewBinding(final TakePhotoActivity target, View source) {
    this.target = target;

    View view;
    // The shared view variable is assigned inside each castView call and copied out right after,
    // so the next lookup can reuse it.
    target.switchCamera = Utils.castView(view = Utils.findRequiredView(source, R.id.switch_camera, "field 'switchCamera' and method 'onClicks'"), R.id.switch_camera, "field 'switchCamera'", ImageView.class);
    switchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    // PreviewView is the CameraX preview surface; the lookup fails if the layout puts a different
    // view class at this id.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", PreviewView.class);
    target.ivPrephoto = Utils.findRequiredViewAsType(source, R.id.iv_prephoto, "field 'ivPrephoto'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.cancelAction = Utils.castView(view = Utils.findRequiredView(source, R.id.cancel_action, "field 'cancelAction' and method 'onClicks'"), R.id.cancel_action, "field 'cancelAction'", ImageView.class);
    cancelActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.tvTakephoto = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_takephoto, "field 'tvTakephoto' and method 'onClicks'"), R.id.tv_takephoto, "field 'tvTakephoto'", TextView.class);
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.tvGellery = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_gellery, "field 'tvGellery' and method 'onClicks'"), R.id.tv_gellery, "field 'tvGellery'", TextView.class);
    galleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.ivBacktake = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_backtake, "field 'ivBacktake' and method 'onClicks'"), R.id.iv_backtake, "field 'ivBacktake'", ImageView.class);
    backTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    // The text is bound plainly while its container below takes the click, so the click target is
    // the container, not the text.
    target.tvFiretime = Utils.findRequiredViewAsType(source, R.id.tv_firetime, "field 'tvFiretime'", TextView.class);
    target.liFiretime = Utils.castView(view = Utils.findRequiredView(source, R.id.li_firetime, "field 'liFiretime' and method 'onClicks'"), R.id.li_firetime, "field 'liFiretime'", LinearLayout.class);
    fireTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.ivFinish = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onClicks'"), R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    // This is the last lookup; the binding is complete only if every required id above was found
    // with the right type.
    target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakePhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw at the check above.
    this.target = null;

    target.switchCamera = null;
    target.cameraView = null;
    target.ivPrephoto = null;
    target.tvHint = null;
    target.cancelAction = null;
    target.tvTakephoto = null;
    target.tvGellery = null;
    target.rlBottom = null;
    target.ivBacktake = null;
    target.tvFiretime = null;
    target.liFiretime = null;
    target.ivFinish = null;
    target.rlFinish = null;

    // Listeners are removed through the private copies because the activity's own fields were
    // nulled above.
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
    cancelActionView.setOnClickListener(null);
    cancelActionView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    galleryView.setOnClickListener(null);
    galleryView = null;
    backTakeView.setOnClickListener(null);
    backTakeView = null;
    fireTimeView.setOnClickListener(null);
    fireTimeView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
