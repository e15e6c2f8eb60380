/*
 * Binds the file_list layout, a LinearLayout root holding a list_background LinearLayout and the
 * rl_filelist RecyclerView. inflate builds the tree, optionally adds it to a parent, then hands it
 * to bind. bind looks up both children in order and either returns a binding with all three views
 * set or throws NullPointerException naming the first id it could not find.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class FileListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout listBackground;

  @NonNull
  public final RecyclerView rlFilelist;

  private FileListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout listBackground,
      @NonNull RecyclerView rlFilelist) {
    this.rootView = rootView;
    this.listBackground = listBackground;
    this.rlFilelist = rlFilelist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.list_background;
      LinearLayout listBackground = ViewBindings.findChildViewById(rootView, id);
      if (listBackground == null) {
        break missingId;
      }

      // id is overwritten only after the previous lookup succeeded. If both views are absent, the
      // break leaves id at list_background and the message names that one.
      id = R.id.rl_filelist;
      RecyclerView rlFilelist = ViewBindings.findChildViewById(rootView, id);
      if (rlFilelist == null) {
        break missingId;
      }

      return new FileListBinding((LinearLayout) rootView, listBackground, rlFilelist);
    }
    // getResourceName converts the numeric id back to its package:type/name form, so the error
    // names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
