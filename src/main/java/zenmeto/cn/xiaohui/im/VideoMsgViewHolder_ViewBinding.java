/*
 * Fills a video-message holder's view fields from its item view, with separate lookups for the
 * receive and send sides plus a flag icon, a background view and two progress widgets. All twelve
 * are required lookups, so a layout missing any id or using another type fails when the holder is
 * bound. No click listeners are attached, so unbind only clears the holder's fields.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.DonutProgress;

public class VideoMsgViewHolder_ViewBinding implements Unbinder {
  private VideoMsgViewHolder target;

  /**
   * Only a view-based constructor exists, and the caller must pass the holder's item view as the
   * lookup root.
   */
  @UiThread
  public VideoMsgViewHolder_ViewBinding(VideoMsgViewHolder target, View source) {
    this.target = target;

    target.llReceiveItem = Utils.findRequiredViewAsType(source, R.id.receive_item, "field 'llReceiveItem'", LinearLayout.class);
    target.rlReceivePhotoItem = Utils.findRequiredViewAsType(source, R.id.receive_photo_item, "field 'rlReceivePhotoItem'", ConstraintLayout.class);
    target.ivReceivePhoto = Utils.findRequiredViewAsType(source, R.id.receive_photo, "field 'ivReceivePhoto'", ImageView.class);
    target.llSendItem = Utils.findRequiredViewAsType(source, R.id.send_item, "field 'llSendItem'", LinearLayout.class);
    target.rlSendPhotoItem = Utils.findRequiredViewAsType(source, R.id.send_photo_item, "field 'rlSendPhotoItem'", ConstraintLayout.class);
    target.ivSendPhoto = Utils.findRequiredViewAsType(source, R.id.send_photo, "field 'ivSendPhoto'", ImageView.class);
    target.multiChatIcon = Utils.findRequiredViewAsType(source, R.id.multi_chat_flag_icon, "field 'multiChatIcon'", ImageView.class);
    target.tvReceiveVideoTime = Utils.findRequiredViewAsType(source, R.id.tvReceiveVideoTime, "field 'tvReceiveVideoTime'", TextView.class);
    target.tvSendVideoTime = Utils.findRequiredViewAsType(source, R.id.tvSendVideoTime, "field 'tvSendVideoTime'", TextView.class);
    // sendBg uses the untyped findRequiredView, so any View class is accepted at this id.
    target.sendBg = Utils.findRequiredView(source, R.id.view_bg, "field 'sendBg'");
    // DonutProgress is the app's own widget; the type check applies to it like any platform class.
    target.donut_progress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'donut_progress'", DonutProgress.class);
    target.receive_progress = Utils.findRequiredViewAsType(source, R.id.receive_progress, "field 'receive_progress'", ProgressBar.class);
  }

  /**
   * CallSuper obliges subclass overrides to call through so these fields are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoMsgViewHolder target = this.target;
    // A repeated unbind throws here; by then the holder's fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llReceiveItem = null;
    target.rlReceivePhotoItem = null;
    target.ivReceivePhoto = null;
    target.llSendItem = null;
    target.rlSendPhotoItem = null;
    target.ivSendPhoto = null;
    target.multiChatIcon = null;
    target.tvReceiveVideoTime = null;
    target.tvSendVideoTime = null;
    target.sendBg = null;
    target.donut_progress = null;
    target.receive_progress = null;
  }
}
