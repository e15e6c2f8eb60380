/*
 * Connects CacheClearTypeActivity's back image and three clear-action text fields to the views
 * with those ids, and sets the fields back to null on unbind.
 */
package zenmeto.cn.xiaohui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class CacheClearTypeActivity_ViewBinding implements Unbinder {
  private CacheClearTypeActivity target;

  @UiThread
  public CacheClearTypeActivity_ViewBinding(CacheClearTypeActivity target) {
    // Uses the window's decor view as the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CacheClearTypeActivity_ViewBinding(CacheClearTypeActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, with a message that names the field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvClearDownloadFile = Utils.findRequiredViewAsType(source, R.id.tv_clear_download_file, "field 'tvClearDownloadFile'", TextView.class);
    target.tvClearAll = Utils.findRequiredViewAsType(source, R.id.tv_clear_all, "field 'tvClearAll'", TextView.class);
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CacheClearTypeActivity target = this.target;
    // Unbinding works once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvClearDownloadFile = null;
    target.tvClearAll = null;
    target.tvClearCache = null;
  }
}
