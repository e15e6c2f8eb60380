/*
 * Binds the seven child views of the view_media_controller layout into typed fields, for a layout
 * whose views are inflated straight into an existing parent. inflate adds the layout's views to
 * the given parent and hands that parent to bind, so the binding's root is the caller's own group.
 * bind resolves each child by ID in a fixed order and either builds the binding or throws naming
 * the first child it could not find.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ViewMediaControllerBinding implements ViewBinding {
  /**
   * Kept as a plain View because bind receives the parent the layout was inflated into, and this
   * class does not fix that parent's type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SeekBar bar;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final ImageView finish;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final ImageView pause;

  @NonNull
  public final ImageView rotate;

  @NonNull
  public final TextView time;

  private ViewMediaControllerBinding(@NonNull View rootView, @NonNull SeekBar bar,
      @NonNull ImageView cancel, @NonNull ImageView finish, @NonNull RelativeLayout layout,
      @NonNull ImageView pause, @NonNull ImageView rotate, @NonNull TextView time) {
    this.rootView = rootView;
    this.bar = bar;
    this.cancel = cancel;
    this.finish = finish;
    this.layout = layout;
    this.pause = pause;
    this.rotate = rotate;
    this.time = time;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMediaControllerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.bar;
      SeekBar bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.finish;
      ImageView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageView pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.rotate;
      ImageView rotate = ViewBindings.findChildViewById(rootView, id);
      if (rotate == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; no cast is applied to rootView, so any view
      // holding these seven children can serve as the root.
      return new ViewMediaControllerBinding(rootView, bar, cancel, finish, layout, pause, rotate,
          time);
    }
    // With only pause absent, bar, cancel, finish and layout are found first, so id is R.id.pause
    // here and the message ends in that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewMediaControllerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at run time despite the annotation, so a null parent fails here with the message
    // parent instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent; the returned view is ignored because bind searches
    // parent itself.
    inflater.inflate(R.layout.view_media_controller, parent);
    return bind(parent);
  }
}
