/*
 * Binds the emoji image preview: an optional image view is stored on the activity, and cancel and
 * confirm controls each call their own activity method through a debouncing listener. unbind nulls
 * the image field and removes both listeners.
 */
package zenmeto.cn.xiaohui.im.emoji;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public final class EmojiImageShowActivity_ViewBinding implements Unbinder {
  private EmojiImageShowActivity target;

  private View cancelView;

  private View sureView;

  @UiThread
  public EmojiImageShowActivity_ViewBinding(EmojiImageShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmojiImageShowActivity_ViewBinding(final EmojiImageShowActivity target, View source) {
    this.target = target;

    View view;
    // The image view is optional, so imageView is null when the layout has no iv id.
    target.imageView = Utils.findOptionalViewAsType(source, R.id.iv, "field 'imageView'", ImageView.class);
    // Cancel and sure are required and stored only in this object, not on the activity.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'clickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure, "method 'clickSure'");
    sureView = view;
    // A quick double tap on sure within one frame reaches clickSure only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSure(v);
      }
    });
  }

  @Override
  public void unbind() {
    EmojiImageShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
