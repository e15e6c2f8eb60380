package zenmeto.cn.xiaohui.utils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import com.bumptech.glide.request.RequestOptions;

/**
 * Typed request options whose overrides only narrow the return type to GlideOptions, so chained
 * calls keep this type.
 */
public final class GlideOptions extends RequestOptions {
  @Override
  @NonNull
  public GlideOptions placeholder(@DrawableRes int resourceId) {
    return (GlideOptions) super.placeholder(resourceId);
  }

  @Override
  @NonNull
  public GlideOptions error(@DrawableRes int resourceId) {
    return (GlideOptions) super.error(resourceId);
  }
}
