/*
 * Wraps the message-reader list item layout so callers get its avatar ImageView and two TextViews
 * as typed fields instead of finding them by id. Callers either use an inflate overload, which
 * inflates msg_reader_adapter_item_view and passes the root to bind, or call bind on a view they
 * already hold. Both paths end in the private constructor, so an instance exists only after every
 * child has been found.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class MsgReaderAdapterItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView headIv;

  @NonNull
  public final TextView readerTime;

  @NonNull
  public final TextView readerUserName;

  /**
   * Private, so instances come only from bind, which has already checked that each child is
   * non-null.
   */
  private MsgReaderAdapterItemViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView headIv,
      @NonNull TextView readerTime, @NonNull TextView readerUserName) {
    this.rootView = rootView;
    this.headIv = headIv;
    this.readerTime = readerTime;
    this.readerUserName = readerUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgReaderAdapterItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgReaderAdapterItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attaching waits
    // for the addView below. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.msg_reader_adapter_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgReaderAdapterItemViewBinding bind(@NonNull View rootView) {
    // Looks up each child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The id is assigned inside the call, so when a lookup fails, id still holds that view's
      // resource id for the message below.
      ImageView headIv = ViewBindings.findChildViewById(rootView, id = R.id.headIv);
      if (headIv == null) {
        break missingId;
      }

      TextView readerTime = ViewBindings.findChildViewById(rootView, id = R.id.reader_time);
      if (readerTime == null) {
        break missingId;
      }

      TextView readerUserName = ViewBindings.findChildViewById(rootView, id = R.id.reader_user_name);
      if (readerUserName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, for example when bind is
      // handed a view from another layout.
      return new MsgReaderAdapterItemViewBinding((ConstraintLayout) rootView, headIv, readerTime, readerUserName);
    }
    // Example: if reader_time is absent, id equals R.id.reader_time here, and getResourceName
    // turns it into a "package:id/reader_time" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
