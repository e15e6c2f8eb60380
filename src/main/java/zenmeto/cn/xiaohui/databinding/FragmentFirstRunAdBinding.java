/*
 * Binds the fragment_first_run_ad layout, whose RelativeLayout root holds an ImageView and a
 * Button, to typed fields. The inflate overloads create the tree and defer to bind, which looks up
 * ad and then use_now and throws if either is missing.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class FragmentFirstRunAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ad;

  @NonNull
  public final Button useNow;

  private FragmentFirstRunAdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ad,
      @NonNull Button useNow) {
    this.rootView = rootView;
    this.ad = ad;
    this.useNow = useNow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirstRunAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirstRunAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters only. Attaching is a separate addView, so a null root is
    // allowed unless attachToRoot is true.
    View view = inflater.inflate(R.layout.fragment_first_run_ad, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentFirstRunAdBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.ad;
      ImageView ad = ViewBindings.findChildViewById(rootView, id);
      if (ad == null) {
        break missingId;
      }

      id = R.id.use_now;
      Button useNow = ViewBindings.findChildViewById(rootView, id);
      if (useNow == null) {
        break missingId;
      }

      return new FragmentFirstRunAdBinding((RelativeLayout) rootView, ad, useNow);
    }
    // Reached only through a break, so id names the first missing view, with ad checked before
    // use_now. getResourceName turns it into a readable form such as package:id/use_now for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
