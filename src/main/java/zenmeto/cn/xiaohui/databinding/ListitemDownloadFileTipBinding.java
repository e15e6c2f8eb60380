/*
 * Binds listitem_download_file_tip, a LinearLayout root with a text view, a nested LinearLayout
 * and a second text view. inflate builds the tree and hands it to bind. bind resolves the three
 * children in order and either constructs the holder or throws, naming the first missing id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ListitemDownloadFileTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatTip;

  /**
   * A separate LinearLayout below the root, not the root itself, because the search in bind looks
   * only beneath the root view.
   */
  @NonNull
  public final LinearLayout chatTipView;

  @NonNull
  public final TextView fileName;

  /**
   * Only bind reaches this, after confirming that all three views exist.
   */
  private ListitemDownloadFileTipBinding(@NonNull LinearLayout rootView, @NonNull TextView chatTip,
      @NonNull LinearLayout chatTipView, @NonNull TextView fileName) {
    this.rootView = rootView;
    this.chatTip = chatTip;
    this.chatTipView = chatTipView;
    this.fileName = fileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDownloadFileTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemDownloadFileTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attachment happens below, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.listitem_download_file_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDownloadFileTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.chat_tip;
      TextView chatTip = ViewBindings.findChildViewById(rootView, id);
      if (chatTip == null) {
        break missingId;
      }

      id = R.id.chat_tip_view;
      LinearLayout chatTipView = ViewBindings.findChildViewById(rootView, id);
      if (chatTipView == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      return new ListitemDownloadFileTipBinding((LinearLayout) rootView, chatTip, chatTipView,
          fileName);
    }
    // With chat_tip and file_name both absent, this names chat_tip, since the lookups stop at the
    // first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
