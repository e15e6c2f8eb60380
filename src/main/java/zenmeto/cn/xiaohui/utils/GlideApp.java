package zenmeto.cn.xiaohui.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.bumptech.glide.Glide;

/**
 * Static entry points that return Glide's request manager typed as GlideRequests, so callers get
 * the typed builders declared alongside this class.
 */
public final class GlideApp {
  private GlideApp() {
  }

  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    // The cast works only if Glide.with returns a GlideRequests instance; anything else throws
    // ClassCastException.
    return (GlideRequests) Glide.with(context);
  }

  @NonNull
  public static GlideRequests with(@NonNull Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  @NonNull
  public static GlideRequests with(@NonNull FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  @NonNull
  public static GlideRequests with(@NonNull Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  @NonNull
  public static GlideRequests with(@NonNull View view) {
    // Each overload keeps Glide's own lifecycle scoping for the argument it is given.
    return (GlideRequests) Glide.with(view);
  }
}
